package tv.taldalin.quantum.activity;

import android.view.View;
import android.widget.ImageView;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.PeopleDetails;

class RecommendUserFollowAllThread extends Thread {
    final RecommendUserActivity activity;

    RecommendUserFollowAllThread(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        if (activity.person == null) {  // the list has not loaded (yet): nobody to follow
            return;
        }
        for (PeopleDetails people : activity.person.getUsers()) {
            activity.toUserId = String.valueOf(people.getUserId());
            if (!people.isFollow()) {
                // each follow is sent with its own user, row and icon (an icon of a row on screen)
                activity.position = activity.users.indexOf(people);
                View row = activity.userList.getChildAt(activity.position - activity.userList.getFirstVisiblePosition());
                activity.followIcon = row == null ? null : (ImageView) row.findViewById(R.id.user_ranking_follow);
                new RecommendUserFollowThread(activity).run();
            }
        }
    }
}
