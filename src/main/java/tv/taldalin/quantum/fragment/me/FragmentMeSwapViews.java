/*
 * Runs after an earlier animation ends. It sets the icon image from state and starts a 200 ms
 * decelerating rotation of cardView around its centre.
 */
package tv.taldalin.quantum.fragment.me;

import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.view.widget.Rotate3dAnimation;

final class FragmentMeSwapViews implements Runnable
{
    final FragmentMe fragment;
    private ImageView icon;

    private final int state;

    public FragmentMeSwapViews(final FragmentMe fragment, final int state, final ImageView icon) {
        this.fragment = fragment;
        this.state = state;
        this.icon = icon;
    }

    @Override
    public void run() {
        // The pivot is the card's centre in its own pixels; for example, a 300 by 200 view rotates
        // about (150, 100).
        final float centerX = this.fragment.cardView.getWidth() / 2.0f;
        final float centerY = this.fragment.cardView.getHeight() / 2.0f;
        Rotate3dAnimation animation;
        // Both branches build the same rotation from -720 to -1440 degrees. Only the image
        // differs: the pressed one for state 1.
        if (this.state == 1) {
            animation = new Rotate3dAnimation(-720.0f, -1440.0f, centerX, centerY, 310.0f, false);
            this.icon.setImageResource(R.mipmap.like_listen_press);
        }
        else {
            animation = new Rotate3dAnimation(-720.0f, -1440.0f, centerX, centerY, 310.0f, false);
            this.icon.setImageResource(R.mipmap.like_listen_add);
        }
        animation.setDuration(200L);
        // fillAfter keeps the final transform after the animation stops.
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        this.fragment.cardView.startAnimation(animation);
    }
}
