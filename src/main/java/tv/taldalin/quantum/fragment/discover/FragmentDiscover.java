/*
 * Hosts the discover screen: a ViewPager of three pages with a sliding tab strip, a search bar
 * that opens SearchActivity, and a user ListView whose rows open UserInfoActivity. onCreateView
 * builds the pager and looks up the search icon and bar. onViewCreated then calls initViews, which
 * reads the cache, the stored user id and the token, and wires the click listeners; it relies on
 * searchIcon and searchBar already being set by onCreateView. The people list is shared with
 * FragmentDiscoverHandler, which fills it, and with FragmentDiscoverUserInfoOpener, which reads
 * from it by position.
 */
package tv.taldalin.quantum.fragment.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.ACache;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class FragmentDiscover extends BaseFragment implements View.OnClickListener {
    /**
     * FragmentDiscoverHandler clears and refills this same list object, and readers index into it
     * by list position.
     */
    List<PeopleDetails> people = new ArrayList();
    ListView listView;
    /**
     * Index into people of the entry whose follow flag messages 2 and 3 change in
     * FragmentDiscoverHandler.
     */
    int selectedPosition;
    ACache cache;
    private Activity activity;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    FragmentDiscoverPagerAdapter pagerAdapter;
    private TextView searchText = null;
    private Button actionButton = null;
    private LinearLayout emptyLayout = null;
    private String keyword = "";
    private ImageView searchIcon;
    private RelativeLayout searchBar;
    private String userId, accessToken;
    /**
     * Messages to this handler update people and pagerAdapter on the main thread.
     * FragmentDiscoverHandler lists the message codes.
     */
    private Handler handler = new FragmentDiscoverHandler(this);
    /**
     * FragmentDiscoverHandler switches this icon between the followed and not-followed drawables.
     */
    ImageView followIcon;

    private void initViews(View view) {

        // The user id and access token come from the userInfo preferences and default to empty
        // strings when absent.
        cache = ACache.get(getActivity());
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");

        searchText = (TextView) view.findViewById(R.id.et_search);

        actionButton = (Button) view.findViewById(R.id.btn_action);
        emptyLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        searchText.setOnClickListener(this);
        // searchIcon and searchBar were found in onCreateView, which runs before onViewCreated
        // calls this method, so they are already set here.
        searchIcon.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.user_list);
        // A row click goes through openUserInfo with that row's position.
        listView.setOnItemClickListener(new FragmentDiscoverUserClickListener(this));
    }

    @Override
    public String getTitle() {
        return "SettingFragment";
    }

    /**
     * Opens UserInfoActivity 200 ms later, if the fragment is still in its activity, from a new
     * Handler on the calling thread's looper.
     * position indexes people, so people must still hold that entry when the delay ends.
     */
    public void openUserInfo(View view, final int position) {

        new Handler().postDelayed(new FragmentDiscoverUserInfoOpener(this, view, position), 200);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three search widgets open the same SearchActivity, each with an empty userId
            // extra.
            case R.id.rl_search:
            case R.id.bar_search_icon:
            case R.id.et_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("userId", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_discover, container, false);
        searchIcon = (ImageView) contentView.findViewById(R.id.bar_search_icon);
        searchBar = (RelativeLayout) contentView.findViewById(R.id.rl_search);
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        // The child fragment manager makes the page fragments children of this fragment.
        pagerAdapter = new FragmentDiscoverPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is bound after the adapter is set, because it takes its tabs from the
        // pager's adapter.
        tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new FragmentDiscoverPageListener(this));
        for (int i = 0; i < pagerAdapter.getCount(); i++) {

        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
}
