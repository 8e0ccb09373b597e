package tv.taldalin.quantum.bean;

/**
 * A withdrawal: the card, the amount in fen, the time in ms, the state (0, 1 or 2).
 */
public class Draw {
    private String cardNo;
    private int money;
    private long created;
    private int state;

    public String getCardNo() {
        return cardNo;
    }

    public int getMoney() {
        return money;
    }

    public long getCreated() {
        return created;
    }

    public int getState() {
        return state;
    }
}
