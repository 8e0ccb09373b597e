/*
 * Interface with no methods; implementing it adds no obligations.
 */
package tv.taldalin.quantum.fragment.money;

public interface RecordsAdapterCallback {
}
