/*
 * Hosts a two-tab pager whose pages are labelled from list, each showing a MyAllNewsFragment that
 * receives its label under the key "arg". xUtils injection sets the layout and fills indicator and
 * pager, so ViewUtils.inject must run before either is used. list must be filled before
 * initViewPage, because the adapter reads it for the count, the titles and the fragment arguments.
 * Selecting a page shows that page's label in a toast.
 */
package com.fenvinex.tbw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.fragment.MyAllNewsFragment;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.search_cheyuan)
public class CarFaCheYuanActivity extends FragmentActivity implements View.OnClickListener
{
	@ViewInject(R.id.titles)
	private TabPageIndicator indicator;
	@ViewInject(R.id.page)
	private ViewPager pager;
	private FragmentPagerAdapter adapter;
	private List<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Filled before initViewPage so the adapter reports a count of 2 when it is attached.
		list = new ArrayList<String>();
		list.add("车源");
		list.add("商家");
		initViewPage();
		// This replaces the adapter built in initViewPage, so the pager and indicator end up bound
		// to this second instance.
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager); // 必须放在ViewPager初始化之后

	}

	private void initViewPage()
	{
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		indicator.notifyDataSetChanged();
		// Position indexes list directly, so the toast text matches the selected tab's title.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				Toast.makeText(CarFaCheYuanActivity.this, list.get(position), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter
	{

		public TabPageIndicatorAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
			// so each label is passed once per fragment.
			android.support.v4.app.Fragment fragment = new MyAllNewsFragment();
			Bundle args = new Bundle();
			args.putString("arg", list.get(position));
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// With two labels, position 3 would map to list.get(1); within getCount's range the
			// modulo leaves the position unchanged.
			return list.get(position % list.size());
		}

		@Override
		public int getCount()
		{
			return list.size();
		}
	}

	@Override
	public void onClick(View v)
	{

	}
}
