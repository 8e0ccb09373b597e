/*
 * Hosts three live tabs in a ViewPager under a SlidingTabLayout; FragmentLivePagerAdapter builds
 * their fragments through the child fragment manager. When the view is created it reads the cached
 * category list and the stored user id, live count and access token from preferences, wires pager
 * and tab strip, and opens on the middle tab. Its handler turns code 1 into a network error toast.
 * When a child AnimFragment is dismissed, this fragment pops itself off the back stack.
 */
package tv.taldalin.quantum.fragment.live;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Category;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class FragmentLive extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AnimFragment.OnFragmentDismissListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Read from preferences under "spCategorys" and "Categorys" with a null default, so it stays
     * null when nothing is cached; the cast to the list type is unchecked.
     */
    List<Category> categories;
    private String liveCount;
    private String userId;
    private String accessToken;
    private String placeholder = "";
    private static int spareWidth = 0;
    private static int spareHeight = 0;
    private Resources resources;
    FragmentLivePagerAdapter pagerAdapter;

    @Override
    public String getTitle() {
        return "livefragment";
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getResources needs an attached host, so it is fetched in onCreate rather than at
        // construction.
        resources = getResources();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the layout unbound; initViews looks up the tab strip and pager once
        // onViewCreated runs.
        return  inflater.inflate(R.layout.frgment_common, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        //获取缓存文件中的分类列表categories
        categories = (List<Category>)SharedPreferencesUtils.getParam(getActivity(), "spCategorys", "Categorys",null );
        // Each of these defaults to an empty string when the "userInfo" preferences lack the key.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        liveCount = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "liveCount", "");
        accessToken = (String)SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
        tabLayout = (SlidingTabLayout)view.findViewById(R.id.tab_live_list);
        tabLayout.setBackgroundResource(R.color.colorWhite);
        viewPager = (ViewPager)view.findViewById(R.id.vp_live_list);
        // Using the child fragment manager makes the tab fragments belong to this fragment rather
        // than to the activity.
        pagerAdapter = new FragmentLivePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip takes its titles from the pager's adapter, so the adapter is set first.
        tabLayout.setViewPager(viewPager);
        // FragmentLivePageListener's onPageSelected is empty, so selecting a page triggers nothing
        // here.
        viewPager.setOnPageChangeListener(new FragmentLivePageListener(this));
        // Strip and pager are both set to index 1, the "推荐" (Recommend) tab, so the screen opens
        // on the middle of the three pages.
        tabLayout.setCurrentTab(1);
        viewPager.setCurrentItem(1);


    }

    /**
     * Code 1 logs the error text carried in obj and shows a network toast.
     */
    public Handler handler = new FragmentLiveHandler(this);

    @Override
    public void onFragmentDismiss() {
        goBack();
    }

    private void goBack() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack();
    }
}
