/*
 * Background task that requests the first 30 withdrawal records (start 0, count 30) for
 * fragment.userId; any exception from requestRecords is only printed.
 */
package tv.taldalin.quantum.fragment.money;

class MoneyRecordsThread implements Runnable {
    final MoneyRecords fragment;

    MoneyRecordsThread(MoneyRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String url = "http://203.0.113.10/draws" + "?userId=" + fragment.userId + "&start=0&count=30";

        try {
            fragment.requestRecords(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
