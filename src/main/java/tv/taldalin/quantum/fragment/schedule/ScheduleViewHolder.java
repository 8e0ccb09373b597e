/*
 * Holds the views of one ScheduleAdapter row, either an item or the footer, as chosen by the type
 * given to the constructor. The footer looks up only its spinner image and text by id, while an
 * item hands the lookup to ButterKnife.inject. Fields that belong to the other kind stay null, so
 * bindHolder checks type before using them. bindHolder also writes position.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.R;

class ScheduleViewHolder extends RecyclerView.ViewHolder {
    ImageView videoPic;     //视频的截图
    CircleImageView livingScheduleHead; //上传视频的主播头像
    ImageView footerImage;
    TextView footerText;
    TextView producerName;      //视频制作人姓名
    TextView videoTheme;        //视频主题
    ImageView loveIcon;     //爱心图标
    TextView loveCount;         //爱心数量
    TextView videoDate;         //视频时间
    TextView videoTime;         //视频时间
    TextView liveType;          //直播类型
    RelativeLayout scheduleInfo;        //直播信息
    TextView editButton;
    TextView bookButton;
    RelativeLayout rootView;
    final ScheduleAdapter owner;
    public int type;
    public int position;

    ScheduleViewHolder(ScheduleAdapter adapter, View view, int type) {
        super(view);
        owner = adapter;
        this.type = type;
        // The type has to match ScheduleAdapter's static ids; any other value leaves every view
        // field null.
        if (type == ScheduleAdapter.footerType) {
            footerImage = (ImageView) itemView.findViewById(R.id.iv_Live_Load);
            footerText = (TextView) itemView.findViewById(R.id.tv_Live_Load);
        }
        if (type == ScheduleAdapter.itemType) {
            ButterKnife.inject(this, view);
        }
    }

}
