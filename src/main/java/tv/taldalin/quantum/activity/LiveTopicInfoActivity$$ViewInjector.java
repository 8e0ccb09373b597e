/*
 * Binds LiveTopicInfoActivity's eight view fields to the views of its layout, and can clear them
 * again. inject looks up each id with findRequiredView, which fails with the quoted field
 * description when the view is missing. It then casts the view to the field's type. reset sets the
 * same eight fields to null so the activity stops holding its views.
 */
package tv.taldalin.quantum.activity;

import android.view.View;

import butterknife.ButterKnife;

public class LiveTopicInfoActivity$$ViewInjector<T extends LiveTopicInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for the ids; ButterKnife.inject(this) passes the activity
   * itself. Each field is assigned on its own, so the order of lookups does not matter.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131494176, "field 'lv_Live_Message'");
    target.messageList = finder.castView(view, 2131494176, "field 'lv_Live_Message'");
    view = finder.findRequiredView(source, 2131494178, "field 'btn_Live_Start'");
    target.startButton = finder.castView(view, 2131494178, "field 'btn_Live_Start'");
    view = finder.findRequiredView(source, 2131494179, "field 'btn_Live_Message'");
    target.messageButton = finder.castView(view, 2131494179, "field 'btn_Live_Message'");
    view = finder.findRequiredView(source, 2131494180, "field 'btn_Live_Collect'");
    target.collectButton = finder.castView(view, 2131494180, "field 'btn_Live_Collect'");
    view = finder.findRequiredView(source, 2131494177, "field 'rl_Function_Btns'");
    target.functionButtons = finder.castView(view, 2131494177, "field 'rl_Function_Btns'");
    view = finder.findRequiredView(source, 2131494182, "field 'et_Write_Messsage'");
    target.messageEdit = finder.castView(view, 2131494182, "field 'et_Write_Messsage'");
    view = finder.findRequiredView(source, 2131494181, "field 'll_Bottom_Message'");
    target.bottomMessage = finder.castView(view, 2131494181, "field 'll_Bottom_Message'");
    view = finder.findRequiredView(source, 2131494175, "field 'rl_Schedule_RootView'");
    target.rootView = finder.castView(view, 2131494175, "field 'rl_Schedule_RootView'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so a field added to inject must also be added
   * here.
   */
  @Override public void reset(T target) {
    target.messageList = null;
    target.startButton = null;
    target.messageButton = null;
    target.collectButton = null;
    target.functionButtons = null;
    target.messageEdit = null;
    target.bottomMessage = null;
    target.rootView = null;
  }
}
