/*
 * Background task that asks for the user's withdrawal count through activity.fetchDrawMoneyCount,
 * with activity.userId in the query.
 */
package tv.taldalin.quantum.fragment.money;

class MoneyInfoDrawMoneyCountThread
        implements Runnable {
    final MoneyInfoActivity activity;

    MoneyInfoDrawMoneyCountThread(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String str = "http://203.0.113.10/getDraw?userId=" + activity.userId;
        activity.fetchDrawMoneyCount(str);
    }
}
