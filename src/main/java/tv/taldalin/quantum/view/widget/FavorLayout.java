/*
 * Each addFavor call builds its heart in code as a pink oval, adds it at the bottom centre, and
 * starts a two-second view animation that raises, drifts and fades it; the end action then takes
 * it out of the layout.
 */
package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Layer over the video where each like floats a heart up from the bottom centre; the heart fades
 * out on the way and is removed when it arrives.
 */
public class FavorLayout extends RelativeLayout {
    private final Random random = new Random();

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(0xFFFF4081);
        heart.setImageDrawable(drawable);
        // 24dp in pixels: at density 3 the heart is 72px square.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // The rise ends the heart at the top edge and is at least one heart; drift is random
        // within two heart widths either side.
        heart.animate()
                .translationY(-Math.max(getHeight() - size, size))
                .translationX((random.nextFloat() - 0.5f) * 4 * size)
                .alpha(0.0f)
                .setDuration(2000L)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
    }
}
