/*
 * Serves the guide's prebuilt ImageViews to the pager instead of creating new views, and takes the
 * count from pageViews.
 */
package tv.taldalin.quantum.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class MyAdapter extends PagerAdapter {
    final GuideActivity activity;

    MyAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, so isViewFromObject is an identity check
        // and destroyItem can remove it directly. A view can have only one parent, so it must be
        // removed before the pager adds it again.
        ImageView imageView = activity.pageViews.get(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
