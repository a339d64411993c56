/*
 * Shows the details of one car-search request and lets the user quote on it, call the buyer, or
 * call customer service. initView sets up the image options and the click listeners. initData
 * reads the request id from the launching Intent and calls downLoadData. That method posts the id
 * and the stored user id to the server, parses the JSON reply into a CarFindDetailEntity and fills
 * the views from its first record. The same callback stores IsOneself, IsBJ and phone, and onClick
 * later reads those fields to decide what the buttons do.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.CarFindDetailEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: FindAllCarLibInfoActivity
 * @Description: 索/求车具体信息的Activity
 */
@ContentView(R.layout.activity_find_allcarlib)
public class FindAllCarLibInfoActivity extends BaseActivity {
	private final String Tag = FindAllCarLibInfoActivity.class.getSimpleName();
	/**
	 * Request id read from the Intent extra "ID". It is sent as the FindCarId request parameter
	 * and passed on to the quote screen.
	 */
	private String FindCarId;
	private DisplayImageOptions option;

	// 返回,与报价,联系客服,联系求购人
	@ViewInject(R.id.allcarlib_back)
	private LinearLayout back;
	@ViewInject(R.id.allcarlib_quota)
	private Button quota;
	@ViewInject(R.id.allcarlib_info_contact)
	private Button contactBuy;
	@ViewInject(R.id.allcarlib_call_custom)
	private Button contact;

