// Stand-in for the BeeCloud payment SDK's BCPayResult: the outcome of a payment request.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {
    private final String result;
    private final String errMsg;
    private final String detailInfo;
    private final String id;

    public BCPayResult(String result, String errMsg, String detailInfo, String id) {
        this.result = result;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getId() {
        return id;
    }
}
