/*
 * ButterKnife injector for RecordsViewHolder: inject looks up the five views of a withdrawal
 * record row by id and assigns them to the holder, and reset clears them.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import tv.taldalin.quantum.R;

public class RecordsViewHolder$$ViewInjector<T extends RecordsViewHolder> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, which throws when the id is absent from source, and
        // then castView, which checks the view's type; the label string names the field in either
        // error.
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_Bank_Number, "field 'tv_Bank_Number'"), R.id
                .tv_Bank_Number, "field 'tv_Bank_Number'");
        target.bankNumber = (TextView) view;

        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_Money_State, "field 'tv_Money_State'"), R.id
                .tv_Money_State, "field 'tv_Money_State'");
        target.moneyState = (TextView) view;

        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_Reward_Time, "field 'tv_Reward_Time'"), R.id
                .tv_Reward_Time, "field 'tv_Reward_Time'");
        target.rewardTime = (TextView) view;

        view = finder.castView((View) finder.findRequiredView(source, R.id.ll_People, "field 'll_People'"), R.id.ll_People, "field 'll_People'");
        target.peopleLayout = (RelativeLayout) view;

        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_Money_Num, "field 'tv_Money_Num'"), R.id.tv_Money_Num, "field 'tv_Money_Num'");
        target.moneyNum = (TextView) view;
    }

    @Override
    public void reset(T target) {
        // Nulling the fields stops the holder from referencing the row's views; inject must run
        // again before the fields are used.
        target.bankNumber = null;
        target.moneyState = null;
        target.rewardTime = null;
        target.peopleLayout = null;
        target.moneyNum = null;
    }

}
