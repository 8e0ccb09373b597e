/*
 * Wraps the list of Draw records; null until drawMoney is set.
 */
package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * The user's withdrawals.
 */
public class DrawRecords {
    private List<Draw> drawMoney;

    public List<Draw> getDrawMoney() {
        return drawMoney;
    }
}
