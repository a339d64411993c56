/*
 * Shows one car order from the buyer's side as a step-by-step timeline, and lets the user upload,
 * view or replace the order's car images, contract images and inspection video. getData posts the
 * order id and the stored uid, then shows timeline rows and buttons according to the returned
 * order status and process step. An image upload happens in two stages. A button saves a mode from
 * "0" to "3" under the preference key isAddImg and opens a picture popup; later, onResume reads
 * that mode and sends every path in Bimp.drr to cloud storage with the token that LoadToken
 * fetched. Uploaded URLs collect in fileUrls until the last image finishes, then addInfo or upFile
 * records them on the server, clears fileUrls and refreshes the page through getData, and video
 * takes the same route through CameraActivity and onActivityResult.
 */
package com.fenvinex.tbw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.lookphoto.ImagePagerActivity;
import com.fenvinex.tbw.bean.Bimp;
import com.fenvinex.tbw.bean.DeleteOrderEntity;
import com.fenvinex.tbw.bean.GetUpFileEntity;
import com.fenvinex.tbw.bean.OrderInfoEntity;
import com.fenvinex.tbw.bean.QiNiuToken;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.FileUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.view.OrderPicPopupWindow;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

@ContentView(R.layout.activity_my_orderbuy_info)
public class OrderInfoBuyActivity extends BaseActivity {
	/**
	 * Back row: onClick sends it to onBackPressed, which also clears the shared Bimp picture
	 * state.
	 */
	@ViewInject(R.id.ll_myOrderBuy_info_backs)
	private LinearLayout ll_myOrderBuy_info_back;
	@ViewInject(R.id.myOrderBuy_info_addresss)
	private TextView name;
	@ViewInject(R.id.myOrderBuy_info_carNames)
	private TextView carName;

	@ViewInject(R.id.myOrderBuy_info_transaction_prices)
	private TextView finalMoney;
	@ViewInject(R.id.myOrderBuy_info_deposit_moneys)
	private TextView todoMoney;
	@ViewInject(R.id.myOrderBuy_info_orderNums)
	private TextView orderNum;
	/**
	 * initData sets this to "买家", and getData sets the same text again when CarBuyOrSall is
	 * "saler", so the label never changes on screen.
	 */
	@ViewInject(R.id.buy_userType)
	private TextView userType;
	/**
	 * Container for the whole timeline: every detail or cancel reply makes it visible, and
	 * DefulView hides it for order status "2".
	 */
	@ViewInject(R.id.buyOrder_allItem)
	private LinearLayout allItem;

	/**
	 * Shown only at process step "1", and hidden again once step "2" arrives.
	 */
	@ViewInject(R.id.orderBuy_upImgBt)
	private Button upCarImg;
	/**
	 * Each timeline row is an icon (ivNN), a container (itemNN) and a title/time pair
	 * (tvNN01/tvNN02). getData selects the icon for the current step and shows every row up to it.
	 * Icon and row numbers do not always line up: step "4" selects iv07 and shows item06/item07.
	 */
	@ViewInject(R.id.buyOrder_iv02)
	private ImageView iv02;
	@ViewInject(R.id.buyOrder_Linear02)
	private LinearLayout item02;
	@ViewInject(R.id.orderBuy_tv101)
	private TextView tv101;
	@ViewInject(R.id.orderBuy_tv102)
	private TextView tv102;
	@ViewInject(R.id.orderBuy_tv201)
	private TextView tv201;
	@ViewInject(R.id.orderBuy_tv202)
	private TextView tv202;

	@ViewInject(R.id.buyOrder_iv03)
	private ImageView iv03;
	@ViewInject(R.id.buyOrder_Linear03)
	private LinearLayout item03;
	@ViewInject(R.id.orderBuy_tv301)
	private TextView tv301;
	@ViewInject(R.id.orderBuy_tv302)
	private TextView tv302;

	@ViewInject(R.id.buyOrder_iv04)
	private ImageView iv04;
	@ViewInject(R.id.buyOrder_Linear04)
	private LinearLayout item04;
	@ViewInject(R.id.orderBuy_tv401)
	private TextView tv401;
	@ViewInject(R.id.orderBuy_tv402)
	private TextView tv402;

	@ViewInject(R.id.buyOrder_iv05)
	private ImageView iv05;
	@ViewInject(R.id.buyOrder_Linear05)
	private LinearLayout item05;
	@ViewInject(R.id.orderBuy_tv501)
	private TextView tv501;
	@ViewInject(R.id.orderBuy_tv502)
	private TextView tv502;

	@ViewInject(R.id.buyOrder_iv07)
	private ImageView iv07;
	@ViewInject(R.id.buyOrder_Linear06)
	private LinearLayout item06;
	@ViewInject(R.id.orderBuy_tv601)
	private TextView tv601;
	@ViewInject(R.id.orderBuy_tv602)
	private TextView tv602;

	@ViewInject(R.id.buyOrder_iv09)
	private ImageView iv09;
	@ViewInject(R.id.buyOrder_Linear07)
	private LinearLayout item07;
	@ViewInject(R.id.orderBuy_tv701)
	private TextView tv701;
	@ViewInject(R.id.orderBuy_tv702)
	private TextView tv702;

	@ViewInject(R.id.buyOrder_iv10)
	private ImageView iv10;
	@ViewInject(R.id.buyOrder_Linear08)
	private LinearLayout item08;
	@ViewInject(R.id.orderBuy_tv801)
	private TextView tv801;
	@ViewInject(R.id.orderBuy_tv802)
	private TextView tv802;

	@ViewInject(R.id.buyOrder_iv12)
	private ImageView iv12;
	@ViewInject(R.id.buyOrder_Linear09)
	private LinearLayout item09;
	@ViewInject(R.id.orderBuy_tv901)
	private TextView tv901;
	@ViewInject(R.id.orderBuy_tv902)
	private TextView tv902;

	@ViewInject(R.id.buyOrder_iv13)
	private ImageView iv13;
	@ViewInject(R.id.buyOrder_Linear10)
	private LinearLayout item10;
	@ViewInject(R.id.orderBuy_tv1001)
	private TextView tv1001;
	@ViewInject(R.id.orderBuy_tv1002)
	private TextView tv1002;

