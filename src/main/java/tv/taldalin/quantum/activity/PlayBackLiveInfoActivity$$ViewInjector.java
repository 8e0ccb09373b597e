/*
 * Binds the activity's eight view fields from ids found in the given source, and clears them
 * again. inject sends each lookup through the finder, which reports the quoted field name when a
 * required view is missing or has the wrong type. reset sets the same fields to null so the
 * activity no longer holds its views.
 */
package tv.taldalin.quantum.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class PlayBackLiveInfoActivity$$ViewInjector<T extends PlayBackLiveInfoActivity>
implements ButterKnife.Injector<T>
{

	/**
	 * Each line finds the view by id and then casts it. The quoted string names the field in the
	 * error the finder raises if the view is absent or of another type.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, T activity, Object source)
	{
		activity.liveMessageList = ((ListView)finder.castView((View)finder.findRequiredView(source, 2131494176, "field 'lv_Live_Message'"), 2131494176, "field 'lv_Live_Message'"));
		activity.shareButton = ((Button)finder.castView((View)finder.findRequiredView(source, 2131494296, "field 'btn_Live_Share'"), 2131494296, "field 'btn_Live_Share'"));
		activity.collectButton = ((Button)finder.castView((View)finder.findRequiredView(source, 2131494180, "field 'btn_Live_Collect'"), 2131494180, "field 'btn_Live_Collect'"));
		activity.messageButton = ((Button)finder.castView((View)finder.findRequiredView(source, 2131494179, "field 'btn_Live_Message'"), 2131494179, "field 'btn_Live_Message'"));
		activity.writeMessageEdit = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131494182, "field 'et_Write_Messsage'"), 2131494182, "field 'et_Write_Messsage'"));
		activity.rootView = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131494295, "field 'rl_Root_View'"), 2131494295, "field 'rl_Root_View'"));
		activity.bottomMessageLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131494181, "field 'll_Bottom_Message'"), 2131494181, "field 'll_Bottom_Message'"));
		activity.functionButtonsLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131494177, "field 'rl_Function_Btns'"), 2131494177, "field 'rl_Function_Btns'"));
	}

	@Override
	public void reset(T activity)
	{
		// reset must clear every field that inject sets, or the activity would keep a reference to
		// a view from the old layout.
		activity.liveMessageList = null;
		activity.shareButton = null;
		activity.collectButton = null;
		activity.messageButton = null;
		activity.writeMessageEdit = null;
		activity.rootView = null;
		activity.bottomMessageLayout = null;
		activity.functionButtonsLayout = null;
	}
}
