/*
 * Animation listener that, when the animation it is attached to ends, posts a FragmentMeSwapViews
 * step to cardView carrying the same state and icon; start and repeat events do nothing.
 */
package tv.taldalin.quantum.fragment.me;

import android.view.animation.Animation;
import android.widget.ImageView;

final class FragmentMeDisplayNextView implements Animation.AnimationListener
{
    final FragmentMe fragment;
    private ImageView icon;

    private final int state;

    FragmentMeDisplayNextView(final FragmentMe fragment, final int state, final ImageView icon) {
        this.fragment = fragment;
        this.state = state;
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Posting runs the swap later from cardView's queue, after this end callback returns.
        this.fragment.cardView.post(new FragmentMeSwapViews(this.fragment, this.state, this.icon));
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
