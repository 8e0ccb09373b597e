/*
 * Hosts the home screen, where a five-slot bottom tab bar drives a four-page ViewPager and the
 * middle slot opens a separate activity instead of a page. Tab taps and page swipes are kept in
 * step by two listeners that shift indices by one around the middle slot. First-run guide overlays
 * are shown from stored flags and hidden when tapped; the second overlay appears only when a local
 * broadcast arrives. Back opens a confirmation dialog whose confirm button ends the process, and
 * currentIndex is carried through saved instance state.
 */
package tv.taldalin.quantum.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.beecloud.BeeCloud;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.entity.TabEntity;
import tv.taldalin.quantum.fragment.discover.FragmentDiscover;
import tv.taldalin.quantum.fragment.live.FragmentLive;
import tv.taldalin.quantum.fragment.me.FragmentMe;
import tv.taldalin.quantum.fragment.schedule.FragmentSchedule;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.FragmentText;
import tv.taldalin.quantum.view.widget.MyTabWidget;

public class MainActivity extends FragmentActivity implements View.OnClickListener, MyTabWidget.OnTabSelectedListener {
    /**
     * Written to and read from saved state under the key "index"; no other shown code assigns it.
     */
    private int currentIndex = 0;
    CommonTabLayout tabLayout;
    ViewPager viewPager;

