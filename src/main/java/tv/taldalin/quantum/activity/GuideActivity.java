/*
 * Shows a swipeable four-page intro with a row of dots, one per page, and then leads to the login
 * screen. initViews builds an ImageView per drawable into pageViews, which MyAdapter serves to the
 * pager. It also builds one dot per page, and GuidePageListener moves their enabled state to
 * follow the selected page. initData records that the intro has been used, and a leftward drag on
 * the last page opens LoginActivity and closes this screen.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class GuideActivity extends BaseActivity implements View.OnTouchListener {
    private ViewPager viewPager;
    private int downX;
    Handler handler = new GuideHandler(GuideActivity.this);
    /**
     * Filled once in initViews. MyAdapter reads it for both page views and count, so it must be
     * complete before the adapter is set.
     */
    ArrayList<ImageView> pageViews;
    /**
     * Index of the page whose dot is currently enabled; only GuidePageListener changes it.
     */
    int currentPage = 0;    //当前图片页面
    LinearLayout indicatorLayout;
    private final int[] guideImages = new int[]{
            R.drawable.guide_page1,
            R.drawable.guide_page2,
            R.drawable.guide_page3,
            R.drawable.guide_page4};

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_guide);
        Window window = getWindow();
        // The translucent status and navigation flags let the full-screen images draw behind both
        // system bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public void initViews() {
        pageViews = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            Picasso.with(this).load(guideImages[i]).into(imageView);
            pageViews.add(imageView);
            indicatorLayout = (LinearLayout) findViewById(R.id.activity_guide_indicator_layout);
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.ic_point);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins in LayoutParams are in pixels, so each dot sits 15 pixels from the previous
            // one.
            layoutparams.leftMargin = 15;
            image.setLayoutParams(layoutparams);
            // Only the first dot starts enabled, which matches page 0 being shown first and
            // currentPage starting at 0.
            if (i != 0) {
                image.setEnabled(false);
            }
            indicatorLayout.addView(image);
        }
        viewPager = (ViewPager) findViewById(R.id.activity_guide_view_vg);
        // The adapter is set after the loop because getCount reads pageViews.
        viewPager.setAdapter(new MyAdapter(this));
        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(new GuidePageListener(this));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Runs on every setup of this screen and stores false under config/isFirstUse.
        SharedPreferencesUtils.setParam(this, "config", "isFirstUse", false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                // The value is positive when the finger moved left. A touch down at 500 and a move
                // to 380 gives 120, which passes the 100 threshold.
                float distance = downX - moveX;
                // Fires only on the last page, index 3 of 4. isFinishing stops later MOVE events
                // of the same drag from launching login again after finish().
                if (distance > 100 && !isFinishing() && viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1)) {
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still scrolls normally.
        return false;
    }
}
