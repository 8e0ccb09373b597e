/*
 * Runnable that asks GetRewards to fetch the first 30 pay records for its user with payDirection
 * 1. Any exception is printed instead of ending the thread.
 */
package tv.taldalin.quantum.fragment.money;

class GetRewardsThread implements Runnable {
    final GetRewards fragment;

    GetRewardsThread(GetRewards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String url = "http://203.0.113.10/pays" + "?userId=" + fragment.userId + "&payDirection=" + 1 + "&start=0&count=30";

        try {
            fragment.requestRewards(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
