package tv.taldalin.quantum.activity;

import tv.taldalin.quantum.bean.PeopleDetails;

class RecommendUserActivity$2 extends Thread {
    final RecommendUserActivity activity;

    RecommendUserActivity$2(RecommendUserActivity recommenduseractivity) {
        super();
        activity = recommenduseractivity;
    }

    @Override
    public void run() {
        super.run();
        for (PeopleDetails people : activity.person.getUsers()) {
            activity.toUserId = String.valueOf(people.getUserId());
            if (!people.isFollow()) {
                new Thread(new RecommendUserActivity$postThread(activity)).start();
            }
        }
    }
}
