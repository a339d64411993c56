/*
 * Shows the detail page of one car listing. initData reads the listing id from the launching
 * intent and posts it, with the stored user id, to the car-source service. The response callback
 * parses the JSON into car and fills the text views, a strip of thumbnails and the seller avatar.
 * That callback also sets msg, userID, phone, IsOneself and list, which the click handlers read
 * later, so the seller, order and call actions only have data once a response has arrived. Tapping
 * a thumbnail opens ImagePagerActivity, the order button forwards the listing's fields to
 * OrderFormActivity, and the contact button asks before calling the seller.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.lookphoto.ImagePagerActivity;
import com.fenvinex.tbw.bean.CarSourDetailEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_caryuaninfo)
public class CarYuanInfoActivity extends BaseActivity {
	private final String Tag = CarYuanInfoActivity.class.getSimpleName();
	@ViewInject(R.id.people_icon)
	private ImageView icon;// 销售人员头像
	@ViewInject(R.id.title)
	private TextView title;// 标题
	@ViewInject(R.id.people_name)
	private TextView name;// 销售人员姓名
	@ViewInject(R.id.people_adress)
	private TextView adress;// 车源所在地
	@ViewInject(R.id.linear_info)
	private LinearLayout linear;// 跳转销售人员界面
	@ViewInject(R.id.carType)
	private TextView carType;// 汽车型号
	@ViewInject(R.id.Outside_color)
	private TextView Outside_colo;// 外观颜色
	@ViewInject(R.id.in_color)
	private TextView in_color;// 内饰颜色
	@ViewInject(R.id.release_date)
	private TextView release_date;// 发布日期
	@ViewInject(R.id.standard)
	private TextView standard;// 规格
	@ViewInject(R.id.money)
	private TextView money;// 价格
	@ViewInject(R.id.configuration)
	private TextView configuration;// 配置
	@ViewInject(R.id.Order_immediately)
	private Button buy;// 立即购买
	@ViewInject(R.id.contact_seller)
	private Button contact;// 联系卖家
	@ViewInject(R.id.carImage_contain)
	private LinearLayout carImage_contain;// 车源图片容器
	@ViewInject(R.id.company_name)
	private TextView company_name;// 公司名称
	@ViewInject(R.id.company_adress)
	private TextView company_adress;// 公司地址
	@ViewInject(R.id.goback)
	private LinearLayout back;// 返回
	/**
	 * Built once in initData and shared by every ImageLoader call, so thumbnails and avatar are
	 * cached in memory and on disk and show R.drawable.pic while loading or after a failed load.
	 */
	private DisplayImageOptions options;// 图片加载配置
	private CarSourDetailEntity car;// 解析后的车源详情
	private String img01, img02, img03, img04, img05, img06;
	private String carSourID;// 车源Id
	private String userID;// 用户ID
	private String phone;// 用户手机
	private String carTypes;// 车源类型
	private String IsOneself;// 判断是否卖自己的车源
	/**
	 * Holds the response message, set before the success check; it stays null until a response is
	 * parsed, which the linear_info click relies on.
	 */
	private String msg;
	/**
	 * Thumbnail URLs in the order their non-empty slots were found; the whole list is handed to
	 * the image viewer on every thumbnail tap.
	 */
	private ArrayList<String> list = new ArrayList<String>();// 图片路径集合
	private String iconUrl;// 销售人员头像
	/**
	 * Set in initView by integer division, e.g. a 1080 px wide display gives 180 px per thumbnail;
	 * a 1081 px display also gives 180 because the remainder is dropped.
	 */
	int width1;// 单张车源图片的宽度（屏幕宽度的六分之一）
	@Override
	public void onClick(View arg0) {
		// All four views registered in initView share this activity as listener, so the view id
		// selects the action.
		switch (arg0.getId()) {
		case R.id.goback:// 返回
			this.onBackPressed();
			break;
		case R.id.linear_info:// 跳转公司销售人员信息界面
			// Comparing from the constant side lets a null msg, before any response, fall through
			// to the toast instead of throwing.
			if ("获取数据成功".equals(msg)) {
				Intent intent = new Intent(this,
						CarSellerHomeWorkerActityextends.class);
				intent.putExtra("friendId", userID);
				intent.putExtra("jumpInfo", "1");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
				// The detail page closes itself after opening the seller page, so backing out of
				// that page does not return here.
				finish();
			} else {
				Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();

			}

			break;
		case R.id.Order_immediately:// 立即购买
			// Ordering only proceeds when IsOneself is exactly "1"; null before the response
			// arrives, or any other value, shows the toast instead.
			if ("1".equals(IsOneself)) {// 判断是否是自己的车源
				Intent intent = new Intent(this, OrderFormActivity.class);
				// With no parsed response the order form still opens, just without any extras;
				// every extra below comes from the first element of data.
				if (car!= null) {
					intent.putExtra("Citys", car.getData().get(0)
									.getCarLocationName());
					intent.putExtra("Names", car.getData().get(0)
							.getBrandName());
					intent.putExtra("OutColors", car.getData().get(0)
							.getOutsideColor());
					intent.putExtra("InColors",car.getData().get(0)
							.getInsideColor());
					intent.putExtra("States", car.getData().get(0)
							.getSourceType());
					// Prises carries the price with the 万元 unit appended for display, while Price
					// below carries the raw value.
					intent.putExtra("Prises", car.getData().get(0)
							.getPrice()
							+ "万元");
					intent.putExtra("Times", car.getData().get(0)
							.getPUblicDate());
					intent.putExtra("CarSubscription", car.getData().get(0)
									.getCarSubscription());
					intent.putExtra("SellUserId", car.getData().get(0)
							.getUserID());
					intent.putExtra("CarsTypeName", car.getData().get(0)
							.getCarsTypeName());
					intent.putExtra("CarsName", car.getData().get(0)
							.getCarsName());
					intent.putExtra("BrandName", car.getData().get(0)
							.getBrandName());
					intent.putExtra("Price", car.getData().get(0)
							.getPrice());
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			} else {
				Toast.makeText(this, "自己的车源哦", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.contact_seller:// 联系卖家
			phone();
			break;

		}
	}

	@Override
	public void initView() {
		// Stores isReflash as false in shared preferences every time this page sets up its views.
		SPManager.saveBoolean(CarYuanInfoActivity.this,
				"isReflash", false);
		linear.setOnClickListener(this);
		buy.setOnClickListener(this);
		contact.setOnClickListener(this);
		back.setOnClickListener(this);
		WindowManager wm = this.getWindowManager();
		 width1 = wm.getDefaultDisplay().getWidth()/6;

	}

	@Override
	public void initData() {
		// Must run before downLoadData so options is ready when the response callback starts
		// loading images.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnLoading(R.drawable.pic).//
				showImageOnFail(R.drawable.pic).cacheInMemory(true)//
				.build();
		// The id is sent to the service as-is; a missing extra becomes a null carSourID in the
		// request parameters.
		carSourID = getIntent().getStringExtra("carSourID");
		downLoadData();
	}

	@Override
	public void onBackPressed() {
		// After the default back handling the page is finished explicitly and the slide-right
		// animation plays, mirroring the slide-left used when pages open.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * 网络获取数据
	 */
	public void downLoadData() {
		// Without a connection no request is made and only a toast appears, so every
		// response-derived field stays null.
		if (NetWorkUtils.isConnected(CarYuanInfoActivity.this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							// 解析数据
							Gson gson = new Gson();
							// The callback parses the whole body into car, which the order button
							// later reads field by field.
							car = gson.fromJson(result,
									CarSourDetailEntity.class);
							msg = car.getMsg();
							// Any message other than the success string leaves the views untouched
							// and only shows a failure toast.
							if (car.getMsg().equals("获取数据成功")) {// 判断是否获取数据成功
								title.setText(car.getData().get(0).getTitle());// 车源主题内容：
								name.setText(car.getData().get(0).getUserName());// 销售人员姓名：
								adress.setText(car.getData().get(0)
										.getCarLocationName());// 车源所在地：
								Outside_colo.setText("外色："
										+ car.getData().get(0)
												.getOutsideColor());
								in_color.setText("内色："
										+ car.getData().get(0)
												.getInsideColor());
								release_date.setText("发布日期："
										+ car.getData().get(0).getPUblicDate());
								standard.setText("规格："
										+ car.getData().get(0).getSourceType());
								money.setText(car.getData().get(0).getPrice()
										+ "万元");
								configuration.setText("配置："
										+ car.getData().get(0).getConfig());
								company_name.setText(car.getData().get(0)
										.getCompanyName());// 公司名称
								company_adress.setText(car.getData().get(0)
										.getAddress());// 公司地址
								// userID, phone and IsOneself are not shown here; they are kept
								// for the seller, call and order handlers in onClick and phone().
								userID = car.getData().get(0).getUserID();// 用户ID
								phone = car.getData().get(0).getPhone();// 电话
								carTypes = car.getData().get(0)
										.getCarsTypeName();//汽车型号
								carType.setText(carTypes);
								IsOneself = car.getData().get(0).getIsOneself();//判断是否为自己的车源
								// 车源图片
								if (!car.getData().get(0).getImg1thumb()
										.equals("")) {
									// Each of the six slots is handled the same way: a non-empty
									// URL is added to list, gets a width1-wide ImageView appended
									// to the strip, is loaded asynchronously into it and opens the
									// viewer on tap.
									img01 = car.getData().get(0).getImg1thumb();
									
									ImageView iv = new ImageView(
											CarYuanInfoActivity.this);
									// Height matches the container so every thumbnail fills the
									// strip's height while keeping the fixed width.
									iv.setLayoutParams(new ViewGroup.LayoutParams(
											width1, ViewGroup.LayoutParams.MATCH_PARENT));
									// Relative padding puts the 10 px horizontal gaps on the start
									// and end sides according to layout direction.
									iv.setPaddingRelative(10, 5, 10, 5);
									iv.setClickable(true);
									list.add(img01);
									// FIT_CENTER scales the whole image to fit inside the padded
									// box without cropping.
									iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
									carImage_contain.addView(iv);
									iv.setOnClickListener(new android.view.View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// The listener captures the field list rather than a
											// copy, so the viewer receives every URL collected by
											// the time of the tap.
											imageBrower(0,list);
											
										}
									});
									// Loading is started only after the view is in the container;
									// the placeholder from options shows until the download
									// finishes.
									ImageLoader.getInstance().displayImage(
											img01, iv, options);
								}
								if (!car.getData().get(0).getImg2thumb()
										.equals("")) {
									img02 = car.getData().get(0).getImg2thumb();
									ImageView iv = new ImageView(
											CarYuanInfoActivity.this);
									list.add(img02);
									iv.setLayoutParams(new ViewGroup.LayoutParams(
											width1, ViewGroup.LayoutParams.MATCH_PARENT));
									iv.setPaddingRelative(10, 5, 10, 5);

									iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

									carImage_contain.addView(iv);
									ImageLoader.getInstance().displayImage(
											img02, iv, options);
									iv.setOnClickListener(new android.view.View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											imageBrower(1,list);
											
										}
									});
									
								}
								if (!car.getData().get(0).getImg3thumb()
										.equals("")) {
									img03 = car.getData().get(0).getImg3thumb();

									list.add(img03);
									
									ImageView iv = new ImageView(
											CarYuanInfoActivity.this);
									iv.setLayoutParams(new ViewGroup.LayoutParams(
											width1, ViewGroup.LayoutParams.MATCH_PARENT));
									iv.setPaddingRelative(10, 5, 10, 5);

									iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

									carImage_contain.addView(iv);
									ImageLoader.getInstance().displayImage(
											img03, iv, options);
									iv.setOnClickListener(new android.view.View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											imageBrower(2,list);
											
										}
									});
								}
								if (!car.getData().get(0).getImg4thumb()
										.equals("")) {
									img04 = car.getData().get(0).getImg4thumb();
									list.add(img04);
									
									ImageView iv = new ImageView(
											CarYuanInfoActivity.this);
									iv.setLayoutParams(new ViewGroup.LayoutParams(
											width1, ViewGroup.LayoutParams.MATCH_PARENT));
									iv.setPaddingRelative(10, 5, 10, 5);
									iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
									carImage_contain.addView(iv);
									ImageLoader.getInstance().displayImage(
											img04, iv, options);
									iv.setOnClickListener(new android.view.View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											imageBrower(3,list);
											
										}
									});
								}
								if (!car.getData().get(0).getImg5thumb()
										.equals("")) {
									img05 = car.getData().get(0).getImg5thumb();
									list.add(img05);
									ImageView iv = new ImageView(
											CarYuanInfoActivity.this);
									iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
									iv.setLayoutParams(new ViewGroup.LayoutParams(
											width1, ViewGroup.LayoutParams.MATCH_PARENT));
									iv.setPaddingRelative(10, 5, 10, 5);
									
									carImage_contain.addView(iv);
									ImageLoader.getInstance().displayImage(
											img05, iv, options);
									iv.setOnClickListener(new android.view.View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											imageBrower(4,list);
											
										}
									});
								}
								if (!car.getData().get(0).getImg6thumb()
										.equals("")) {
									img06 = car.getData().get(0).getImg6thumb();
									list.add(img06);
									ImageView iv = new ImageView(
											CarYuanInfoActivity.this);
									iv.setLayoutParams(new ViewGroup.LayoutParams(
											width1, ViewGroup.LayoutParams.MATCH_PARENT));
									iv.setPaddingRelative(10, 5, 10, 5);
									iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
									carImage_contain.addView(iv);
									ImageLoader.getInstance().displayImage(
											img06, iv, options);
									iv.setOnClickListener(new android.view.View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											imageBrower(5,list);
											
										}
									});
								}
								// The avatar goes through the same options, so it also falls back
								// to R.drawable.pic.
								iconUrl = car.getData().get(0)
										.getHeadImgThumb();
								ImageLoader.getInstance().displayImage(iconUrl,
										icon, options);

							} else {
								Toast.makeText(CarYuanInfoActivity.this,
										"获取数据失败", Toast.LENGTH_SHORT).show();
							}

						}

					});
			try {
				// The logged-in user's id comes from shared preferences and is null when none was
				// saved.
				String userId = SPManager.getString(this, "uid", null);
				Map<String, String> param = new HashMap<String, String>();
				param.put("carSourID", carSourID);// 车源ID
				param.put("UserId", userId);// 用户ID
				String url = "http://203.0.113.1:9000/WebService/CarSourService.ashx/?action=CarSourDetail";

				// The result is delivered later to the OnGetData callback above; this method
				// returns before any view is filled.
				httpClientUtil.postRequest(url, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 网络连接失败的处理
			Toast.makeText(CarYuanInfoActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();

		}
	}
	/**
	 * 
	 * 拨打电话
	 */
	public void phone() {
		// The number shown in the prompt is the phone field filled by the response callback.
		AlertDialog.Builder ab=new AlertDialog.Builder(this);
		ab.setMessage("是否拨打电话" +phone).//
		setNegativeButton("否", new DialogInterface.OnClickListener() {
			
			// The "no" button has an empty handler; pressing it just closes the dialog.
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
				
			}
		}).//
		setPositiveButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// ACTION_CALL with a tel: URI asks the system to place the call directly rather
				// than open the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phone));
				startActivity(intent);
				
			}
		});
		ab.show();
		
	}
	 /**
	  * Passes the URL list under image_urls and the tapped position under image_index for
	  * ImagePagerActivity to read.
	  */
	 protected void imageBrower(int position, ArrayList<String> urls2) {
	        Intent intent = new Intent(this, ImagePagerActivity.class);
	        intent.putExtra("image_urls", urls2);
	        intent.putExtra("image_index", position);
	        startActivity(intent);
	    }

}
