package tv.taldalin.quantum.bean;

/**
 * The id the server gives a bank card the user adds.
 */
public class TradeId {
    private int tradeId;
}
