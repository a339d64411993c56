/*
 * Shows a company profile screen with two swipeable tabs, a car-sale fragment and a worker
 * fragment, under a tab indicator. It extends FragmentActivity rather than BaseActivity, so
 * onCreate injects the views itself with ViewUtils. The two-entry list drives both the page count
 * and the fragment arguments. A tap on the back control closes the screen, and a tap on the next
 * row opens FriendInfoActivity.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.fragment.CarSellFragment;
import com.fenvinex.tbw.fragment.WorkerFragment;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator_NoChange;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.car_seller_worker2)
public class ChatCompanyFriendInfoActivity extends FragmentActivity implements View.OnClickListener {
	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.background1)
	private ImageView background1;

	@ViewInject(R.id.background22)
	private ImageView background2;

	@ViewInject(R.id.Chat_addFriendInfo)
	private LinearLayout chat_addFriendInfo;

	@ViewInject(R.id.chat_FriendInfo_next)
	private LinearLayout chatFriendInfo;

	@ViewInject(R.id.companyName)
	private TextView companyName;

	@ViewInject(R.id.companyAdress)
	private TextView companyAdress;

	private FragmentPagerAdapter adapter;

	/**
	 * Holds two empty strings set in onCreate; its size gives the page count of 2, and each entry
	 * becomes that page's fragment arguments and title.
	 */
	private List<String> list;

	@ViewInject(R.id.titles1)
	private TabPageIndicator_NoChange indicator;

	@ViewInject(R.id.page1)
	private ViewPager pager;

	private AlertDialog dialog;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the listener calls below, since the injected fields are null until then.
		ViewUtils.inject(this);
		chat_addFriendInfo.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		background1.setOnClickListener(this);
		chatFriendInfo.setOnClickListener(this);
		// The list is filled before initViewPage because the adapter reads it for the page count
		// and titles.
		list = new ArrayList<String>();
		list.add("");
		list.add("");
		initViewPage();
		// A fresh adapter replaces the one set in initViewPage, and the indicator is rebound to
		// the pager.
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
	}

	private void initViewPage() {
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		// Tab labels with fixed counts are supplied directly here, separately from getPageTitle,
		// which returns the list's empty strings.
		indicator.notifyDataSetChanged("车源 90", "寻车  3");
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
			}

			@Override
			public void onPageScrolled(int i, float v, int j) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.chat_FriendInfo_next:
				Intent intent = new Intent(ChatCompanyFriendInfoActivity.this, FriendInfoActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 gets a CarSellFragment with keys arg and arg1, and position 1 gets a
			// WorkerFragment with arg2 and arg3, all set to the same list entry. Any other
			// position returns null, but with a count of 2 no other position is requested.
			Fragment fragment = null;
			if (position == 0) {
				fragment = new CarSellFragment();
				Bundle args = new Bundle();
				args.putString("arg", list.get(position));
				args.putString("arg1", list.get(position));
				fragment.setArguments(args);
			} else if (position == 1) {
				fragment = new WorkerFragment();
				Bundle args = new Bundle();
				args.putString("arg2", list.get(position));
				args.putString("arg3", list.get(position));
				fragment.setArguments(args);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the list, e.g. position 3 with two entries maps to
			// entry 1.
			return list.get(position % list.size());
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
