/*
 * Hosts two tabs, 全部 and 我的, in a ViewPager linked to a TabPageIndicator. Each page is a
 * CHomeSearchFragment that gets its tab title as the "arg" argument, which that fragment turns
 * into its search mode. The list of titles has to be filled before any adapter is attached,
 * because the adapter's count and titles both read from it.
 */
package com.fenvinex.tbw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CSearchFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	public static String TAG = CSearchFragment.class.getSimpleName();
	@ViewInject(R.id.search_pager)
	private ViewPager search_pager;
	@ViewInject(R.id.search_indicator)
	private TabPageIndicator search_indicator;
	private FragmentPagerAdapter search_adapter;
	private List<String> list;

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.csearch_fragment, null);
		ViewUtils.inject(this, view);
		// The titles are added before initTabView because setting the adapter there already
		// depends on list for the count and titles.
		list = new ArrayList<String>();
		list.add("全部");
		list.add("我的");
		initTabView();
		search_adapter = new TabPageIndicatorAdapter(getActivity()
				.getSupportFragmentManager());
		search_pager.setAdapter(search_adapter);
		search_indicator.setViewPager(search_pager);
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built on each call. Position 0 gets "全部", which selects the
			// all-posts mode, and position 1 gets "我的", which selects the user's own posts.
			CHomeSearchFragment fragment = new CHomeSearchFragment();
			Bundle args = new Bundle();
			args.putString("arg", list.get(position));
			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo wraps the position into range: with two titles, position 3 would give
			// "我的". Since getCount returns 2, positions stay at 0 and 1.
			return list.get(position % list.size());
		}

		@Override
		public int getCount() {

			return list.size();
		}
	}

	private void initTabView() {
		search_adapter = new TabPageIndicatorAdapter(getActivity()
				.getSupportFragmentManager());
		search_pager.setAdapter(search_adapter);
		search_indicator.setViewPager(search_pager);
		search_indicator.notifyDataSetChanged();
		search_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}
}
