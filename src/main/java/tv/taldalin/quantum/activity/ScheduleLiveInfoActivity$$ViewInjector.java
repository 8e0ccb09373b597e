/*
 * Binds eight views of a ScheduleLiveInfoActivity to its fields and later clears them, following
 * ButterKnife's Injector contract. In inject, each view is looked up in `source` through the
 * Finder with findRequiredView, which throws when the view is absent and uses the quoted text to
 * name the field. castView then converts the view to the field's declared type. Only the book
 * button's id is written through R; the other ids are literal integers. reset releases the same
 * fields again.
 */
package tv.taldalin.quantum.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import tv.taldalin.quantum.R;

public class ScheduleLiveInfoActivity$$ViewInjector<T extends ScheduleLiveInfoActivity> implements Injector<T> {
	/**
	 * Each pair of lines finds a view and then casts it. A missing id or a view of the wrong type
	 * stops injection at that field and reports the quoted description.
	 */
	@Override public void inject(final Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131494176, "field 'lv_Live_Message'");
		target.messageList = (ListView) finder.castView(view, 2131494176, "field 'lv_Live_Message'");
		view = finder.findRequiredView(source, 2131494296, "field 'btn_Live_Share'");
		target.shareButton = (Button) finder.castView(view, 2131494296, "field 'btn_Live_Share'");
		view = finder.findRequiredView(source, R.id.btn_Live_Book, "field 'btn_Live_Book'");
		target.bookButton = (Button) finder.castView(view, R.id.btn_Live_Book, "field 'btn_Live_Book'");
		view = finder.findRequiredView(source, 2131494179, "field 'btn_Live_Message'");
		target.messageButton = (Button) finder.castView(view, 2131494179, "field 'btn_Live_Message'");
		view = finder.findRequiredView(source, 2131494182, "field 'et_Write_Messsage'");
		target.messageInput = (EditText) finder.castView(view, 2131494182, "field 'et_Write_Messsage'");
		view = finder.findRequiredView(source, 2131494175, "field 'rl_Schedule_RootView'");
		target.rootView = (RelativeLayout) finder.castView(view, 2131494175, "field 'rl_Schedule_RootView'");
		view = finder.findRequiredView(source, 2131494181, "field 'll_Bottom_Message'");
		target.bottomMessageLayout = (RelativeLayout) finder.castView(view, 2131494181, "field 'll_Bottom_Message'");
		view = finder.findRequiredView(source, 2131494177, "field 'rl_Function_Btns'");
		target.functionButtonsLayout = (RelativeLayout) finder.castView(view, 2131494177, "field 'rl_Function_Btns'");
	}

	/**
	 * Nulls exactly the eight fields that inject assigned, so the activity stops referencing views
	 * from a torn-down layout.
	 */
	@Override public void reset(T target) {
		target.messageList = null;
		target.shareButton = null;
		target.bookButton = null;
		target.messageButton = null;
		target.messageInput = null;
		target.rootView = null;
		target.bottomMessageLayout = null;
		target.functionButtonsLayout = null;
	}
}
