package tv.taldalin.quantum.bean;

/**
 * A bank card the user has added.
 */
public class Trades {
    private int tradeId;
    private String cardNo;
    private String platform;

    public int getTradeId() {
        return tradeId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPlatform() {
        return platform;
    }
}
