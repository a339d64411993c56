/*
 * Shows a dealer-style home page for the user whose id arrives in the "friendId" extra. The page
 * has a header with two images, a company name and an address, and a two-tab pager whose fragments
 * both get that id. downLoadData posts the logged-in uid and the viewed id to the server, and its
 * callback fills the header, the tab titles with two counts, the phone number and the friendship
 * status in IsFriend. onClick reads that status to open a chat, send a friend request through
 * downLoadDatas, or show the pending label, and phone() reads the stored number. The action bar is
 * hidden when the viewed id equals the logged-in uid.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.MyApplication;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.CarDealerHomeEntity;
import com.fenvinex.tbw.fragment.CarSellFragment;
import com.fenvinex.tbw.fragment.HomeSearchFragment;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.GsonUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator_NoChange;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ContentView together with ViewUtils.inject sets the layout and fills every ViewInject field, so
 * these views are null until inject runs in onCreate.
 */
@ContentView(R.layout.car_seller_worker)
public class CarSellerHomeWorkerActityextends extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	@ViewInject(R.id.background22)
	private ImageView background1;
	@ViewInject(R.id.page1)
	private ViewPager pager;
	@ViewInject(R.id.titles1)
	private TabPageIndicator_NoChange indicator;
	@ViewInject(R.id.add_or_chat_friend)
	private TextView add_or_chat_friend;
	@ViewInject(R.id.back_car_home)
	private LinearLayout back_car_home;
	@ViewInject(R.id.friend_call)
	private TextView friend_call;
	@ViewInject(R.id.companyName_car_home)
	private TextView companyName_car_home;
	@ViewInject(R.id.companyAdress_car_home)
	private TextView companyAdress_car_home;
	@ViewInject(R.id.background21)
	private ImageView background21;
	@ViewInject(R.id.chat_FriendInfo_next)
	private RelativeLayout chat_FriendInfo_next;
	@ViewInject(R.id.Chat_addFriendInfo)
	private LinearLayout Chat_addFriendInfo;
	
	
	private final String Tag = CarSellerWorkerActivity.class.getSimpleName();
	private String userID;
	private DisplayImageOptions option;
	private Bitmap bitmap;
	private List<String> list;
	private List<String> ID;
	/**
	 * Both counts start as "0" and only change when a successful server reply arrives; they are
	 * kept as strings because they go straight into tab titles.
	 */
	private String CarNum = "0";
	private String EmployeeNum = "0";
	private FragmentPagerAdapter adapter;
	private String phone;
	/**
	 * Holds "0", "1" or "2" as sent by the server, and onClick also sets it to "2" locally; it
	 * stays null until the first successful reply.
	 */
	private String IsFriend;
	//获取的跳转信息
	private String jumpInfo="2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any view field below is touched, since it is what assigns them.
		ViewUtils.inject(this);
		option = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.pic)
				.showImageOnFail(R.drawable.pic)
				.cacheInMemory(true)
				.build();
		// Two placeholder entries make getCount return 2, giving exactly two tabs; the visible tab
		// text is set through indicator.notifyDataSetChanged instead.
		list = new ArrayList<String>();
		list.add("");
		list.add("");
		Intent intent = getIntent();
		userID = intent.getStringExtra("friendId");
		// The default "2" is replaced only when the extra is present; any other value turns off
		// the profile link in onClick.
		if (intent.getStringExtra("jumpInfo")!=null) {
			jumpInfo=intent.getStringExtra("jumpInfo");
		}
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		back_car_home.setOnClickListener(this);
		background1.setOnClickListener(this);
		chat_FriendInfo_next.setOnClickListener(this);
		add_or_chat_friend.setOnClickListener(this);
		friend_call.setOnClickListener(this);
		// This sends the first request, and onResume, which follows creation, posts the same
		// request again.
		initViewPage();
		super.onCreate(savedInstanceState);

	}

	private void initViewPage() {
		// downLoadData only queues the request, so CarNum below still holds its earlier value ("0"
		// on first use) and the titles show zero counts until the callback rewrites them.
		downLoadData();
		ID = new ArrayList<String>();
		// The branch picks spacing by digit count: "0" has length 1 and gets two spaces, "12" has
		// length 2 and gets one; a three-digit count matches neither and leaves the titles
		// untouched here.
		if (CarNum.length()==2) {
			indicator.notifyDataSetChanged("车源 " + CarNum, "寻车  " + EmployeeNum);
		} else if (CarNum.length()==1) {
			indicator.notifyDataSetChanged("车源  " + CarNum, "寻车  " + EmployeeNum);
		}
		
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {			
			
			@Override
			public void onPageSelected(int index) {			
				
				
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
	 * Builds the fragment for each tab on demand; both tabs receive the viewed user's id under
	 * "userID".
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {

			super(fm);

		}

		@Override
		public Fragment getItem(int pos) {
			// Only positions 0 and 1 are ever requested because getCount is 2, so the null default
			// is not returned in practice.
			Fragment fragment = null;
			if (pos == 0) {
				fragment = new CarSellFragment();
				Bundle bundle = new Bundle();
				bundle.putString("userID", userID);
				fragment.setArguments(bundle);
			}
			 else if (pos == 1) {
				fragment = new HomeSearchFragment();
				Bundle bundle = new Bundle();
				bundle.putString("userID", userID);
				// Besides the id, the search tab gets an extra "CarHome" key that the sell tab
				// does not.
				bundle.putString("CarHome", "CarHome");
				fragment.setArguments(bundle);
			}
			return fragment;

		}

		@Override
		public CharSequence getPageTitle(int position) {	
			// The modulo keeps the index inside the two-entry list.
			return list.get(position % list.size());
		}
		@Override
		public int getCount() {
			return list.size();
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_car_home:
			onBackPressed();
			break;
		case R.id.chat_FriendInfo_next:
			// The profile screen opens only when jumpInfo is "2", passing the same friend id plus
			// a "P2PCard" marker.
			if (jumpInfo.equals("2")) {
				Intent intent = new Intent(this,FriendInfoActivity.class);
				intent.putExtra("friendId", userID);
				intent.putExtra("P2PCard","p2pCard");
				startActivity(intent);
			}
			break;
			/*********拨打电话************/
		case R.id.friend_call:
			phone();
			break;
		case R.id.add_or_chat_friend:
			// Status "1" opens the chat screen from MyApplication.mIMKit; "0" sends a friend
			// request; "2" only shows the pending label again.
			if (IsFriend.equals("1")) {
				Intent intent = MyApplication.mIMKit
						.getChattingActivityIntent(userID);
				startActivity(intent);
			} else if (IsFriend.equals("0")) {
				downLoadDatas(userID);
				// The status is set to "2" straight after posting, so a second tap shows the
				// pending label instead of sending another request, even before the server
				// answers.
				IsFriend="2";
			}else if (IsFriend.equals("2")) {
				add_or_chat_friend.setText("等待验证");
			}
			break;
		}

	}

	/**
	 * The dialog is built once and kept in the dialog field; later calls reuse it and show it only
	 * if it is not already visible.
	 */
	public void getDialog() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this)
					.setItems(new String[] { "更改背景图片", "取消" },
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int which) {
									if (which == 0) {
										Intent intent = new Intent(
												CarSellerHomeWorkerActityextends.this, ChangeBackgroundActivity.class);
										// Request code 1 launches the background chooser, and its
										// reply is handled in onActivityResult.
										startActivityForResult(intent, 1);
										overridePendingTransition(
												R.anim.slide_left_in,
												R.anim.slide_left_out);
									}
								}
							}).create();
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish runs after the default back handling, and the transition override gives the
		// slide-right exit animation.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, and on 1 the returned "bitmap" parcelable replaces the
		// large header image.
		if (resultCode == 1) {
			bitmap = data.getExtras().getParcelable("bitmap");
			background1.setImageBitmap(bitmap);
		}
	}

	private AlertDialog dialog;

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
	}

	
	
	
	/**添加朋友
	 * @param FriendUserId
	 */
	public void downLoadDatas(String FriendUserId) {
		// With no connection only a toast is shown and the friend request is not sent.
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					BaseEntity baseEntity = GsonUtils.jsonToBean(result,
							BaseEntity.class);
					// The button text changes to the pending label only when the reply's flag is
					// true; a false flag leaves it as it is.
					if (baseEntity.flag) {
						add_or_chat_friend.setText("等待验证");
					} 
				}
			});
			try {
				String url = "http://www.carapp.example:9004/WebService/TBMessage.ashx?action=OpenimUsersAddApply";
				Map<String, String> map = new HashMap<String, String>();
				// The sender is the logged-in user's stored uid, and the receiver is the id passed
				// in.
				map.put("UserID",
						SPManager.getString(this, "uid", null));
				map.put("FriendUserID", FriendUserId);
				map.put("Remark", "nihao");
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}
	public void phone(){
		// The number is shown in the prompt; the negative button does nothing, and the positive
		// one dials it directly with ACTION_CALL and a "tel:" URI.
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setMessage("是否拨打电话"+phone)
		.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		})
		.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// 意图   动作界面
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
				// ACTION_CALL places the call at once rather than opening the dialer.
				startActivity(intent);
			}
		});
		ab.show();
	}
	
	
	/**
	 * Loads the page data; every header value is read from the first element of the reply's top
	 * list.
	 */
	public void downLoadData() {
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Log.e(Tag, "车源主页获取数据-----"+result);
					Gson gson = new Gson();
					CarDealerHomeEntity car = gson.fromJson(result, CarDealerHomeEntity.class);
					// Success is decided by an exact match on the reply's message text, and
					// anything else shows the server-error toast.
					if (car.getMsg().equals("获取数据成功")) {
						
						ImageLoader.getInstance().displayImage(
								car.getData().getTop()
								.get(0).getHeadImgThumb(),
								background21, option);
						ImageLoader.getInstance().displayImage(
								car.getData().getTop()
								.get(0).getGalleryPhotosImgThumb(),
								background1, option);
						//名字
						companyName_car_home.setText(car.getData().getTop().get(0).getCompanyName());
						//公司地址
						companyAdress_car_home.setText(car.getData().getTop().get(0).getAddress());
						//车源数量
						CarNum = car.getData().getTop()
								.get(0).getCarNum();
						EmployeeNum = car.getData().getTop()
								.get(0).getCarFindNum();
						//获取好友状态
						IsFriend = car.getData().getTop()
								.get(0).getIsFriend();
						Log.e(Tag,IsFriend+"----------好友状态------");
						//获取手机号
						phone = car.getData().getTop().get(0).getPhone();
						//获取登陆者的id
						String myId = SPManager.getString(CarSellerHomeWorkerActityextends.this, "uid", "");
						
						// Each known status sets its button label and shows the action bar; an
						// unknown value leaves both as they were.
						if (IsFriend.equals("1")) {
							add_or_chat_friend.setText("发送消息");
							Chat_addFriendInfo.setVisibility(View.VISIBLE);
						}else if (IsFriend.equals("0")) {
							add_or_chat_friend.setText("加为好友");
							Chat_addFriendInfo.setVisibility(View.VISIBLE);
						}else if (IsFriend.equals("2")) {
							add_or_chat_friend.setText("等待验证");
							Chat_addFriendInfo.setVisibility(View.VISIBLE);
						}
						//如果点到的是自己则下面的布局不显示
						if (myId.equals(userID)) {
							Chat_addFriendInfo.setVisibility(View.GONE);
						}
						// This always uses the two-space format, unlike the length-based choice in
						// initViewPage.
						indicator.notifyDataSetChanged("车源  " + CarNum, "寻车  " + EmployeeNum);
					}else {
						Toast.makeText(CarSellerHomeWorkerActityextends.this,
								"服务器异常，获取数据失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});			
			try {
				Map<String, String> map = new HashMap<String, String>();
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarDealerHome";
				// CarDealerID carries the logged-in uid and OtherID the viewed user, the same pair
				// onCreate took from storage and the intent.
				map.put("CarDealerID",SPManager.getString(this, "uid", null));
				map.put("OtherID",userID);
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so the header, counts and friendship status are
		// fetched again each time.
		downLoadData();
		super.onResume();
	}
	
}