    /**
     * The three tab arrays are parallel and indexed by tab slot 0 to 4. Slot 2 has an empty title,
     * uses the same icon in both states and has no ViewPager page, so from slot 3 on the page is
     * the slot minus one.
     */
    private  String[] tabTitles = {
            "现场",
            "预告",
            "",
            "发现",
            "我的"
    };
    private int[] tabUnselectedIcons = {
            R.drawable.home,
            R.drawable.schedule,
            R.drawable.ulook,
            R.drawable.discover,
            R.drawable.me
    };
    private int[] tabSelectedIcons = {
            R.drawable.home_press,
            R.drawable.schedule_press,
            R.drawable.ulook,
            R.drawable.discover_press,
            R.drawable.me_press
    };
    /**
     * Built in initViews in slot order, so each entry's index matches the slot number the tab
     * listener receives.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private ImageView firstMainHint;
    ImageView firstMeHint;
    private boolean isFirstMain;
    private boolean isFirstMe;
    /**
     * Read from the "userInfo" preferences with "" as the default; the value "3" sends the middle
     * and last tabs to LoginActivity.
     */
    String userType;
    /**
     * Kept so onDestroy can unregister the same instance that initViews registered.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_home);
        MyAapplication.getInstance().addActivity(this);
        Log.e("MainActivity", "Mainactivity->onResum() is  "+currentIndex);
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        UmengUpdateAgent.update(this);
        MobclickAgent.updateOnlineConfig(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);//设置非wifi环境也可以升级
        UmengUpdateAgent.silentUpdate(this);
        // initViews must run after setContentView, because every findViewById in it reads the
        // layout set above.
        initViews();
        initPlaceholder();
        String sessionId = (String) SharedPreferencesUtils.getParam(MainActivity.this, "userInfo", "userId", "");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Builds one tab entity per slot and relies on the title and icon arrays having the same
        // length, five here, or indexing a shorter array would throw.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabSelectedIcons[i], tabUnselectedIcons[i]));
        }
        fragmentManager=getSupportFragmentManager();
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_main_tabLayout);
        userType =(String)SharedPreferencesUtils.getParam(this, "userInfo", "type", "");
        viewPager = (ViewPager) findViewById(R.id.tab_main_viewPager);
        firstMainHint = (ImageView) findViewById(R.id.first_main);
        firstMeHint = (ImageView) findViewById(R.id.first_me);

        // The adapter supplies only four pages, and setupTabs maps the five-slot tab bar onto
        // them.
        pagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Both flags default to true when the key is absent, so a fresh install shows the main
        // guide; onClick writes them back as false.
        isFirstMain = (Boolean) SharedPreferencesUtils.getParam(this, "userInfo", "isFirstMain", true);
        isFirstMe = (Boolean) SharedPreferencesUtils.getParam(this, "userInfo", "isFirstMe", true);

        // The main guide is shown at start only while isFirstMain is true. The me guide is not
        // shown here and stays as the layout defines it until the broadcast below arrives.
        if(isFirstMain){
            firstMainHint.setVisibility(View.VISIBLE);
            Picasso.with(this).load(R.drawable.guide_wel).into(firstMainHint);
        }
        else firstMainHint.setVisibility(View.GONE);

        firstMainHint.setOnClickListener(this);
        firstMeHint.setOnClickListener(this);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with this action shows the me guide, whatever isFirstMe holds;
        // tapping it then hides it and stores isFirstMe as false.
        intentFilter.addAction("android.intent.action.first_me");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    firstMeHint.setVisibility(View.VISIBLE);
                    Picasso.with(MainActivity.this).load(R.drawable.wel_qr).into(firstMeHint);
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent in-process through that
        // manager reach it.
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);

        // setupTabs needs tabEntities, tabLayout, viewPager and userType, all of which are set
        // above.
        setupTabs();
    }

    /**
     * 设置tab并与viewPager联动
     */
    private void setupTabs() {
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Slot 2 never selects a page. It opens UlookActivity, or for userType "3" opens
                // LoginActivity and closes this screen.
                if (position == 2) {
                    if (userType.equals("3")){//类型为"3"时点击ulook跳回登录界面
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                    }else {
                        startActivity(new Intent(MainActivity.this, UlookActivity.class));
                    }
                } else if (position > 2) {
                    if (position == 4 && userType.equals("3")){
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                    }
                    viewPager.setCurrentItem(position - 1);
                } else viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //这里是与viewpager联动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reverse mapping for swipes: pages 0 and 1 select slots 0 and 1, and pages 2 and
                // 3 select slots 3 and 4. For example, page 2 selects slot 3, so swiping never
                // highlights slot 2.
                if (position < 2)
                    tabLayout.setCurrentTab(position);
                else if (position >= 2)
                    tabLayout.setCurrentTab(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on page 0, the live fragment.
        viewPager.setCurrentItem(0);
    }

    private void initPlaceholder(){
    }

    /**
     * 实现tab接口
     */
    @Override
    public void onTabSelected(int index) {
    }

    /**
     * 点击引导遮罩后遮罩消失
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Hides the main guide and stores false, so the isFirstMain check in initViews keeps
            // it hidden on later launches.
            case R.id.first_main:
                firstMainHint.setVisibility(View.GONE);
                SharedPreferencesUtils.setParam(MainActivity.this, "userInfo", "isFirstMain", false);
                break;
            // Hides the me guide and stores isFirstMe as false; another broadcast would still show
            // it again.
            case R.id.first_me:
                firstMeHint.setVisibility(View.GONE);
                SharedPreferencesUtils.setParam(MainActivity.this, "userInfo", "isFirstMe", false);
                break;
            default:
                break;
        }

    }

    /**
     * 简单的防误触按钮
     * @param keyCode 键值
     * @param event 事件
     * @return  false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("TabHost_Index.java onKeyDown");
        //是否退出MainActivity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确定要退出吗?")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            sweetAlertDialog.dismiss();
                            System.exit(0);
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        }
        // Returns false for every key, back included.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the value written by onSaveInstanceState; getInt returns 0 when the key is absent.
        currentIndex = savedInstanceState.getInt("index");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", currentIndex);
    }

    @Override
    protected void onDestroy() {
        // The receiver closes over firstMeHint, so unregistering it here stops later broadcasts
        // from reaching this destroyed activity's views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * ViewPager适配器
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        final MainActivity activity;

        public ViewPagerAdapter(MainActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Four pages; slot 2 of the tab bar has no page, which is why both tab listeners shift
            // indices by one.
            return  4;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // A new fragment is built each time the pager asks for one, and
            // FragmentStatePagerAdapter may drop off-screen pages and ask again. Positions 0 to 3
            // give live, schedule, discover and me; the default branch is reached only for
            // positions outside the count.
            switch (position) {
                case 0:
                    fragment = new FragmentLive();
                    break;
                case 1:
                    fragment = new FragmentSchedule();
                    break;
                case 2:
                    fragment = new FragmentDiscover();
                    break;
                case 3:
                    fragment = new FragmentMe();
                    break;
                default:
                    fragment = new FragmentText();
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            // Titles follow page order, not tab slots, so page 2 gets the discover title that tab
            // slot 3 shows; any position of 3 or more gets the last title.
            if (position == 0) title = "现场";
            else if (position == 1) title = "预告";
            else if (position == 2) title = "发现";
            else title = "我的";
            return title;
        }
    }
}
