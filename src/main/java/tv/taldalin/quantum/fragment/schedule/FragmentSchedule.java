/*
 * Builds the schedule screen: a pager of three child pages with a sliding tab strip above it, and
 * a create button. A tap on the button reads the stored user type and opens either the login
 * screen or the schedule-creation screen.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LoginActivity;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class FragmentSchedule extends BaseFragment implements View.OnClickListener {

	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	private ImageView createButton;

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_schedule, container,
				false);
		tabLayout = (SlidingTabLayout) view.findViewById(R.id.st_Tablayout);
		viewPager = (ViewPager) view.findViewById(R.id.vp_Fragment_Schedule);
		createButton = (ImageView) view.findViewById(R.id.iv_Create);
		// The child fragment manager ties the pages to this fragment's lifecycle rather than the
		// activity's.
		pagerAdapter = new FragmentSchedulePagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
		// before this call.
		tabLayout.setViewPager(viewPager);
		viewPager.setOnPageChangeListener(new FragmentSchedulePageListener(this));
		for (int index = 0; index < pagerAdapter.getCount(); index++) {

		}
		createButton.setOnClickListener(this);
		return view;
	}

	FragmentSchedulePagerAdapter pagerAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_Create:
			// The value comes from the "userInfo" preferences with "" as the default, so a user
			// with nothing stored gets "" here and goes to the creation screen.
			String type = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "type", "");
			// Only a stored type of "3" is sent to the login screen; for example, "1" or "" opens
			// CreateMyScheduleActivity.
			if (type.equals("3")) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						CreateMyScheduleActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
}
