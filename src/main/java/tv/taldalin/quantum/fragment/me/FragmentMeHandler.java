/*
 * Applies request results to the fragment on the handler's thread. Codes 2 and 3 set isFollow and
 * raise or lower fansNum by one. Code 4 shows peopleDetails and stores its type as the user level.
 * Codes 5 and 6 set the subscribe id of the live at selectedPosition to 1 or 0.
 */
package tv.taldalin.quantum.fragment.me;

import android.os.Handler;
import android.os.Message;

import tv.taldalin.quantum.utils.SharedPreferencesUtils;

class FragmentMeHandler extends Handler
{
    final FragmentMe fragment;

    FragmentMeHandler(final FragmentMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 2: {
                this.fragment.peopleDetails.setIsFollow(true);
                this.fragment.peopleDetails.setFansNum(this.fragment.peopleDetails.getFansNum() + 1);
                break;
            }
            case 3: {
                this.fragment.peopleDetails.setIsFollow(false);
                this.fragment.peopleDetails.setFansNum(this.fragment.peopleDetails.getFansNum() - 1);
                break;
            }
            // Code 4 is also what FragmentMeSubscribeCallback sends when its call fails; the obj
            // it carries is not read here.
            case 4: {
                this.fragment.showPeopleDetails(this.fragment.peopleDetails);
                if (this.fragment.getActivity() != null && this.fragment.peopleDetails != null) {
                    // Saved in the userInfo preferences as level, only while the fragment is
                    // attached to an activity.
                    SharedPreferencesUtils.setParam(this.fragment.getActivity(), "userInfo", "level", this.fragment.peopleDetails.getType());
                    break;
                }
                break;
            }
            case 5: {
                // selectedPosition has to be a valid index into liveList. The whole list is handed
                // back to the adapter after the change.
                this.fragment.liveList.get(this.fragment.selectedPosition).setSubscibeId(1);
                this.fragment.liveAdapter.setData(this.fragment.liveList);
                break;
            }
            case 6: {
                this.fragment.liveList.get(this.fragment.selectedPosition).setSubscibeId(0);
                this.fragment.liveAdapter.setData(this.fragment.liveList);
                break;
            }
            default: {
                break;
            }
        }
        super.handleMessage(message);
    }
}
