/*
 * Hosts the car-source tab: a two-page ViewPager ("全部" with CarAllFragment, "筛选" with
 * CarSelectFragment) under a TabPageIndicator, plus search and publish buttons. A popup with five
 * filter rows is given to the indicator along with the filter tab's title. Each row starts a
 * picker activity with its own request code, and onActivityResult stores the returned value in a
 * field and shows it on the row. "sure" passes the five values to the filter page through
 * setFilter; "clear" resets them. Publishing first asks the web service whether the user is
 * certified. The popup must exist before initViewPage runs.
 */
package com.fenvinex.tbw.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.CarBrandActivity;
import com.fenvinex.tbw.activity.CarChooseProvince;
import com.fenvinex.tbw.activity.ChooseInColorActivity;
import com.fenvinex.tbw.activity.ChooseOutColorActivity;
import com.fenvinex.tbw.activity.NormsActivity;
import com.fenvinex.tbw.activity.SearchActivity;
import com.fenvinex.tbw.activity.SendCarActivity;
import com.fenvinex.tbw.bean.UserRZEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarFragment extends BaseFragment implements View.OnClickListener{
	// 搜索 发布车源
	@ViewInject(R.id.search)
	private TextView search;
	@ViewInject(R.id.sendcar)
	private TextView send;
	private FragmentActivity activity;

	// 车源 全部 & 筛选
	
	private FragmentPagerAdapter adapter;
	/**
	 * Tab titles; its size is the page count, and getPageTitle and getItem read from it.
	 */
	private List<String> list;
	
	private PopupWindow popupWindow;
	private RelativeLayout car_type,outcolor,incolor,norms,car_Location,sure,clear;
	private TextView carType_text,outcolor_text,incolor_text,norms_text,location_text;
	/**
	 * Labels of picked values, appended on each pick and emptied by "clear".
	 */
	private List<String> selection ;
	WindowManager windowManager;

	@ViewInject(R.id.titles)
	TabPageIndicator indicator;
	@ViewInject(R.id.page)
	private ViewPager pager;
	
	/**
	 * The five values sent to the filter page; "" means nothing picked, and "clear" sets each back
	 * to "".
	 */
	private String CarModel = "";
	private String normsID = "";
	private String InsdeColor = "";
	private String OutsideColor = "";
	private String CarLocationID = "";
	/**
	 * Names returned by the pickers for display, separate from the IDs above.
	 */
	private String carType;
	private String norms1;
	private String outColor;
	private String inColor;
	private String location;
	/**
	 * Replaced by instantiateItem with the filter tab's page, also one the pager reuses after a
	 * recreation without getItem. After that, the "sure" button talks to the instance actually shown.
	 */
	CarSelectFragment fragment =new CarSelectFragment();
	
	
	private View view;
	@Override
	protected View initView(LayoutInflater inflater) {

		View view = inflater.inflate(R.layout.fragment_car,null);
		
		// Fills the @ViewInject fields search, send, indicator and pager, so it must run before
		// they are used below.
		ViewUtils.inject(this, view); //注入view和事件
		search.setOnClickListener(this);
		send.setOnClickListener(this);
		
		selection = new ArrayList<String>();
		list = new ArrayList<String>();
		// Kept before initViewPage, which passes activity to setViewPager1.
		activity = getActivity();
		list.add("全部");
		list.add("筛选");
		windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);  
		// Must come before initViewPage, which hands popupWindow to the indicator.
		setUpPopupWindow();
		
		initViewPage();
		// A new 车版 tab has no lists to keep: both pages load, even where a car source screen
		// opened before it (CarYuanInfoActivity) left "isReflash" false.
		SPManager.saveBoolean(getActivity(), "isReflash", true);
		
		// A second adapter replaces the one set in initViewPage, and the pager and indicator are
		// bound to it again.
		adapter=new TabPageIndicatorAdapter(getActivity().getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);

		return view;
    
}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}
	
	// 加载 全部 & 筛选
	private void initViewPage(){

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		adapter=new TabPageIndicatorAdapter(getActivity().getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager1(activity);
		
		  
		 // The indicator gets the popup, the filter tab's title "筛选" and the window manager.
		 indicator.setViewPager(pager,popupWindow,true,true,"筛选",windowManager);
		
		 
		 indicator.notifyDataSetChanged();

		
	    // Every callback is empty; page changes trigger nothing here.
	    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	    	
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
	
	/**
	 * 发布车源 搜索
	 */
	@Override
	public void onClick(View arg0) {
		
		// One handler for the two title buttons and the seven popup rows. Picker request codes 1
		// to 5 match the request codes onActivityResult checks.
		switch (arg0.getId()) {
		case R.id.search: // 搜索
			Intent intent = new Intent(getActivity(),SearchActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.sendcar: //发布车源
			// SendCarActivity opens only after the certification answer, inside isUserRZ.
			isUserRZ();
			break;
		case R.id.car_type://车型
			intent = new Intent(getActivity(),CarBrandActivity.class);
			startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.outcolor://外色
			intent = new Intent(getActivity(),ChooseOutColorActivity.class);
			startActivityForResult(intent, 2);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.incolor://内色
			intent = new Intent(getActivity(),ChooseInColorActivity.class);
			startActivityForResult(intent, 3);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.norms://规格
			intent = new Intent(getActivity(),NormsActivity.class);
			startActivityForResult(intent, 4);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.car_location://地区
			intent = new Intent(getActivity(),CarChooseProvince.class);
			startActivityForResult(intent, 5);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.sure://确定筛选
			 	// Unset values go as ""; the target is the filter page the pager actually shows.
			 	fragment.setFilter(CarModel, normsID, InsdeColor, 
			 			OutsideColor, CarLocationID);
			 	popupWindow.dismiss();
			break;
		case R.id.clear://清空选择
			// Labels and values are reset, but the popup stays open and setFilter is not called,
			// so the filter page keeps its last filter until "sure".
			selection.clear();
			carType_text.setText("车型");
			outcolor_text.setText("外色");
			incolor_text.setText("内色");
			norms_text.setText("规格");
			location_text.setText("地区");
			CarModel = "";
			normsID = "";
			InsdeColor = "";
			OutsideColor = "";
			CarLocationID = "";
			
			break;
		default:
			break;
		}
		
	}
	
	/*************************************************车源  筛选********************************************************/
	// 设置popwindow  显示的ui
	private void setUpPopupWindow() {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.seletionfragment, null);
		car_type = (RelativeLayout) view
				.findViewById(R.id.car_type);
		carType_text = (TextView) view
				.findViewById(R.id.carType_text);
		outcolor = (RelativeLayout) view
				.findViewById(R.id.outcolor);
		outcolor_text = (TextView) view
				.findViewById(R.id.outcolor_text);
		incolor = (RelativeLayout) view
				.findViewById(R.id.incolor);
		incolor_text = (TextView) view
				.findViewById(R.id.incolor_text);
		norms = (RelativeLayout) view
				.findViewById(R.id.norms);
		norms_text = (TextView) view
				.findViewById(R.id.norms_text);		
		car_Location = (RelativeLayout) view
				.findViewById(R.id.car_location);
		location_text = (TextView) view
				.findViewById(R.id.location_text);	
		
		sure = (RelativeLayout) view
				.findViewById(R.id.sure);
		clear = (RelativeLayout) view
				.findViewById(R.id.clear);
		
		
		car_type.setOnClickListener(this);
		outcolor.setOnClickListener(this);
		incolor.setOnClickListener(this);
		norms.setOnClickListener(this);
		car_Location.setOnClickListener(this);
		sure.setOnClickListener(this);
		clear.setOnClickListener(this);
		
		//获取手机屏幕尺寸
		WindowManager wm = getActivity().getWindowManager();  
		// Popup size is half the screen width by a third of its height. Example: 1080 x 1920 gives
		// 540 x 640.
		int width = wm.getDefaultDisplay().getWidth();  
		int height = wm.getDefaultDisplay().getHeight(); 
		
		 // Built once and reused; its rows are the labels onActivityResult updates.
		 popupWindow = new PopupWindow(view, width/2, height/3);
		 
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch checks both codes, so a result only updates the row whose picker started it.
		// The colour pickers can also answer 20 or 30, handled below as custom colours.
		if(resultCode == 1){
			if (requestCode == 1) {
				// These branches read extras straight from data, so a picker must answer with an
				// Intent carrying them.
				Bundle b=data.getExtras(); //data为B中回传的Intent
				String type=b.getString("type");
				String Mid = b.getString("Mid");
				carType = type;
				// The model ID "Mid" is what gets sent; the name "type" is only shown.
				CarModel = Mid;
				selection.add(carType);
				carType_text.setText(type);
			}
		}else if (resultCode == 2) {
			if (requestCode == 2) {
				Bundle b=data.getExtras(); //data为B中回传的Intent
				String s=b.getString("outColor");
				OutsideColor = s;
				selection.add(outColor);
				outcolor_text.setText(s);
			}
		}else if (resultCode == 3) {
			
			if (requestCode == 3) {
				Bundle b=data.getExtras(); //data为B中回传的Intent
				String s=b.getString("incolor");
				InsdeColor = s;
				selection.add(inColor);
				incolor_text.setText(s);
			}
		}else if (resultCode == 4) {
			if (requestCode == 4) {
				Bundle b=data.getExtras(); //data为B中回传的Intent
				String s=b.getString("norms");
				// The spec ID is what gets sent; the name is shown and kept in norms1.
				normsID = b.getString("normsID");
				norms1 = s;
				selection.add(norms1);
				norms_text.setText(s);
								
			}
		}else if (resultCode == 5) {
			if (requestCode == 5) {
				Bundle b=data.getExtras(); //data为B中回传的Intent
				String s = b.getString("allName");
				// The city ID is sent and the full place name shown; nothing is added to
				// selection.
				CarLocationID = b.getString("cityID");
				location_text.setText(s);
								
			}
		}else if(resultCode == 20){//外色 自定义
			if (requestCode == 2) {
				Bundle b = data.getExtras(); //data为B中回传的Intent
				String s = b.getString("customColor");
				outColor = s;
				OutsideColor = s;
				selection.add(outColor);
				outcolor_text.setText(s);
								
			}
		}else if(resultCode == 30){//内色 自定义
			if (requestCode == 3) {
				Bundle b = data.getExtras(); //data为B中回传的Intent
				String s = b.getString("customColor");
				inColor = s;
				InsdeColor = s;
				selection.add(inColor);
				incolor_text.setText(s);
								
			}
		}

	}
	
	/*************************** 判断用户认证 ***************************************/
	
	public void isUserRZ(){
		
		// Offline, only a toast shows and no request is sent.
		if (NetWorkUtils.isConnected(getActivity())) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				
				@Override
				public void OnGetData(String result) {
					
					//解析认证结果
					Gson gson = new Gson();
					UserRZEntity rz = gson.fromJson(result, UserRZEntity.class);
					// Only isCertify "1" opens SendCarActivity with TAG "1". No answer, a false
					// flag or missing data shows nothing, and other values show the not-certified
					// toast.
					if (rz != null && rz.isFlag()) {
						if (rz.getData() != null) {
							if (rz.getData().getIsCertify().equals("1")) {
								Intent intent = new Intent(getActivity(),SendCarActivity.class);
								intent.putExtra("TAG", "1");
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							}else{
								Toast.makeText(getActivity(), "您尚未认证，认证后方可发布!", Toast.LENGTH_SHORT).show();
							}
						}
							
					}
					
				}
			});

			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=IsUserRZ";
				Map<String, String> map = new HashMap<String, String>();
				// The stored user ID, or null when none was saved.
				map.put("UserID", SPManager.getString(getActivity(), "uid", null));

				util.postRequest(url, map);
					
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/************************ 认证结束 ******************************************/
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		
		public TabPageIndicatorAdapter(FragmentManager fm) {
			  super(fm);
		  }
		
		
		 @Override
		 public CharSequence getPageTitle(int position) {
			 // The modulo maps any position onto a title. Example: position 3 gives 3 % 2 = 1,
			 // "筛选".
			 return list.get(position %list.size());
		 }

		 @Override
		 public int getCount() {                     
				return list.size();
		 }

		 @Override
		 public Fragment getItem(int position) {
			
			 Fragment fragment = null;
			// Position 0 is the list of all sources, given its tab title under "arg".
			if (position == 0) {
				fragment = new CarAllFragment();
				// 传递对象，服务与 fragment之间的传递
				Bundle bundle = new Bundle();
				bundle.putString("arg", list.get(position));
				fragment.setArguments(bundle);
				
				
			}else if(position == 1){
				// instantiateItem stores the page in the outer field so that onClick can reach
				// it. The bundle copies the filter values only at creation. FragmentPagerAdapter
				// reuses a fragment it already holds, so later changes reach this page only
				// through setFilter.
				CarFragment.this.fragment = new CarSelectFragment();
				fragment = CarFragment.this.fragment;
				// 传递对象，服务与 fragment之间的传递
				Bundle bundle = new Bundle();
				bundle.putString("CarModel", CarModel);
				bundle.putString("normsID", normsID);
				bundle.putString("InsdeColor", InsdeColor);
				bundle.putString("OutsideColor", OutsideColor);
				bundle.putString("CarLocationID", CarLocationID);
				fragment.setArguments(bundle);
				
			}

			// getCount is 2 after initView, so only positions 0 and 1 are asked for.
			return fragment;
		 }

		 @Override
		 public Object instantiateItem(ViewGroup container, int position) {
			 // The page the pager shows, made by getItem or restored from the fragment manager.
			 Object item = super.instantiateItem(container, position);
			 // The cast holds because getItem makes a CarSelectFragment for position 1.
			 if (position == 1) {
				 CarFragment.this.fragment = (CarSelectFragment) item;
			 }
			 return item;
		 }
		 
		
		
	}
	

	 

}