	// 车辆信息
	@ViewInject(R.id.allcarlib_icon)
	private ImageView icon;
	@ViewInject(R.id.allcarlib_name)
	private TextView car_name;
	@ViewInject(R.id.allcarlib_name1)
	private TextView peopleName;
	@ViewInject(R.id.allcarlib_city)
	private TextView peopleCity;
	@ViewInject(R.id.allcarlib_city1)
	private TextView car_city;
	@ViewInject(R.id.allcarlib_in_color)
	private TextView in_color;
	@ViewInject(R.id.allcarlib_out_color)
	private TextView out_color;
	@ViewInject(R.id.allcarlib_info)
	private TextView car_info;
	@ViewInject(R.id.allcarlib_state)
	private TextView car_state;
	@ViewInject(R.id.allcarlib_state1)
	private TextView serach_state;
	@ViewInject(R.id.allcarlib_offcial_money)
	private TextView money;
	@ViewInject(R.id.allcarlibmoney)
	private TextView allmoney;
	@ViewInject(R.id.allcarlibtime)
	private TextView sendtime;
	@ViewInject(R.id.allcarlib_info_numPer)
	private TextView number;
	@ViewInject(R.id.allcarlib_buy_time)
	private TextView validity;
	@ViewInject(R.id.allcarlib_info_remarks)
	private TextView remarks;
	/**
	 * IsOneself, IsBJ and phone stay null until a detail response with at least one record
	 * arrives, so onClick has to tolerate null here.
	 */
	private String IsOneself;
	private String IsBJ;
	private String phone;
	/**
	 * Fixed customer-service number used by phoneNumber() for both the dialog text and the tel:
	 * URI.
	 */
	private String phoneNumber = "4000-00-00-00";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allcarlib_back:
			// Stores "isReflashs" as false in shared preferences before leaving, so whoever reads
			// that key sees this exit.
			SPManager.saveBoolean(FindAllCarLibInfoActivity.this, "isReflashs",
					false);
			onBackPressed();
			break;
		case R.id.allcarlib_quota:
			// Quoting is ignored until the detail response has set IsOneself.
			if (IsOneself == null) {// 还没有得到寻车详情
				break;
			}
			// A quote opens only when IsOneself is "1" and IsBJ is "2". For example, IsOneself "1"
			// with IsBJ "1" shows the already-quoted toast, and any other IsOneself shows the
			// own-search toast.
			if (IsOneself.equals("1")) {
				if (IsBJ.equals("2")) {
					// Each button highlights the pressed button with buttoncolor1/buttoncolor2 and
					// resets the other two to white/text.
					quota.setBackgroundColor(getResources().getColor(
							R.color.buttoncolor1));
					quota.setTextColor(getResources().getColor(
							R.color.buttoncolor2));
					contactBuy.setBackgroundColor(getResources().getColor(
							R.color.white));
					contactBuy.setTextColor(getResources().getColor(
							R.color.text));
					contact.setBackgroundColor(getResources().getColor(
							R.color.white));
					contact.setTextColor(getResources().getColor(R.color.text));
					// The quote screen starts only for a non-empty id. The animation and finish()
					// still run, so this screen closes either way.
					if (null != FindCarId && !FindCarId.equals("")) {
						Intent intent = new Intent(this,
								QuotaSellerInfoActivity.class);
						// TAG "1" and FindCarId tell QuotaSellerInfoActivity which request is
						// being quoted.
						intent.putExtra("TAG", "1");
						intent.putExtra("FindCarId", FindCarId);
						startActivity(intent);
					}
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					finish();
				} else {
					Toast.makeText(this, "已经报价", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "自己的寻车", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.allcarlib_info_contact:
			contactBuy.setBackgroundColor(getResources().getColor(
					R.color.buttoncolor1));
			contactBuy.setTextColor(getResources()
					.getColor(R.color.buttoncolor2));
			quota.setBackgroundColor(getResources().getColor(R.color.white));
			quota.setTextColor(getResources().getColor(R.color.text));
			contact.setBackgroundColor(getResources().getColor(R.color.white));
			contact.setTextColor(getResources().getColor(R.color.text));
			// The buyer dialog uses the phone stored by the detail response.
			phone();

			break;
		case R.id.allcarlib_call_custom:
			contact.setBackgroundColor(getResources().getColor(
					R.color.buttoncolor1));
			contact.setTextColor(getResources()
					.getColor(R.color.buttoncolor2));
			contactBuy.setBackgroundColor(getResources().getColor(R.color.white));
			contactBuy.setTextColor(getResources().getColor(R.color.text));
			quota.setBackgroundColor(getResources().getColor(R.color.white));
			quota.setTextColor(getResources().getColor(R.color.text));

			// Customer service always uses the fixed phoneNumber, whether or not the detail has
			// loaded.
			phoneNumber();
			break;
		}
	}

	@Override
	public void initView() {
		// The placeholder pic shows while the avatar loads and when it fails. Images are cached in
		// memory and on disk.
		option = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnLoading(R.drawable.pic)
				.showImageOnFail(R.drawable.pic).cacheInMemory(true).build();
		back.setOnClickListener(this);
		quota.setOnClickListener(this);
		contactBuy.setOnClickListener(this);
		contact.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// FindCarId must be set before downLoadData, because the request body reads it.
		FindCarId = getIntent().getStringExtra("ID");
		downLoadData();
	}
	@Override
	public void onBackPressed() {
		// Finishes and plays the slide-right animation, the reverse of the slide-left used when
		// opening the quote screen.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	public void downLoadData() {
		// With no network, only a toast is shown. No request is made, so the quote button keeps
		// doing nothing.
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Log.e(Tag, "寻车详情：" + result);
					Gson gson = new Gson();
					CarFindDetailEntity car = gson.fromJson(result,
							CarFindDetailEntity.class);
					// If Gson returns null or data is empty, only a toast is shown and all fields
					// keep their previous values.
					if (car != null && car.getData().size() != 0) {
						ImageLoader
								.getInstance()
								.displayImage(
										car.getData().get(0).getHeadImgThumb(),
										icon, option);
						car_name.setText(car.getData().get(0).getTitle());
						peopleName.setText(car.getData().get(0).getUserName());
						peopleCity.setText(car.getData().get(0)
								.getCarLocationName());
						// allmoney shows the pay type, not an amount.
						allmoney.setText(car.getData().get(0).getPayType());
						car_info.setText(car.getData().get(0).getCarsTypeName());
						car_city.setText(car.getData().get(0)
								.getCarLocationName());
						out_color.setText("外色："
								+ car.getData().get(0).getOutsideColor());
						in_color.setText("内色："
								+ car.getData().get(0).getInsideColor());
						// Builds text like "30天：有效期" from TimeoutDay.
						validity.setText(car.getData().get(0).getTimeoutDay()
								+ "天：有效期");
						car_state.setText("状态："
								+ car.getData().get(0).getSourceTypeName());
						IsOneself = car.getData().get(0).getIsOneself();
						IsBJ = car.getData().get(0).getIsBJ();
						String state = car.getData().get(0).getBuyState();
						// BuyState values 0, 1 and 2 map to labels. Any other value leaves
						// serach_state unchanged.
						if (state.equals("0")) {
							serach_state.setText("询价：寻车状态");
						} else if (state.equals("1")) {
							serach_state.setText("准户：寻车状态");
						} else if (state.equals("2")) {
							serach_state.setText("已收定金：寻车状态");
						}
						// A null, empty or "0.00" price shows "暂无报价". Otherwise, for example,
						// "25.80" becomes "官方指导价：25.80万元".
						if (null == car.getData().get(0).getPrice()
								|| car.getData().get(0).getPrice().equals("")
								|| car.getData().get(0).getPrice()
										.equals("0.00")) {
							money.setText("暂无报价");
						} else {
							money.setText("官方指导价："
									+ car.getData().get(0).getPrice() + "万元");
						}
						sendtime.setText(car.getData().get(0).getPUblicDate());
						remarks.setText("备注：" + car.getData().get(0).getConfig());
						number.setText("已有"
								+ car.getData().get(0).getOfferCount() + "人报价");

						// Stored for phone(), which builds its dialog text and tel: URI from it.
						phone = car.getData().get(0).getPhone();
					} else {
						Toast.makeText(FindAllCarLibInfoActivity.this,
								"服务器异常，没有得到寻车详情", Toast.LENGTH_SHORT).show();
					}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=CarFindDetail";
				Map<String, String> map = new HashMap<String, String>();
				// Request parameters are FindCarId and UserId. UserId comes from the "uid"
				// preference and is null when it is not stored.
				map.put("FindCarId", FindCarId);
				map.put("UserId", SPManager.getString(this, "uid", null));
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(FindAllCarLibInfoActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 联系买方
	 */
	public void phone() {
		// The negative button only dismisses the dialog. The positive button starts ACTION_CALL,
		// which dials immediately rather than opening the dialer, so Android requires the
		// CALL_PHONE permission.
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setMessage("是否拨打电话" + phone)
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phone));
						startActivity(intent);
					}
				});
		ab.show();
	}

	/**
	 * 联系客服
	 */
	public void phoneNumber() {
		// Same confirm-and-call flow as phone(), but using the fixed customer-service number.
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setMessage("是否拨打电话" + phoneNumber)
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phoneNumber));
						startActivity(intent);
					}
				});
		ab.show();
	}
}
