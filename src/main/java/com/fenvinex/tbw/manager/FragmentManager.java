/*
 * Drives a five-tab bottom bar. It finds each tab's icon and label in the given view, and on a
 * click it shows the matching fragment from the list and hides the rest. It also highlights that
 * tab and greys out the others. The clicked view maps to a list index: home 0, forum 1, search 2,
 * message 3, self 4. The list must therefore hold at least five fragments in that order. The
 * shared field currentTab records the visible index. It decides which fragment is paused and which
 * way the slide animation runs. It must stay a valid list index.
 */
package com.fenvinex.tbw.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager implements View.OnClickListener {

	private LinearLayout index, forum, cart, self;// 包含图片和文本
	/**
	 * report_image and report_tv are the search tab's icon and label; clicks on that tab come
	 * through serach.
	 */
	private	ImageView index_image,report_image,forum_image,cart_image,self_image,serach;
	private	TextView index_tv,report_tv,forum_tv,cart_tv,self_tv;
	/**
	 * fragment列表
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * fragment Content Id
	 */
	private int fragmentContentId;
	/**
	 * 当前Tab页面索引
	 */
	private int currentTab = 0 ;
	/**
	 * 用于切换Fragment
	 */
	private FragmentActivity fragmentActivity;
	/**
	 * view is the tab bar layout; tab is the index to restore when the fragments already exist.
	 */
	private View view;
	private int tab;

	/**
	 * 构造方法
	 * @param fragments Fragment管理的Fragment
	 * @param fragmentContentId Fragment填充的Id
	 */
	public FragmentManager(FragmentActivity activity, List<Fragment> fragments, int fragmentContentId, View view, int tab) {
		super();
		this.fragments = fragments;
		this.fragmentActivity = activity;
		this.fragmentContentId = fragmentContentId;
		this.view = view;
		this.tab = tab;
		// Runs last in the constructor because it reads fragments, view and tab.
		initView();
	}


	/**
	 * 初始化界面
	 */
	private void initView(){
		index = (LinearLayout)view.findViewById(R.id.index_ll);
		forum = (LinearLayout)view.findViewById(R.id.forum_ll);
		cart = (LinearLayout)view.findViewById(R.id.cart_ll);
		self = (LinearLayout)view.findViewById(R.id.self_ll);
		index_image = (ImageView)view.findViewById(R.id.index_image);
		index_tv = (TextView)view.findViewById(R.id.index_tv);
		report_image = (ImageView)view.findViewById(R.id.report_image);
		report_tv = (TextView)view.findViewById(R.id.report_tv);
		forum_image = (ImageView)view.findViewById(R.id.forum_image);
		forum_tv = (TextView)view.findViewById(R.id.forum_tv);
		cart_image = (ImageView)view.findViewById(R.id.cart_image);
		cart_tv = (TextView)view.findViewById(R.id.cart_tv);
		self_image = (ImageView)view.findViewById(R.id.self_image);
		self_tv = (TextView)view.findViewById(R.id.self_tv);
		serach = (ImageView)view.findViewById(R.id.search);
		index.setOnClickListener(this);
		forum.setOnClickListener(this);
		cart.setOnClickListener(this);
		self.setOnClickListener(this);
		serach.setOnClickListener(this);
		// If fragment 0 is already added, the activity is being rebuilt, so the saved tab is
		// restored instead of adding fragment 0 again. This needs a non-empty list.
		if(fragments.get(0).isAdded())   //忽略第一次
		{
			
			currentTab=tab;
			//页面显示
			if(currentTab==0){
				setFragment1SelectedState();
			}else if(currentTab==1){
				setFragment2SelectedState();
			}else if(currentTab==2){
				setFragment3SelectedState();
			}else if(currentTab==3){
				setFragment4SelectedState();
			}else if(currentTab==4){
				setFragment5SelectedState();
			}
			// With a tab outside 0 to 4, no tab is highlighted and this loop hides every fragment.
			showcurrentTab(currentTab);
		}
		else 
		{
			// 默认显示第一页
			FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
			// On first creation only fragment 0 is added; currentTab stays 0 and no tab highlight
			// is set here.
			ft.add(fragmentContentId, fragments.get(0));
			ft.commit();
					
		}
	

	}

	
	@Override
	public void onClick(View v) {
		// Each case switches the fragment first and then sets the bar highlight for that index.
		switch (v.getId()) {
		case R.id.search://搜索
			OnChickChanged(2);
			setFragment3SelectedState();
			break;
		case R.id.index_ll://首页
			OnChickChanged(0);
			setFragment1SelectedState();
			break;
		case R.id.forum_ll://车版
			OnChickChanged(1);
			setFragment2SelectedState();
			break;
		case R.id.cart_ll://消息
			OnChickChanged(3);
			setFragment4SelectedState();
			break;
		case R.id.self_ll://我的
			OnChickChanged(4);
			setFragment5SelectedState();
			break;

		default:
			break;

		}
	}
	
	/**
	 * The animated transaction is obtained and the old fragment paused before showTab, because
	 * showTab overwrites currentTab. A fragment not yet added is added in this transaction. The
	 * transaction is committed after showTab's own per-fragment commits.
	 */
	public void OnChickChanged(int id){
		Fragment fragment = fragments.get(id);
		
		FragmentTransaction transaction = obtainFragmentTransaction(id);
		
		// currentTab still holds the old index here, so the fragment being left is paused.
		getCurrentFragment().onPause();
		if(fragment.isAdded()){
			fragment.onResume();
		}else {
			transaction.add(fragmentContentId, fragment);	
			}
		showTab(id);
		transaction.commit();
		
		
	}
	
	//切换Tab显示，只显示当前ID的fragment
	private void showTab(int id){
		for(int i=0;i<fragments.size();i++){
			Fragment fragment = fragments.get(i);
			FragmentTransaction transaction =obtainFragmentTransaction(id);
			if(id==i){
				transaction.show(fragment);
			}else{
				transaction.hide(fragment);
			}
			transaction.commit();
		}
		
		// From here on getCurrentFragment and the next animation direction use the new index.
		currentTab=id;//更新目标的index
	}
	//显示当前要显示的tab
	private void showcurrentTab(int currentTab){
		for(int i=0 ;i<fragments.size();i++){
			Fragment fragment = fragments.get(i);
			FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
			if(currentTab==i){
				transaction.show(fragment);
			}else{
				transaction.hide(fragment);
			}	
				transaction.commit();
		}
		
	}
	
	//获取一个带动画的FragmentTransaction
	private FragmentTransaction obtainFragmentTransaction(int index){
		
		// 设置切换动画
		fragmentActivity.getSupportFragmentManager().beginTransaction();
		FragmentTransaction ft1 = fragmentActivity.getSupportFragmentManager().beginTransaction();
		// A higher index slides in from one side, and an equal or lower one from the other. Going
		// from tab 1 to 3 uses slide_left, and from 3 to 1 uses slide_right.
		if(index>currentTab){
			ft1.setCustomAnimations(
					R.anim.slide_left_in,
					R.anim.slide_left_out);
		}else{
			ft1.setCustomAnimations(
					R.anim.slide_right_in, R.anim.slide_right_out);
		}
		return ft1;
		
	}
	//获取当前的fragment
	public Fragment getCurrentFragment(){
		// Throws if currentTab is outside the list range.
		return fragments.get(currentTab);		
	}
	///获取当前的选择的tab 分页索引
	public int getCurrentTab() {

		return currentTab;
	}
	//设置选中的状态的fragment
	/*
	 * 1-首页切换
	 * */
	public void setFragment1SelectedState(){
		// Every setFragmentNSelectedState method first resets all five tabs, so only one tab is
		// highlighted afterwards.
		initBackground();
		index_image.setImageResource(R.drawable.home_light);
		index_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.content));

		
	}
	/**
	 * 2-车版切换
	 */
	public void setFragment2SelectedState(){
		initBackground();
		forum_image.setImageResource(R.drawable.car_light);
		forum_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.content));
		
	}
	/**
	 * 3-搜索切换
	 */
	public void setFragment3SelectedState(){
		initBackground();
		// Tab 3 is the search tab, drawn with the report views.
		report_image.setImageResource(R.drawable.search_light);
		report_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.content));
	}
	/**
	 * 4-消息切换
	 */
	public void setFragment4SelectedState(){
		initBackground();
		cart_image.setImageResource(R.drawable.message_light);
		cart_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.content));
	
	}
	/**
	 * 5-我的切换
	 */
	public void setFragment5SelectedState(){
		initBackground();
		self_image.setImageResource(R.drawable.personal_light);
		self_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.content));
	
	}

	/**
	 * Puts all five tabs back to the plain icon and grey text; the select methods then highlight
	 * one tab.
	 */
	public void initBackground()
	{
	
		index_image.setImageResource(R.drawable.home);
		index_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
	
		report_image.setImageResource(R.drawable.search1);
		report_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
	
		forum_image.setImageResource(R.drawable.car);
		forum_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));

		cart_image.setImageResource(R.drawable.message);
		cart_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
	
		self_image.setImageResource(R.drawable.personal);
		self_tv.setTextColor(fragmentActivity.getResources().getColor(R.color.topicGrey_black));
	
	}
}
