/*
 * Shows unfinished and finished orders as two tabs in a ViewPager driven by a TabPageIndicator. It
 * extends FragmentActivity directly and injects its views with ViewUtils in onCreate. Tab titles
 * come from list, and getItem builds a MyOrderFragment or MyOrderFinish for each title, passing
 * the title as "arg" and writing "2" or "1" to the ISCHOOSE preference.
 */
package com.fenvinex.tbw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.fragment.MyOrderFinish;
import com.fenvinex.tbw.fragment.MyOrderFragment;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_my_order)
public class MyOrderActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	@ViewInject(R.id.order_indicator)
	private TabPageIndicator order_indicator;
	@ViewInject(R.id.order_pager)
	private ViewPager order_pager;
	private FragmentPagerAdapter order_adapter;
	private List<String> list;
	@ViewInject(R.id.ll_my_oder_back)
	private LinearLayout ll_my_oder_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before ViewUtils.inject, which sets the content view from @ContentView,
		// because Android only accepts window features before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		ll_my_oder_back.setOnClickListener(this);
		// Must be filled before any adapter is attached, since getCount, getPageTitle and getItem
		// all read it.
		list = new ArrayList<String>();
		list.add("未完成订单");
		list.add("完成订单");
		initView();
		order_adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		order_pager.setAdapter(order_adapter);
		order_indicator.setViewPager(order_pager);
	}

	private void initView() {
		order_adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		order_pager.setAdapter(order_adapter);
        order_indicator.setViewPager(order_pager);
		order_indicator.notifyDataSetChanged();
		// 监听TabPageIndicator
		order_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});	
		
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Fragments are chosen by title text; a title that matches neither case returns null.
			if (list.get(position).equals("未完成订单")) {
				fragment = new MyOrderFragment();
				Bundle args = new Bundle();
				args.putString("arg", list.get(position));
				fragment.setArguments(args);
				// ISCHOOSE records the last fragment built, not the tab on screen; ViewPager also
				// builds the page next to the current one, so both are usually built at start.
				SPManager.saveString(MyOrderActivity.this, "ISCHOOSE", "2");
			} else if (list.get(position).equals("完成订单")) {
				fragment = new MyOrderFinish();
				SPManager.saveString(MyOrderActivity.this, "ISCHOOSE", "1");
				Bundle args = new Bundle();
				args.putString("arg", list.get(position));
				fragment.setArguments(args);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the list for any position.
			return list.get(position % list.size());
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity, and the override then plays the slide-right
		// exit animation.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my_oder_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
