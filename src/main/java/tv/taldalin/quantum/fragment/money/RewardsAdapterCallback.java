/*
 * Callback type the rewards adapter takes; it declares no methods.
 */
package tv.taldalin.quantum.fragment.money;

public interface RewardsAdapterCallback {

}
