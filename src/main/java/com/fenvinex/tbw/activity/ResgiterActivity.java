/*
 * Registration screen that pages between two ResgiterFragment instances, one per label in list,
 * with a TabPageIndicator drawing the tab strip above the ViewPager. onCreate injects the
 * annotated views and fills list, then builds the FragmentPagerAdapter and binds the pager and the
 * indicator. The list must be filled before any adapter exists, because getCount and getPageTitle
 * read it. The back row and the system back key both end in onBackPressed, which finishes with a
 * right-slide animation.
 */
package com.fenvinex.tbw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.fragment.ResgiterFragment;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_register)
public class ResgiterActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

	@ViewInject(R.id.ll_regist_back)
	private LinearLayout ll_regist_back;
	@ViewInject(R.id.regist_indicator)
	private TabPageIndicator regist_indicator; //上面的类别
	@ViewInject(R.id.regist_pager)
	private ViewPager regist_pager;//下面显示的fragment
	private FragmentPagerAdapter regist_adapter;
	/**
	 * Tab labels in page order, where index 0 is the first tab. Each label is also the argument
	 * handed to that tab's fragment.
	 */
	private List<String> list;
	
	
	@Override
	public void onCreate(Bundle arg0) {
		ViewUtils.inject(this);
		ll_regist_back.setOnClickListener(this);
		// Filled before initView because the adapter created there reads list.size() as soon as
		// the pager receives it.
		list = new ArrayList<String>();
		list.add("经销商");
		list.add("个人");
		initView();
		regist_adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		regist_pager.setAdapter(regist_adapter);
		regist_indicator.setViewPager(regist_pager);
		super.onCreate(arg0);
	}
	
	private void initView(){
		
		regist_adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		regist_pager.setAdapter(regist_adapter);
		regist_indicator.setViewPager(regist_pager);
		regist_indicator.notifyDataSetChanged();
		regist_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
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
	class TabPageIndicatorAdapter extends FragmentPagerAdapter{

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			 // Builds a new fragment for each requested position and passes its label under the
			 // key "arg". For example, position 1 yields a fragment whose "arg" is "个人".
			 Fragment fragment = new ResgiterFragment();
			 Bundle args = new Bundle();
			 args.putString("arg", list.get(position));
		     fragment.setArguments(args);
			return fragment;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index within the list. With two labels, position 3 maps to
			// index 1, while positions 0 and 1 map to themselves.
			return list.get(position % list.size());
		}
		@Override
		public int getCount() {
			return list.size();
		}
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
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		case R.id.ll_regist_back://返回按钮
			onBackPressed();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
