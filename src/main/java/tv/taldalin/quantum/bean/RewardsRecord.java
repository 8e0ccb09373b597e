package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * The tips the user has received.
 */
public class RewardsRecord {
    private List<Pays> pay;

    public List<Pays> getPay() {
        return pay;
    }
}