	@ViewInject(R.id.buyOrder_Linear11)
	private LinearLayout item11;
	@ViewInject(R.id.orderBuy_tv1101)
	private TextView tv1101;
	@ViewInject(R.id.orderBuy_tv1102)
	private TextView tv1102;
	@ViewInject(R.id.buyOrder_iv14)
	private ImageView iv14;
	@ViewInject(R.id.buyOrder_Linear12)
	private LinearLayout item12;
	@ViewInject(R.id.orderBuy_tv1201)
	private TextView tv1201;
	@ViewInject(R.id.orderBuy_tv1202)
	private TextView tv1202;
	@ViewInject(R.id.buyOrder_Linear13)
	private LinearLayout item13;
	@ViewInject(R.id.buyOrder_Linear14)
	private LinearLayout item14;
	@ViewInject(R.id.orderBuy_tv1301)
	private TextView tv1301;
	@ViewInject(R.id.orderBuy_tv1302)
	private TextView tv1302;

	/**
	 * Creation-time text of the first row, refilled from OrderCreTime in every in-progress and
	 * completed branch.
	 */
	@ViewInject(R.id.orderBuy_tv002)
	private TextView tv002;
	/**
	 * searchImg, searchPager and searchMovie are clickable texts that call search with file type
	 * "1", "2" and "3" respectively.
	 */
	@ViewInject(R.id.orderBuy_searchImg)
	private TextView searchImg;
	/**
	 * changeBt replaces car images (mode "1"), changePageBt replaces contract images (mode "3")
	 * and changeMovie replaces the video (isAddmovie false).
	 */
	@ViewInject(R.id.orderBuy_changeBt)
	private Button changeBt;
	@ViewInject(R.id.orderBuy_upPagerBt)
	private Button upPagerBt;
	@ViewInject(R.id.orderBuy_searchPager)
	private TextView searchPager;
	@ViewInject(R.id.orderBuy_changePageBt)
	private Button changePageBt;
	@ViewInject(R.id.orderBuy_upMovieBt)
	private Button upMovieBt;
	@ViewInject(R.id.orderBuy_searchMovie)
	private TextView searchMovie;
	@ViewInject(R.id.orderBuy_changeMovie)
	private Button changeMovie;

	/**
	 * Connector segments between timeline rows. Each step makes visible every segment up to its
	 * own row, so step "8" and the completed state show view01 through view13.
	 */
	@ViewInject(R.id.orderBuy_view01)
	private View view01;
	@ViewInject(R.id.orderBuy_view02)
	private View view02;
	@ViewInject(R.id.orderBuy_view03)
	private View view03;
	@ViewInject(R.id.orderBuy_view04)
	private View view04;
	@ViewInject(R.id.orderBuy_view05)
	private View view05;
	@ViewInject(R.id.orderBuy_view06)
	private View view06;
	@ViewInject(R.id.orderBuy_view07)
	private View view07;

	@ViewInject(R.id.orderBuy_view08)
	private View view08;
	@ViewInject(R.id.orderBuy_view09)
	private View view09;
	@ViewInject(R.id.orderBuy_view10)
	private View view10;
	@ViewInject(R.id.orderBuy_view11)
	private View view11;
	@ViewInject(R.id.orderBuy_view12)
	private View view12;
	@ViewInject(R.id.orderBuy_view13)
	private View view13;

	/**
	 * Log tag used by every Log.e call in this activity.
	 */
	private final String TAG = OrderInfoBuyActivity.class.getSimpleName();

	/**
	 * Comma-joined CDN URLs built by doUpload for an image batch, or the single URL from a video
	 * upload. It is sent as FileUrl and reset to "" after each server reply and at the start of
	 * each image batch.
	 */
	private String fileUrls = "";

	/**
	 * Stays "" unless initData finds the ORDERID extra; while it is empty, getData sends nothing.
	 */
	private String orderId = "";
	private String OrderType = "";
	private String finalStatus = "";
	/**
	 * Detail of the most recent getData reply, replaced on every refresh.
	 */
	private OrderInfoEntity.DataBean list;
	/**
	 * Created only in onResume when an image batch starts, or in onActivityResult after recording.
	 * Upload failures and server replies hide it.
	 */
	ProgressDialog m_pDialog;

	/**
	 * true means the recorded video is a first upload (addInfo "3"); false means a replacement
	 * (upFile "3"). onClick sets it before the camera opens.
	 */
	private boolean isAddmovie;
	/**
	 * uploadManager and uptoken are set together in LoadToken's callback, so both stay null until
	 * the first successful token reply.
	 */
	private UploadManager uploadManager;
	private String uptoken;

	/**
	 * Image URLs handed to the pager, rebuilt from scratch on every image search reply.
	 */
	private ArrayList<String> fileList = new ArrayList<String>();
	/**
	 * Set by onClick before search runs; the reply handler and the FileType parameter both read
	 * this field.
	 */
	private String searchType;
	/**
	 * Created in initView with this activity as listener. onClick handles its btn_pick_photos
	 * choice by starting TestPicActivity and dismissing the popup.
	 */
	private OrderPicPopupWindow selectPicPopupWindow;

	private File videoFile;

	/**
	 * Upload mode read from isAddImg in onResume. It picks the storage key prefix in doUpload and
	 * the server call that follows the last image. "out" or "" means no batch is pending.
	 */
	private String isAdd = "";

