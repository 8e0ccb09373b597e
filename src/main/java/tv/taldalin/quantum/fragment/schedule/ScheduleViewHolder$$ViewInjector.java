/*
 * ButterKnife's injector for ScheduleViewHolder. ButterKnife.inject resolves it by the holder's
 * class name when the holder's constructor calls inject for an item row, with the holder as target
 * and the row view as source. inject finds thirteen views by their R.id and stores each, cast, in
 * the holder field of that type. reset clears the same thirteen fields.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.R;

/**
 * Binds the item-row views of ScheduleViewHolder by resource id. It is only run for item rows; the
 * footer views are looked up by hand in the holder.
 */
public class ScheduleViewHolder$$ViewInjector<T extends ScheduleViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field is looked up twice with the same id and label, first from source and then
        // from the returned view, before the cast to the field type. A layout without one of these
        // ids cannot be bound here.
        view = (View) finder.findRequiredView(source, R.id.iv_Schedule_Live_Pic, "field 'video_Pic'");
        target.videoPic = (ImageView) finder.castView(view, R.id.iv_Schedule_Live_Pic, "field 'video_Pic'");

        view = (View) finder.findRequiredView(source, R.id.living_Schedule_Head, "field 'living_Schedule_Head'");
        // castView fails when the view under the id has another class. living_Schedule_Head must
        // be a CircleImageView, and ll_Schedule_Info and rlRootViews must be RelativeLayouts.
        target.livingScheduleHead = (CircleImageView) finder.castView(view, R.id.living_Schedule_Head, "field 'living_Schedule_Head'");

        view = (View) finder.findRequiredView(source, R.id.tv_Video_Producer_Name, "field 'tv_Video_Producer_Name'");
        target.producerName = (TextView) finder.castView(view, R.id.tv_Video_Producer_Name, "field 'tv_Video_Producer_Name'");

        view = (View) finder.findRequiredView(source, R.id.tv_Schedule_Video_theme, "field 'tv_Schedule_Video_theme'");
        target.videoTheme = (TextView) finder.castView(view, R.id.tv_Schedule_Video_theme, "field 'tv_Schedule_Video_theme'");

        view = (View) finder.findRequiredView(source, R.id.iv_Schedule_Love, "field 'iv_Schedule_Love'");
        target.loveIcon = (ImageView) finder.castView(view, R.id.iv_Schedule_Love, "field 'iv_Schedule_Love'");

        view = (View) finder.findRequiredView(source, R.id.tv_Schedule_Lovecounts, "field 'tv_Schedule_Lovecounts'");
        target.loveCount = (TextView) finder.castView(view, R.id.tv_Schedule_Lovecounts, "field 'tv_Schedule_Lovecounts'");

        view = (View) finder.findRequiredView(source, R.id.tv_Schedule_Video_Date, "field 'tv_Schedule_Video_Date'");
        target.videoDate = (TextView) finder.castView(view, R.id.tv_Schedule_Video_Date, "field 'tv_Schedule_Video_Date'");

        view = (View) finder.findRequiredView(source, R.id.tv_Schedule_Video_Time, "field 'tv_Schedule_Video_Time'");
        target.videoTime = (TextView) finder.castView(view, R.id.tv_Schedule_Video_Time, "field 'tv_Schedule_Video_Time'");

        view = (View) finder.findRequiredView(source, R.id.tv_Live_Type, "field 'tv_Live_Type'");
        target.liveType = (TextView) finder.castView(view, R.id.tv_Live_Type, "field 'tv_Live_Type'");

        view = (View) finder.findRequiredView(source, R.id.ll_Schedule_Info, "field 'll_Schedule_Info'");
        target.scheduleInfo = (RelativeLayout) finder.castView(view, R.id.ll_Schedule_Info, "field 'll_Schedule_Info'");

        view = (View) finder.findRequiredView(source, R.id.tv_Schedule_Edit, "field 'tv_Schedule_Edit'");
        target.editButton = (TextView) finder.castView(view, R.id.tv_Schedule_Edit, "field 'tv_Schedule_Edit'");

        view = (View) finder.findRequiredView(source, R.id.tv_Live_Book, "field 'tv_Live_Book'");
        target.bookButton = (TextView) finder.castView(view, R.id.tv_Live_Book, "field 'tv_Live_Book'");

        view = (View) finder.findRequiredView(source, R.id.rlRootViews, "field 'rlRootViews'");
        target.rootView = (RelativeLayout) finder.castView(view, R.id.rlRootViews, "field 'rlRootViews'");

    }

    @Override
    public void reset(T target) {
        target.videoPic = null;
        target.livingScheduleHead = null;
        target.producerName = null;
        target.videoTheme = null;
        target.loveIcon = null;
        target.loveCount = null;
        target.videoDate = null;
        target.videoTime = null;
        target.liveType = null;
        target.scheduleInfo = null;
        target.editButton = null;
        target.bookButton = null;
        target.rootView = null;
    }
}
