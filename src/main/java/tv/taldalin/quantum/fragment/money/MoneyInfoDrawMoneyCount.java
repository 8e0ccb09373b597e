/*
 * Gson bean for the withdrawal count reply; MoneyInfoHandler goes on to the card list only when
 * this count is 0.
 */
package tv.taldalin.quantum.fragment.money;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class MoneyInfoDrawMoneyCount
        implements Serializable {
    // the JSON key is "a"
    @SerializedName("a")
    private int count;

    public int getCount() {
        return count;
    }
}
