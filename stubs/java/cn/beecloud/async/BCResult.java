// Stand-in for the BeeCloud payment SDK's BCResult: the marker type of the results handed to BCCallback.
package cn.beecloud.async;

public interface BCResult {
}
