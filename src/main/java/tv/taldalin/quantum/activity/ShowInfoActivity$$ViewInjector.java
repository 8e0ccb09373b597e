/*
 * Binds eight views from ShowInfoActivity's content layout to that activity's package-visible
 * fields, and later clears them. inject looks up each id in the source through the Finder as a
 * required view. It then casts the view to the field's widget type. The quoted field name is the
 * label the Finder reports if the lookup or the cast fails. reset nulls the same eight fields, so
 * the activity stops holding those views.
 */
package tv.taldalin.quantum.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import tv.taldalin.quantum.R;

public class ShowInfoActivity$$ViewInjector<T extends ShowInfoActivity> implements Injector<T> {
    /**
     * Every field here is required, so if the layout lacks any one of these ids, injection stops
     * at that id and the fields after it stay unset.
     */
    @Override
    public void inject(Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_Live_Message, "field 'lv_Live_Message'");
        target.messageListView = (ListView) finder.castView(view, R.id.lv_Live_Message, "field 'lv_Live_Message'");
        view = (View) finder.findRequiredView(source, R.id.btn_Live_Share, "field 'btn_Live_Share'");
        target.shareButton = (Button) finder.castView(view, R.id.btn_Live_Share, "field 'btn_Live_Share'");
        view = (View) finder.findRequiredView(source, R.id.btn_Live_Collect, "field 'btn_Live_Collect'");
        target.collectButton = (Button) finder.castView(view, R.id.btn_Live_Collect, "field 'btn_Live_Collect'");
        view = (View) finder.findRequiredView(source, R.id.btn_Live_Message, "field 'btn_Live_Message'");
        target.messageButton = (Button) finder.castView(view, R.id.btn_Live_Message, "field 'btn_Live_Message'");
        view = (View) finder.findRequiredView(source, R.id.et_Write_Messsage, "field 'et_Write_Messsage'");
        target.messageEdit = (EditText) finder.castView(view, R.id.et_Write_Messsage, "field 'et_Write_Messsage'");
        view = (View) finder.findRequiredView(source, R.id.rl_Root_View, "field 'rl_Root_View'");
        target.rootView = (RelativeLayout) finder.castView(view, R.id.rl_Root_View, "field 'rl_Root_View'");
        view = (View) finder.findRequiredView(source, R.id.ll_Bottom_Message, "field 'll_Bottom_Message'");
        target.bottomLayout = (LinearLayout) finder.castView(view, R.id.ll_Bottom_Message, "field 'll_Bottom_Message'");
        view = (View) finder.findRequiredView(source, R.id.rl_function_btns, "field 'rl_function_btns'");
        target.functionLayout = (RelativeLayout) finder.castView(view, R.id.rl_function_btns, "field 'rl_function_btns'");
    }

    /**
     * This must clear exactly the fields inject fills. A field added to inject but not here would
     * keep its view after reset.
     */
    @Override
    public void reset(T target) {

        target.messageListView = null;
        target.shareButton = null;
        target.collectButton = null;
        target.messageButton = null;
        target.messageEdit = null;
        target.rootView = null;
        target.bottomLayout = null;
        target.functionLayout = null;
    }
}