	@Override
	public void onClick(View view) {
		// One dispatcher for every registered view and for the popup's album button.
		switch (view.getId()) {
		case R.id.ll_myOrderBuy_info_backs:
			this.onBackPressed();
			break;

		// Each image mode first empties Bimp's shared lists and max so the picker starts with
		// nothing chosen. It then saves the mode to preferences so onResume can read it after the
		// picker returns, requests a fresh token, and shows the popup.
		case R.id.orderBuy_upImgBt://上传
			Bimp.drr.clear();
			Bimp.bmp.clear();
			Bimp.max = 0;
			// Mode "0": first upload of car images, recorded later with addInfo("1").
			SPManager.saveString(OrderInfoBuyActivity.this, "isAddImg", "0");
			// The token arrives in a callback. If it has not arrived by the time onResume runs,
			// each picked image shows a network toast instead of uploading.
			LoadToken();
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.orderBuy_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		// Type "1" fetches car image URLs and opens them in the image pager.
		case R.id.orderBuy_searchImg://查看
			searchType = "1";
			search(searchType);
			break;
		case R.id.orderBuy_changeBt://修改
			// Mode "1": replacement car images, recorded later with upFile("1").
			SPManager.saveString(OrderInfoBuyActivity.this, "isAddImg", "1");
			Bimp.drr.clear();
			Bimp.bmp.clear();
			Bimp.max = 0;
			LoadToken();
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.orderBuy_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.orderBuy_upPagerBt://上传
			// Mode "2": first upload of contract images, recorded later with addInfo("2").
			SPManager.saveString(OrderInfoBuyActivity.this, "isAddImg", "2");
			Bimp.drr.clear();
			Bimp.bmp.clear();
			Bimp.max = 0;
			LoadToken();
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.orderBuy_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.orderBuy_searchPager://查看
			// Type "2" fetches contract image URLs.
			searchType = "2";
			search(searchType);
			break;
		case R.id.orderBuy_changePageBt:// 修改
			// Mode "3": replacement contract images, recorded later with upFile("2").
			SPManager.saveString(OrderInfoBuyActivity.this, "isAddImg", "3");
			Bimp.drr.clear();
			Bimp.bmp.clear();
			Bimp.max = 0;
			LoadToken();
			selectPicPopupWindow.showAtLocation(
					(View) findViewById(R.id.orderBuy_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.orderBuy_upMovieBt://上传
			// A first video upload. The token request runs alongside the camera so the token can
			// arrive before recording ends.
			isAddmovie = true;
			LoadToken();
			getVideo();
			break;
		case R.id.orderBuy_searchMovie://查看
			// Type "3" plays the first returned file as video/mp4.
			searchType = "3";
			search(searchType);
			break;
		case R.id.orderBuy_changeMovie://修改
			// A replacement video, recorded through upFile("3").
			isAddmovie = false;
			LoadToken();
			getVideo();
			break;
		case R.id.btn_pick_photos:// 相册
			Log.e(TAG, "相册");
			// Opens the album picker; the popup is dismissed only after the picker has been
			// started.
			Intent intent = new Intent(OrderInfoBuyActivity.this,
					TestPicActivity.class);
			startActivity(intent);
			selectPicPopupWindow.dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	public void initView() {
		// The popup needs the activity both as its context and as the listener for its buttons.
		selectPicPopupWindow = new OrderPicPopupWindow(OrderInfoBuyActivity.this,
				OrderInfoBuyActivity.this);

		// Every button shares this activity as its listener, so any new button also needs a case
		// in onClick.
		ll_myOrderBuy_info_back.setOnClickListener(this);
		upCarImg.setOnClickListener(this);

		searchImg.setOnClickListener(this);
		changeBt.setOnClickListener(this);

		upPagerBt.setOnClickListener(this);
		searchPager.setOnClickListener(this);
		changePageBt.setOnClickListener(this);
		upMovieBt.setOnClickListener(this);
		searchMovie.setOnClickListener(this);
		changeMovie.setOnClickListener(this);
	}

	@Override
	public void initData() {

		// Default label, shown before the detail reply arrives.
		userType.setText("买家");
		Intent intent = getIntent();
		// All three extras are read only when ORDERID is present; otherwise orderId stays "" and
		// getData sends nothing.
		if (intent.getStringExtra("ORDERID") != null) {
			orderId = intent.getStringExtra("ORDERID");
			finalStatus = intent.getStringExtra("FinalStatus");
			OrderType = intent.getStringExtra("OrderType");
		}

		// Loads the order as soon as the extras are in place.
		getData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the static picture lists so the next screen that uses Bimp does not see images
		// picked here.
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
		finish();
		// Slide-right transition, applied after finish.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Posts the order id and uid to the detail action, and rebuilds the timeline from the reply.
	 * Uploads, searches and file replies call this again so the screen reflects server state.
	 */
	public void getData() {
		if (NetWorkUtils.isConnected(OrderInfoBuyActivity.this)) {

			if (!orderId.equals("")) {
				HttpClientUtil httpClientUtil = new HttpClientUtil(
						new OnGetResponseData() {

							@Override
							public void OnGetData(String result) {
								// Shown before parsing, so even a reply that fails to parse leaves
								// the container visible.
								allItem.setVisibility(View.VISIBLE);

								Log.e(TAG, "huoqu---：" + result);
								Gson gson = new Gson();
								// Gson returns null for an empty body, which is the case the toast
								// below reports.
								OrderInfoEntity order = gson.fromJson(result,
										OrderInfoEntity.class);
								if (order == null) {
									Toast.makeText(OrderInfoBuyActivity.this, "请检查网络",
											Toast.LENGTH_SHORT).show();
									return;
								}
								// Kept in a field so later reads see the latest detail.
								list = order.getData();
								name.setText(list.getUserName());
								carName.setText(list.getBrandName() + " "
										+ list.getCarsName());
								todoMoney.setText("订金：￥"
										+ list.getCarSubscription() + "元");
								finalMoney.setText("成交价：￥"
										+ list.getFinalPrice() + "万元");
								orderNum.setText("订单号：" + list.getOrderNo());
								// Null-checked because CarBuyOrSall may be absent from the reply.
								if(list.getCarBuyOrSall()!=null){
									if (list.getCarBuyOrSall().equals("saler")) {
								userType.setText("买家");
									}
								}
								// 创建订单
								tv002.setText(list.getOrderCreTime());
								// Status "3" means the order is in progress. Process "1" to "8"
								// each show more rows than the last, and any other process value
								// leaves the layout as it was. For example, "5" shows
								// item03–item09 and view01–view09, plus changePageBt and
								// searchPager, and moves the selection from iv07 to iv09.
								if (list.getOrderStatus().equals("3")) {// 进行中
									if (list.getOrderProcess().equals("1")) {// 待上传图片
										// Step "1": only the first row and the car-image upload
										// button are active.
										iv02.setSelected(true);
										tv102.setText(list.getOrderCreTime());// 日期
										tv101.setTextColor(getResources().getColor(R.color.blacks));
										tv101.setText("上传车辆图片");
										upCarImg.setVisibility(View.VISIBLE);
										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
									} else if (list.getOrderProcess().equals("2")) {// 待客服审核车辆图片

										// Step "2": images wait for review, so upload is hidden
										// and view/replace are offered.
										iv04.setSelected(true);
										iv02.setSelected(false);
										upCarImg.setVisibility(View.GONE);
										item03.setVisibility(View.VISIBLE);
										tv301.setText("待示例客服审核车辆图片");

										item04.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view01.setVisibility(View.VISIBLE);
										tv002.setText(list.getOrderCreTime());
										// 已上传车辆图片
										tv102.setText(list.getUPImgTime());
										tv301.setTextColor(getResources().getColor(R.color.blacks));
										searchImg.setVisibility(View.VISIBLE);
										changeBt.setVisibility(View.VISIBLE);

									} else if (list.getOrderProcess()
											.equals("3")) {// 待支付定金

										// Step "3": waiting for the deposit. tv302 and tv402 show
										// the device's current time, not a server time.
										iv05.setSelected(true);
										changeBt.setVisibility(View.GONE);
										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);

										// 待买方支付定金

										tv401.setTextColor(getResources().getColor(R.color.blacks));
										tv401.setText("待买方支付定金");
										tv301.setText("车辆图片审核通过（示例客服）");
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										searchImg.setVisibility(View.VISIBLE);
										tv202.setText(list.getTBIsImgPassedTime());
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy/MM/dd HH:mm:ss    ");
										Date curDate = new Date(System
												.currentTimeMillis());// 获取当前时间
										String str = formatter.format(curDate);
										tv302.setText(str);
										tv402.setText(str);

									} else if (list.getOrderProcess().equals(
											"4")) {// 待上传购车合同

										// Step "4": waiting for the contract, so the contract
										// upload button appears and the car-image replace button
										// goes.
										iv07.setSelected(true);
										changeBt.setVisibility(View.GONE);
										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);

										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);

										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);
										upPagerBt.setVisibility(View.VISIBLE);
										tv401.setText("待买方支付定金");
										tv301.setText("车辆图片审核通过（示例客服）");
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										searchImg.setVisibility(View.VISIBLE);
										tv202.setText(list.getTBIsImgPassedTime());
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy/MM/dd    HH:mm:ss    ");
										Date curDate = new Date(System
												.currentTimeMillis());// 获取当前时间
										String str = formatter.format(curDate);
										tv302.setText(str);
										tv402.setText(str);

										// The deposit amount and hotline in these two texts are
										// fixed strings, not values from the reply.
										tv501.setText("买家已支付2000元订金，如需取消订单，");
										tv502.setText("请拨打示例热线：400-000-0000");
										// 待上传购车合同
										tv601.setText("上传购车合同");
										tv601.setTextColor(getResources().getColor(R.color.blacks));
										tv602.setText(list.getUPContractTime());

									} else if (list.getOrderProcess().equals(
											"5")) {// 待客服审核购车合同

										// Step "5": contract under review, so upload is swapped
										// for replace and the contract can be viewed.
										iv09.setSelected(true);
										iv07.setSelected(false);
										upPagerBt.setVisibility(View.GONE);
										changePageBt
												.setVisibility(View.VISIBLE);
										changeBt.setVisibility(View.GONE);

										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);
										item08.setVisibility(View.VISIBLE);
										item09.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);
										view09.setVisibility(View.VISIBLE);
										view08.setVisibility(View.VISIBLE);

										searchPager.setVisibility(View.VISIBLE);
										tv401.setText("待买方支付定金");
										tv301.setText("车辆图片审核通过（示例客服）");
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										searchImg.setVisibility(View.VISIBLE);
										tv202.setText(list.getTBIsImgPassedTime());
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy/MM/dd    HH:mm:ss    ");
										Date curDate = new Date(System
												.currentTimeMillis());// 获取当前时间
										String str = formatter.format(curDate);
										tv302.setText(str);
										tv402.setText(str);

										tv501.setText("买家已支付2000元订金，如需取消订单，");
										tv502.setText("请拨打示例热线：400-000-0000");
										// 待上传购车合同
										tv601.setText("上传购车合同");
										tv602.setText(list.getUPContractTime());
										// 已上传购车合同
										tv701.setText("已上传购车合同");
										tv702.setText(list.getUPContractTime());
										// 客服审核购车合同
										tv801.setText("示例客服审核购车合同");
										tv801.setTextColor(getResources().getColor(R.color.blacks));
										tv802.setText(list.getTBIsContracPassedTime());
										searchImg.setVisibility(View.VISIBLE);
									} else if (list.getOrderProcess().equals(
											"6")) {// 待上传验车视频

										// Step "6": waiting for the inspection video, so the video
										// upload button appears and contract replacement is
										// hidden.
										iv10.setSelected(true);
										changeBt.setVisibility(View.GONE);

										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);
										item08.setVisibility(View.VISIBLE);
										item09.setVisibility(View.VISIBLE);
										item10.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);
										view09.setVisibility(View.VISIBLE);
										view08.setVisibility(View.VISIBLE);
										view10.setVisibility(View.VISIBLE);

										searchPager.setVisibility(View.VISIBLE);
										tv401.setText("待买方支付定金");
										tv301.setText("车辆图片审核通过（示例客服）");
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										searchImg.setVisibility(View.VISIBLE);
										tv202.setText(list.getTBIsImgPassedTime());
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy/MM/dd    HH:mm:ss    ");
										Date curDate = new Date(System
												.currentTimeMillis());// 获取当前时间
										String str = formatter.format(curDate);
										tv302.setText(str);
										tv402.setText(str);

										tv501.setText("买家已支付2000元订金，如需取消订单，");
										tv502.setText("请拨打示例热线：400-000-0000");
										// 待上传购车合同
										tv601.setText("上传购车合同");
										tv602.setText(list.getUPContractTime());
										// 已上传购车合同
										tv701.setText("已上传购车合同");
										tv702.setText(list.getUPContractTime());
										// 购车合同审核通过
										tv801.setText("购车合同审核通过（示例客服）");
										tv802.setText(list.getTBIsContracPassedTime());
										// 上传验车视频
										tv901.setText("上传验车视频");
										changePageBt.setVisibility(View.GONE);
										tv901.setTextColor(getResources().getColor(R.color.blacks));
										tv902.setText(list.getVideoCarTime());
										upMovieBt.setVisibility(View.VISIBLE);
									} else if (list.getOrderProcess().equals(
											"7")) {// 待客服审核验车视频

										// Step "7": video under review, so video view and replace
										// are offered and every other replace button is hidden.
										iv12.setSelected(true);
										iv10.setSelected(false);
										upMovieBt.setVisibility(View.GONE);
										changeBt.setVisibility(View.GONE);
										changePageBt.setVisibility(View.GONE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);
										view09.setVisibility(View.VISIBLE);
										view08.setVisibility(View.VISIBLE);
										view10.setVisibility(View.VISIBLE);
										view11.setVisibility(View.VISIBLE);
										view12.setVisibility(View.VISIBLE);

										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);
										item08.setVisibility(View.VISIBLE);
										item09.setVisibility(View.VISIBLE);
										item10.setVisibility(View.VISIBLE);
										item11.setVisibility(View.VISIBLE);
										item12.setVisibility(View.VISIBLE);

										searchPager.setVisibility(View.VISIBLE);
										tv401.setText("待买方支付定金");
										tv301.setText("车辆图片审核通过（示例客服）");
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										tv202.setText(list.getTBIsImgPassedTime());
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy/MM/dd    HH:mm:ss    ");
										Date curDate = new Date(System
												.currentTimeMillis());// 获取当前时间
										String str = formatter.format(curDate);
										tv302.setText(str);
										tv402.setText(str);

										tv501.setText("买家已支付2000元订金，如需取消订单，");
										tv502.setText("请拨打示例热线：400-000-0000");
										// 待上传购车合同
										tv601.setText("上传购车合同");
										tv602.setText(list.getUPContractTime());
										// 已上传购车合同
										tv701.setText("已上传购车合同");
										tv702.setText(list.getUPContractTime());
										// 购车合同审核通过
										tv801.setText("购车合同审核通过（示例客服）");
										tv802.setText(list.getTBIsContracPassedTime());
										// 上传验车视频
										tv901.setText("上传验车视频");
										tv902.setText(list.getVideoCarTime());
										searchImg.setVisibility(View.VISIBLE);
										// 已上传验车视频
										searchMovie.setVisibility(View.VISIBLE);
										tv1002.setText(list.getVideoCarTime());

										tv1001.setText("已上传验车视频");
										tv1101.setTextColor(getResources().getColor(R.color.blacks));
										tv1101.setText("待示例客服审核通过验车视频");
										tv1102.setText(list.getTBIsViedoPassedTime());
										changeMovie.setVisibility(View.VISIBLE);
									} else if (list.getOrderProcess().equals(
											"8")) {// 待买家核实确认

										// Step "8": waiting for the buyer to confirm, so every
										// replace button is hidden and only view links remain.
										iv13.setSelected(true);
										changeMovie.setVisibility(View.GONE);
										changeBt.setVisibility(View.GONE);
										changePageBt.setVisibility(View.GONE);
										searchImg.setVisibility(View.VISIBLE);
										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);
										item08.setVisibility(View.VISIBLE);
										item09.setVisibility(View.VISIBLE);
										item10.setVisibility(View.VISIBLE);
										item11.setVisibility(View.VISIBLE);
										item12.setVisibility(View.VISIBLE);
										item13.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);
										view09.setVisibility(View.VISIBLE);
										view08.setVisibility(View.VISIBLE);
										view10.setVisibility(View.VISIBLE);
										view11.setVisibility(View.VISIBLE);
										view12.setVisibility(View.VISIBLE);
										view13.setVisibility(View.VISIBLE);

										searchPager.setVisibility(View.VISIBLE);
										tv401.setText("待买方支付定金");
										tv301.setText("车辆图片审核通过（示例客服）");
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										tv202.setText(list.getTBIsImgPassedTime());
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy/MM/dd HH:mm:ss");
										Date curDate = new Date(System
												.currentTimeMillis());// 获取当前时间
										String str = formatter.format(curDate);
										tv302.setText(str);
										tv402.setText(str);

										tv501.setText("买家已支付2000元订金，如需取消订单，");
										tv502.setText("请拨打示例热线：400-000-0000");
										// 待上传购车合同
										tv601.setText("上传购车合同");
										tv602.setText(list.getUPContractTime());
										// 已上传购车合同
										tv701.setText("已上传购车合同");
										tv702.setText(list.getUPContractTime());
										// 购车合同审核通过
										tv801.setText("购车合同审核通过（示例客服）");
										tv802.setText(list.getTBIsContracPassedTime());
										// 上传验车视频
										tv901.setText("上传验车视频");
										tv902.setText(list.getVideoCarTime());

										// 已上传验车视频
										tv1001.setText("已上传验车视频");
										tv1002.setText(list.getVideoCarTime());
										searchMovie.setVisibility(View.VISIBLE);

										// 待客服审核验车视频
										tv1101.setText("待示例客服审核通过验车视频");
										tv1102.setText(list.getTBIsViedoPassedTime());

										// 待买家核实确认
										tv1201.setTextColor(getResources().getColor(R.color.blacks));
										tv1201.setText("待买家核实确认");
										// Uses the same device-time string as tv302/tv402.
										tv1202.setText(str);

									}
								} else if (list.getOrderStatus().equals("2")) {
									// Status "2" hides the whole timeline instead of showing any
									// step.
									DefulView();

								} else if (list.getOrderStatus().equals("1")) {// 订单完成

									// Status "1": the order is complete, so all fourteen rows are
									// shown, iv14 is selected and only view links remain.
									iv14.setSelected(true);
									changeMovie.setVisibility(View.GONE);
									changeBt.setVisibility(View.GONE);
									changePageBt.setVisibility(View.GONE);
									searchImg.setVisibility(View.VISIBLE);
									item03.setVisibility(View.VISIBLE);
									item04.setVisibility(View.VISIBLE);
									item05.setVisibility(View.VISIBLE);
									item06.setVisibility(View.VISIBLE);
									item07.setVisibility(View.VISIBLE);
									item08.setVisibility(View.VISIBLE);
									item09.setVisibility(View.VISIBLE);
									item10.setVisibility(View.VISIBLE);
									item11.setVisibility(View.VISIBLE);
									item12.setVisibility(View.VISIBLE);
									item13.setVisibility(View.VISIBLE);
									item14.setVisibility(View.VISIBLE);

									view01.setVisibility(View.VISIBLE);
									view02.setVisibility(View.VISIBLE);
									view03.setVisibility(View.VISIBLE);
									view04.setVisibility(View.VISIBLE);
									view05.setVisibility(View.VISIBLE);
									view06.setVisibility(View.VISIBLE);
									view07.setVisibility(View.VISIBLE);
									view09.setVisibility(View.VISIBLE);
									view08.setVisibility(View.VISIBLE);
									view10.setVisibility(View.VISIBLE);
									view11.setVisibility(View.VISIBLE);
									view12.setVisibility(View.VISIBLE);
									view13.setVisibility(View.VISIBLE);

									searchPager.setVisibility(View.VISIBLE);
									tv401.setText("待买方支付定金");
									tv301.setText("车辆图片审核通过（示例客服）");
									tv002.setText(list.getOrderCreTime());
									tv102.setText(list.getUPImgTime());
									tv202.setText(list.getTBIsImgPassedTime());
									SimpleDateFormat formatter = new SimpleDateFormat(
											"yyyy/MM/dd HH:mm:ss");
									Date curDate = new Date(System
											.currentTimeMillis());// 获取当前时间
									String str = formatter.format(curDate);
									tv302.setText(str);
									tv402.setText(str);

									tv501.setText("买家已支付2000元订金，如需取消订单，");
									tv502.setText("请拨打示例热线：400-000-0000");
									// 待上传购车合同
									tv601.setText("上传购车合同");
									tv602.setText(list.getUPContractTime());
									// 已上传购车合同
									tv701.setText("已上传购车合同");
									tv702.setText(list.getUPContractTime());
									// 购车合同审核通过
									tv801.setText("购车合同审核通过（示例客服）");
									tv802.setText(list.getTBIsContracPassedTime());
									// 上传验车视频
									tv901.setText("上传验车视频");
									tv902.setText(list.getVideoCarTime());

									// 已上传验车视频
									tv1001.setText("已上传验车视频");
									tv1002.setText(list.getVideoCarTime());
									searchMovie.setVisibility(View.VISIBLE);

									// 待客服审核验车视频
									tv1101.setText("待示例客服审核通过验车视频");
									tv1102.setText(list.getTBIsViedoPassedTime());

									// 待买家核实确认
									tv1201.setText("待买家核实确认");
									tv1202.setText(str);
									// 交易完成
									tv1301.setTextColor(getResources().getColor(R.color.blacks));
									tv1301.setText("买家已确认,交易完成");
									// The completion row takes its time from SealADealTime.
									tv1302.setText(list.getSealADealTime());

								}
							}
						});

				try {
					// The reply goes to the callback above. The uid default is null, so a user who
					// never saved one sends a null UserId.
					String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=CarOrderDetail";
					Map<String, String> map = new HashMap<String, String>();
					String userId = SPManager.getString(OrderInfoBuyActivity.this,
							"uid", null);
					map.put("OrderID", orderId);
					map.put("UserId", userId);
					httpClientUtil.postRequest(url, map);

				} catch (Exception e) {
					// A failure here is only logged; the screen keeps whatever it last showed.
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Posts CancelOrder for the current order. On success it shows a toast and leaves through
	 * onBackPressed; otherwise it shows the server's msg, or a network hint when parsing fails.
	 */
	private void deleteOrder() {
		if (NetWorkUtils.isConnected(OrderInfoBuyActivity.this)) {

			if (!orderId.equals("")) {
				HttpClientUtil httpClientUtil = new HttpClientUtil(
						new OnGetResponseData() {

							@Override
							public void OnGetData(String result) {
								allItem.setVisibility(View.VISIBLE);

								Log.e(TAG, "取消---：" + result);
								Gson gson = new Gson();
								DeleteOrderEntity order = gson.fromJson(result,
										DeleteOrderEntity.class);
								// Both a null parse and flag false end up in the else branch.
								if (order != null && order.isFlag()) {
									Toast.makeText(OrderInfoBuyActivity.this,
											"取消成功", Toast.LENGTH_SHORT).show();
									// Leaves through onBackPressed so the Bimp state is cleared as
									// well.
									onBackPressed();
								} else {
									Toast.makeText(OrderInfoBuyActivity.this,
											order == null ? "请检查网络" : order.getMsg(), Toast.LENGTH_SHORT)
											.show();
								}

							}
						});

				try {
					String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=CancelOrder";
					Map<String, String> map = new HashMap<String, String>();
					map.put("OrderID", orderId);
					httpClientUtil.postRequest(url, map);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Reached when orderId is empty, even though the text refers to the network.
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Asks the server for the order's files of the current searchType. Images open in the pager,
	 * and video opens in an external player.
	 */
	public void search(String type) {
		if (NetWorkUtils.isConnected(OrderInfoBuyActivity.this)) {

			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {

							// The callback branches on the searchType field, so a later click can
							// change which branch handles a reply still in flight.
							Gson gson = new Gson();
							GetUpFileEntity getfile = gson.fromJson(result,
									GetUpFileEntity.class);
							Log.e(TAG, "查看---：" + result);
							if (getfile == null) {
								Toast.makeText(OrderInfoBuyActivity.this, "请检查网络",
										Toast.LENGTH_SHORT).show();
							} else if (searchType.equals("1")
									|| searchType.equals("2")) {
								// A reply carrying this exact message does nothing; any other
								// message is treated as data.
								if (!getfile.getMsg().equals("没有查询到相关数据")) {
									// Each record may hold several comma-separated URLs. For
									// example, records "a,b" and "c" become [a, b, c].
									fileList.clear();
									for (int i = 0; i < getfile.getData()
											.size(); i++) {
										String str = getfile.getData().get(i)
												.getOrderFileURL();
										fileList.addAll(Arrays.asList(str
												.split(",")));
									}
									// Always opens at the first image, then refreshes the order
									// detail.
									imageBrower(0, fileList);
									getData();
								}
							} else if (searchType.equals("3")
									&& !getfile.getData().isEmpty()) {
								// Only runs when at least one record came back, so get(0) below
								// has an element.
								getData();
								String str = getfile.getData().get(0)
										.getOrderFileURL();
								// ACTION_VIEW with the video/mp4 type lets any installed player
								// open the remote URL.
								Intent intents = new Intent(
										Intent.ACTION_VIEW);
								intents.setDataAndType(Uri.parse(str),
										"video/mp4");
								startActivity(intents);
							}
						}
					});
			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=GetOrderFile";
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderId", orderId);
				// FileType comes from the field, which onClick set just before calling.
				map.put("FileType", searchType);
				httpClientUtil.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Records fileUrls on the server as a first-time file of the given type (AddOrderFile), then
	 * refreshes. Image modes "0" and "2" and a first video call this.
	 */
	public void addInfo(String type) {
		if (NetWorkUtils.isConnected(OrderInfoBuyActivity.this)) {

			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							// m_pDialog must already exist, since it is created before any upload
							// reaches this point.
							m_pDialog.hide();
							Log.e(TAG, "上传---：" + result);
							Log.e(TAG, "上传的url----" + fileUrls);
							// Cleared so the next batch does not append to these URLs.
							fileUrls = "";
							getData();

						}
					});
			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=AddOrderFile";
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderId", orderId);
				map.put("FileType", type);
				map.put("FileUrl", fileUrls);
				httpClientUtil.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			// With no network the dialog still closes, so the screen is not left blocked.
			m_pDialog.hide();
		}
	}

	/**
	 * Successful image completions in the current batch. onResume resets it, and doUpload compares
	 * it with Bimp.bmp.size().
	 */
	int count = 0;

	/**
	 * Puts one image in cloud storage under a random key and appends its CDN URL to fileUrls. When
	 * the last image of the batch finishes, it makes the server call chosen by isAdd.
	 */
	private void doUpload(byte[] datas, String uptoken) {

		// Left as "" when isAdd holds any value other than "0" to "3".
		String eKey = "";
		if (isAdd.equals("0") || isAdd.equals("1")) {
			// Hyphens are stripped from the UUID, giving "order/carsource/" followed by 32 hex
			// characters; modes "2" and "3" use the contract prefix instead.
			eKey = ("order/carsource/" + UUID.randomUUID().toString())
					.replaceAll("-", "");
		} else if (isAdd.equals("2") || isAdd.equals("3")) {
			eKey = ("order/contract/" + UUID.randomUUID().toString())
					.replaceAll("-", "");
		}
		uploadManager.put(datas, eKey, uptoken, new UpCompletionHandler() {
			@Override
			public void complete(String k, ResponseInfo rinfo,
					JSONObject response) {
				// Uses the key the service returned; getKey falls back when that is null.
				String key = getKey(k, response);
				if (rinfo.isOK()) {
					// The first URL is stored bare and later ones are prefixed with a comma, so
					// two images give "url1,url2".
					if (fileUrls.length() > 0) {
						fileUrls += ","
								+ "http://cdn.example/"
								+ key;
					} else {
						fileUrls = "http://cdn.example/"
								+ key;
					}

					count++;
					Log.e(TAG, "图片：++++" + Bimp.bmp.size() + "---count:"
							+ count);
					// A failed image does not increment count, so the server call happens only
					// when every image succeeded. For example, with three images, count reaches 3
					// on the third success and matches the size of 3.
					if (Bimp.bmp.size() == count) {
						// Modes "0" and "2" add new records; modes "1" and "3" replace existing
						// ones, as file type "1" for car images and "2" for contracts.
						if (isAdd.equals("0")) {
							addInfo("1");
							// "out" stops a later onResume from uploading the same selection
							// again.
							SPManager.saveString(OrderInfoBuyActivity.this,
									"isAddImg", "out");
						} else if (isAdd.equals("1")) {
							upFile("1");
							SPManager.saveString(OrderInfoBuyActivity.this,
									"isAddImg", "out");
						} else if (isAdd.equals("2")) {
							addInfo("2");
							SPManager.saveString(OrderInfoBuyActivity.this,
									"isAddImg", "out");
						} else if (isAdd.equals("3")) {
							upFile("2");
							SPManager.saveString(OrderInfoBuyActivity.this,
									"isAddImg", "out");
						}
					}

				} else {
					// The toast starts with whatever text the name view holds.
					Toast.makeText(OrderInfoBuyActivity.this,
							name.getText() + "上传失败", Toast.LENGTH_SHORT).show();
					m_pDialog.hide();
				}

			}
		}, new UploadOptions(null, "image/jpeg", true, null, null));
	}

	private String getKey(String k, JSONObject response) {
		String key = k;
		if (key == null) {
			// optString returns the placeholder text when the response has no "key" field.
			key = response.optString("key", "<获取key失败>");
		}
		return key;

	}

	/**
	 * Replaces the order's files of the given type with fileUrls (UpOrderFile), then clears
	 * fileUrls and refreshes. Image modes "1" and "3" and a replacement video call this.
	 */
	public void upFile(String type) {
		if (NetWorkUtils.isConnected(OrderInfoBuyActivity.this)) {

			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							fileUrls = "";
							Log.e(TAG, "修改---：" + result);
							getData();
							m_pDialog.hide();
						}
					});
			try {
				// The logged fileUrls shows exactly what will be sent as FileUrl.
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=UpOrderFile";
				Map<String, String> map = new HashMap<String, String>();
				Log.e(TAG, "=====" + fileUrls + "=======");
				map.put("OrderId", orderId);
				map.put("FileType", type);
				map.put("FileUrl", fileUrls);
				httpClientUtil.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			// Closes the dialog when offline, the same as addInfo does.
			m_pDialog.hide();
		}
	}

	/**
	 * Fetches an upload token from the server. Only a reply with flag true stores it, so a failed
	 * reply leaves any earlier token in place.
	 */
	private void LoadToken() {
		if (NetWorkUtils.isConnected(OrderInfoBuyActivity.this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							Gson gson = new Gson();
							QiNiuToken qn = gson.fromJson(result,
									QiNiuToken.class);
							if (qn != null && qn.isFlag()) {
								uptoken = qn.getData().getQnTokeStr();
								// A new UploadManager is created with each accepted token, and
								// UploadVideo checks this field for null.
								uploadManager = new UploadManager();
								// the response carries the upload token, so it is not logged
								Log.e(TAG, "upload token loaded");
							}
						}
					});

			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx?action=QnToke";
				Map<String, String> map = new HashMap<String, String>();
				// The request body is a single pair with an empty key and an empty value.
				map.put("", "");
				httpClientUtil.postRequest(url, map);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * When a pending image mode is saved and Bimp.drr holds picked paths, uploads each picture in
	 * order with a blocking progress dialog.
	 */
	@Override
	protected void onResume() {
		// The mode comes back from preferences because the picker runs as a separate activity.
		isAdd = SPManager.getString(OrderInfoBuyActivity.this, "isAddImg", "");
		if (isAdd.equals( "1") || isAdd.equals( "0")
				|| isAdd.equals("2") ||isAdd.equals("3")) {
			// With nothing picked the mode is left as it is, so a later resume can still start the
			// batch.
			if(Bimp.drr.size() != 0){
				m_pDialog = new ProgressDialog(OrderInfoBuyActivity.this);
				m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				m_pDialog.setMessage("上传中...");
				m_pDialog.setIndeterminate(false);
				m_pDialog.setCancelable(false);
				m_pDialog.show();
			try {
				fileUrls = "";
				// fileUrls and count restart here so the comparison in doUpload measures only this
				// batch.
				count = 0;
				// bmp is rebuilt so its size equals the number of paths uploaded in this batch.
				Bimp.bmp.clear(); // 上次没有传完的图片从头再传
				for (int i = 0; i < Bimp.drr.size(); i++) {
					String path = Bimp.drr.get(i);
					Bitmap bm = Bimp.revitionImageSize(path);
					Bimp.bmp.add(bm);
					// Reads the bitmap just added at index i, so bmp and drr stay index-aligned.
					byte[] datas = FileUtils.Bitmap2Bytes(Bimp.bmp.get(i));

					if (uptoken != null) {
						doUpload(datas, uptoken); // 执行上传
					} else {
						// 还没有上传凭证：提示并关掉进度框
						Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
						// Runs once per picture when no token has arrived yet.
						m_pDialog.hide();
					}
				 }
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		super.onResume();
	}

	// 查看大图
	protected void imageBrower(int position, ArrayList<String> urls2) {
		// Starts the pager; ImagePagerActivity reads the image_urls and image_index extras.
		Intent intent = new Intent(OrderInfoBuyActivity.this,
				ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	private void DefulView() {
		// Used for order status "2" to hide the whole timeline.
		allItem.setVisibility(View.GONE);

	}

	// 视频录制
	private void getVideo() {
		// Request code 1 is the one onActivityResult waits for.
		Intent intent = new Intent(OrderInfoBuyActivity.this, CameraActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Anything other than a successful result for code 1 is ignored, and no dialog is shown.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			m_pDialog = new ProgressDialog(OrderInfoBuyActivity.this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			m_pDialog.setMessage("上传中...");
			m_pDialog.setIndeterminate(false);
			m_pDialog.setCancelable(false);
			m_pDialog.show();
			// The recording screen returns the folder and the file name separately.
			String path = data.getStringExtra("VideoPath");
			String fileName = data.getStringExtra("FileName");

			try {
				videoFile = new File(path, fileName);
				// The whole file is held in memory, sized by casting its length to int.
				byte[] datas = new byte[(int) videoFile.length()];
				InputStream in = new FileInputStream(videoFile);
				in.read(datas);
				// Uploads with whatever token LoadToken has stored by now.
				UploadVideo(datas, uptoken);
				in.close();
			} catch (IOException e) {
			}
			// Stores the flag "1" under RecAudioFileTag.
			SPManager.saveString(OrderInfoBuyActivity.this, "RecAudioFileTag", "1");
		}

	}

	/**
	 * Puts one video in cloud storage, then records its URL: first time through addInfo("3"),
	 * replacement through upFile("3").
	 */
	private void UploadVideo(byte[] data, String token) {

		// 没有网络或还没有上传凭证时提示并关掉进度框
		if (NetWorkUtils.isConnected(OrderInfoBuyActivity.this) && uploadManager != null) {
			String expectKey = "order/video/" + UUID.randomUUID().toString();
			// The key ends in ".mp4", for example "order/video/" followed by 32 hex characters and
			// ".mp4".
			String eKey = expectKey.replaceAll("-", "") + ".mp4";
			uploadManager.put(data, eKey, token, new UpCompletionHandler() {
				@Override
				public void complete(String k, ResponseInfo rinfo,
						JSONObject response) {
					String key = getKey(k, response);
					if (rinfo.isOK()) {
						Log.e(TAG, "上传七牛");
						// A video replaces fileUrls outright instead of appending, because a
						// single URL is sent.
						fileUrls = "http://cdn.example/" + key;
						if (isAddmovie) {
							addInfo("3");
						} else if(!isAddmovie){
							upFile("3");
						}
					} else {
						Toast.makeText(OrderInfoBuyActivity.this,
								name.getText() + "上传失败", Toast.LENGTH_SHORT).show();
						m_pDialog.hide();
						// Logs the name view itself, not its text.
						Log.e(TAG, name + "上传失败");
					}
				}
			}, new UploadOptions(null, "video/mp4", true, null, null));

		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			m_pDialog.hide();
		}
	}
}
