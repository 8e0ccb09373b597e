package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * The user's bank cards.
 */
public class UnionPayInfo {
    private List<Trades> trade;

    public List<Trades> getTrade() {
        return trade;
    }
}
