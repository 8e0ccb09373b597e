/*
 * Applies the results of list, booking and unbooking requests to MySchedule's lists and views, on
 * the thread whose looper this handler was created with. The network callbacks post here instead
 * of touching views themselves. The codes in msg.what mean the following: 0 replaces the list with
 * a page of lives and 7 appends one; 1 reports a failed load; 6 reports a load that found nothing;
 * 2 and 4 report a booking or unbooking the server accepted; 3 and 5 report one it refused. Cases
 * 2 and 4 also send the local broadcast android.intent.action.changemyschedule.tore for its
 * receivers.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.utils.LogUtils;

class MyScheduleHandler extends Handler {
    final MySchedule fragment;

    MyScheduleHandler(MySchedule mySchedule) {
        fragment = mySchedule;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Stops the spinner that the refresh runnables started. A page requested by
                // scrolling finds it already stopped.
                if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                // Hides the empty placeholder that case 4 or 6 may have shown earlier.
                fragment.emptyImage.setVisibility(View.GONE);
                LogUtils.log("预告····", "获取推荐预告成功");
                fragment.emptyText.setVisibility(View.GONE);
                // Code 0 only comes from a refresh, so earlier pages are dropped before the new
                // first page is added.
                fragment.lives.clear();
                LiveVideoStatus result = (LiveVideoStatus) msg.obj;
                fragment.lives.addAll(result.getLives());
                fragment.adapter.notifyDataSetChanged();
                return;
            case 1:
                if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                LogUtils.log("预告····", "获取推荐预告失败");
                // The toast takes its context from the refresh layout.
                Toast.makeText(fragment.refreshLayout.getContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // the booking's own id, which an unbooking from the schedule's screen names
                // (unless it was unbooked again meanwhile)
                if (((Live) msg.obj).getSubscibeId() != 0) {
                    ((Live) msg.obj).setSubscibeId(msg.arg1);
                }
                Intent intent = new Intent("android.intent.action.changemyschedule.tore");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(fragment.getActivity());
                localBroadcastManager.sendBroadcast(intent);
                return;
            case 4:
                Intent sendMyScheduleRefresh = new Intent("android.intent.action.changemyschedule.tore");
                LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(sendMyScheduleRefresh);
                // List.remove(Object) drops the first element equal to the live the callback
                // carried. When that was the last one, the empty placeholder returns.
                fragment.lives.remove(msg.obj);
                fragment.adapter.notifyDataSetChanged();
                if (fragment.lives.size() <= 0) {
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.emptyImage.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("你还没有预约观看直播,快看看有什么好玩的吧");
                    return;
                }
                return;
            // the server kept the booking as it was: the tap's change to the live is undone,
            // and a booking keeps its own id (arg1)
            case 3:
            case 5:
                // msg.what == 5 tells undoBookingTap that the refused request was an unbooking.
                // For code 3, arg1 is 0, because neither booking failure path sets it.
                fragment.adapter.undoBookingTap((Live) msg.obj, msg.what == 5, msg.arg1);
                return;
            case 6:
                if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                // a refresh that finds nothing leaves nothing listed
                if (msg.arg1 == 1) {
                    fragment.lives.clear();
                    fragment.adapter.notifyDataSetChanged();
                }
                // After a next-page load finds nothing, a list still holding lives keeps them and
                // the adapter is set to no more. For example, with 12 lives and arg1 0, all 12
                // stay and setNoMore(true) is called.
                if (fragment.lives.size() == 0) {
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.emptyImage.setVisibility(View.VISIBLE);
                    fragment.emptyText.setText("你还没有预约观看直播,快看看有什么好玩的吧");
                    return;
                }
                fragment.adapter.setNoMore(true);
                fragment.adapter.notifyDataSetChanged();
                return;
            case 7:
                if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                LiveVideoStatus result2 = (LiveVideoStatus) msg.obj;
                // No clear here, because pageOffset already moved past the lives already listed.
                fragment.lives.addAll(result2.getLives());
                fragment.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
