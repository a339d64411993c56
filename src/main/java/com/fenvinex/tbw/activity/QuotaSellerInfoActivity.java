/*
 * Lets a car owner enter a price offer for a buyer's find-car request, or edit one, and posts it
 * to a web service. initData reads a mode flag from the launching intent. Mode "1" starts a new
 * offer for a given request, and mode "2" fills every field from an existing offer. Each row opens
 * a picker activity with its own request code, and onActivityResult copies the returned value into
 * both a string field and its label. The confirm button checks those strings, sends them through
 * submit or alter, and opens the screen for the mode without waiting for the server's reply.
 */
package com.fenvinex.tbw.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 车主报价信息页面
 */
@ContentView(R.layout.activity_buy_info_b_1)
public class QuotaSellerInfoActivity extends BaseActivity {

	@ViewInject(R.id.buyinfo_b1_back)
	private LinearLayout back; // 返回
	@ViewInject(R.id.buyinfo_b1_sure)
	private TextView sure; // 确定
	@ViewInject(R.id.buyinfo_b1_yes)
	private ImageView yes; // 是
	@ViewInject(R.id.buyinfo_b1_no)
	private ImageView no; // 不是
	@ViewInject(R.id.buyinfo_b1_location)
	private LinearLayout location; // 车辆所在地
	@ViewInject(R.id.buyinfo_b1_time)
	private TextView userfuiTime; // 有效时间
	@ViewInject(R.id.buyinfo_b1_price)
	private TextView marketPrice; // 市场价
	@ViewInject(R.id.buyinfo_b1_price1)
	private TextView nowPrice; // 现价
	@ViewInject(R.id.buyinfo_b1_Location)
	private TextView carLocation; // 车辆所在地
	@ViewInject(R.id.buyinfo_b1_Mobile)
	private TextView Mobile; // 联系电话
	@ViewInject(R.id.buyinfo_b1_userfultime)
	private LinearLayout time;// 有效时间
	@ViewInject(R.id.buyinfo_b1_buy_money)
	private LinearLayout market; // 市场价
	@ViewInject(R.id.buyinfo_b1_buy_money1)
	private LinearLayout now; // 现价
	@ViewInject(R.id.buyinfo_b1_edit)
	private EditText edit; // 说明
	@ViewInject(R.id.updataTitle)
	private TextView updataTitle;
	@ViewInject(R.id.buyinfo_b1_mobile)
	private LinearLayout mobile;// 联系电话
	@ViewInject(R.id.buyinfo_b1_remark)
	private EditText need;// 附加项
	@ViewInject(R.id.buyCarInfo_todo)
	LinearLayout buyCarInfo_todo; // 购买车主信息补全图标
	/**
	 * Used only as the log tag; it is separate from TAG, which holds the mode flag read in
	 * initData.
	 */
	private final String Tag = QuotaSellerInfoActivity.class.getSimpleName();
	private String mobileNumber;// 手机号码
	private String cityName;// 省市
	/**
	 * Sent as IsAddCf. It starts at "1" to match the yes option, and only the yes/no taps change
	 * it, so edit mode also starts from "1".
	 */
	private String yesOrNo = "1";// 选择项
	private String userfulTime; // 有效时间
	/**
	 * Remarks text passed in edit mode and copied into the need box.
	 */
	private String todo;
	/**
	 * Used in mode 1 as the CarBuyID of the new offer, and passed back to the find-car detail
	 * screen afterwards.
	 */
	private String FindCarId;// 寻车id
	private String describe;// 说明
	private String MarketPrice;// 市场价
	private String Price;// 现价
	private String SalerID;// 车主id
	private String TAG;// 1是寻车画面 2是报价库
	private String ID;// 完成报价后的id
	/**
	 * Used in mode 2 in place of FindCarId, and sent together with ID so the server knows which
	 * offer of which request to update.
	 */
	private String CarBuyID;// 寻找车的id
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buyinfo_b1_back:// 返回
			// Mode "1" just closes this screen. Mode "2" starts the quote library before closing,
			// so that screen ends up on top. Any other mode value does nothing.
			if (TAG.equals("1")) {// 1是寻车画面 2是报价库
				onBackPressed();
			} else if (TAG.equals("2")) {
				Intent intent = new Intent(QuotaSellerInfoActivity.this,QuotationLibActivity.class);
				startActivity(intent);
				onBackPressed();
			}
			break;
		case R.id.buyinfo_b1_sure: // 提交报价
			if (TAG.equals("1")) {// 1是寻车画面 2是报价库
				// In mode 1 the price, time and city strings stay null until their pickers return,
				// so the offer is sent only once those rows have been chosen. The mobile number is
				// filled from preferences in initData.
				if (MarketPrice != null && Price != null && userfulTime != null&& cityName != null && mobileNumber != null&& yesOrNo != null && edit.getText().toString() != null&& need.getText().toString() != null) {
					// submit posts asynchronously, so the detail screen opens and this activity
					// closes before the server answers; the result toast comes later from the
					// callback.
					submit();
					Intent intent = new Intent(QuotaSellerInfoActivity.this,FindAllCarLibInfoActivity.class);// 返回寻车画面
					intent.putExtra("ID", FindCarId);
					startActivity(intent);
					onBackPressed();
				} else {
					Toast.makeText(QuotaSellerInfoActivity.this, "请填写完整", Toast.LENGTH_SHORT).show();
				}
			} else if (TAG.equals("2")) {
				if (MarketPrice != null && Price != null && userfulTime != null&& cityName != null && mobileNumber != null&& yesOrNo != null && edit.getText().toString() != null&& need.getText().toString() != null) {// 更新
					// Follows the same flow as mode 1, but updates the existing offer through
					// alter and returns to the quote library.
					alter();
					Intent intent = new Intent(QuotaSellerInfoActivity.this,QuotationLibActivity.class);// 返回报价库
					startActivity(intent);
					onBackPressed();
				} else {
					Toast.makeText(QuotaSellerInfoActivity.this, "请填写完整", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.buyinfo_b1_buy_money:// 市场价
			// Both price rows use the same money editor; request codes 4 and 5 tell
			// onActivityResult which field the returned "money" belongs to.
			Intent intent1 = new Intent(QuotaSellerInfoActivity.this,MoneyEditAcitvity.class);
			startActivityForResult(intent1, 4);
			this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;

		case R.id.buyinfo_b1_buy_money1:// 现价
			Intent intent1_1 = new Intent(QuotaSellerInfoActivity.this,MoneyEditAcitvity.class);
			startActivityForResult(intent1_1, 5);
			this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case R.id.buyinfo_b1_userfultime:// 有效时间
			Intent intent2 = new Intent(QuotaSellerInfoActivity.this,BuyCarTimeActivity.class);
			// Request code 3 makes onActivityResult store the returned "time" as the validity in
			// days.
			startActivityForResult(intent2, 3);
			this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case R.id.buyinfo_b1_location:// 车辆所在地
			Intent intent3 = new Intent(QuotaSellerInfoActivity.this,CarChooseProvince.class);
			// The province picker answers with result code 5, not RESULT_OK, and onActivityResult
			// handles that code in a separate branch.
			startActivityForResult(intent3, 2);
			this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case R.id.buyinfo_b1_mobile:// 联系电话
			Intent intent4 = new Intent(QuotaSellerInfoActivity.this,MobileActivity.class);
			startActivityForResult(intent4, 1);
			this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case R.id.buyinfo_b1_yes:// 是
			// Swaps the two images so they act as a radio pair; yes shows the extra-info block and
			// no hides it.
			yes.setBackgroundResource(R.drawable.user_chooseon);
			no.setBackgroundResource(R.drawable.user_chooseoff);
			yesOrNo = "1";
			buyCarInfo_todo.setVisibility(View.VISIBLE);
			break;
		case R.id.buyinfo_b1_no:// 不是
			no.setBackgroundResource(R.drawable.user_chooseon);
			yes.setBackgroundResource(R.drawable.user_chooseoff);
			yesOrNo = "2";
			buyCarInfo_todo.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void initView() {
		// Only the tappable rows get listeners; the two edit boxes are read directly when the
		// offer is sent.
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		location.setOnClickListener(this);
		mobile.setOnClickListener(this);
		time.setOnClickListener(this);
		market.setOnClickListener(this);
		now.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		TAG = intent.getStringExtra("TAG");
		// Mode 1 fills in only the request id and phone number. Mode 2 fills every value from the
		// extras, puts them in the labels and boxes, and changes the page title.
		if (TAG.equals("1")) {
			FindCarId = intent.getStringExtra("FindCarId");
			mobileNumber = SPManager.getString(this, "getMobile ", null);
			Mobile.setText(mobileNumber);
		} else if (TAG.equals("2")) {
			updataTitle.setText("修改报价");
			ID = intent.getStringExtra("ID");
			CarBuyID = intent.getStringExtra("CarBuyID");
			MarketPrice = intent.getStringExtra("MarketPrice");
			// Values are shown with their unit added, so a MarketPrice of "12.5" shows as
			// "12.5万元". The raw string without the unit is what gets sent.
			marketPrice.setText(MarketPrice + "万元");
			Price = intent.getStringExtra("Price");
			nowPrice.setText(Price + "万元");

			userfulTime = intent.getStringExtra("TimeoutDay");
			userfuiTime.setText(userfulTime + "天");

			cityName = intent.getStringExtra("CarLocation");
			carLocation.setText(cityName);

			// In both modes the phone number comes from stored preferences, not from the offer's
			// extras.
			mobileNumber = SPManager.getString(this, "getMobile ", null);
			Mobile.setText(mobileNumber);

			describe = intent.getStringExtra("Describe");
			todo = intent.getStringExtra("Remarks");
			need.setText(todo);
			edit.setText(describe);
		}
	}

	// 返回键监听
	public void onBackPressed() {
		// Finishes explicitly and plays the slide-right animation, the reverse of the slide-left
		// used when a picker opens.
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves the earlier value and label untouched.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {// 手机号码
				mobileNumber = data.getStringExtra("mobile");
				Mobile.setText(mobileNumber);
			} else if (requestCode == 3) {// 有效期
				userfulTime = data.getStringExtra("time");
				userfuiTime.setText(userfulTime + "天");
			} else if (requestCode == 4) {// 市场价
				MarketPrice = data.getStringExtra("money");
				marketPrice.setText(MarketPrice + "万元");
			} else if (requestCode == 5) {// 现价
				Price = data.getStringExtra("money");
				nowPrice.setText(Price + "万元");
			}

		} else if (resultCode == 5) {
			if (requestCode == 2) {// 所在地
				cityName = data.getExtras().getString("cityName");
				carLocation.setText(cityName);
			}
		}
	}

	/**
	 * 车主提交
	 * 
	 */
	public void submit() {
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Log.e(Tag, "报价：" + result);
					Gson gson = new Gson();
					BaseEntity car = gson.fromJson(result, BaseEntity.class);
					// Only the exact message "报价成功" counts as success. Any other message, or a
					// body that parses to null, shows a generic failure toast.
					if (car != null && car.getMsg().equals("报价成功")) {
						Toast.makeText(QuotaSellerInfoActivity.this,car.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(QuotaSellerInfoActivity.this,"服务器异常，报价失败", Toast.LENGTH_SHORT).show();
					}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=FindCarOffer";
				Map<String, String> map = new HashMap<String, String>();
				map.put("CarBuyID", FindCarId);// 寻找车的id
				// The seller id is read from preferences each time an offer is sent.
				map.put("SalerID", SPManager.getString(this, "uid", null));// 用户id
				map.put("MarketPrice", MarketPrice);// 市场价
				map.put("Price", Price);// 现价
				map.put("TimeoutDay", userfulTime);// 有效时间
				// "1" means yes and "2" means no, as set by the yes/no click handlers.
				map.put("IsAddCf", yesOrNo);// 是否需要
				map.put("Describe", edit.getText().toString());// 说明
				map.put("Remarks", need.getText().toString());// 其他
				map.put("CarLocation", cityName);// 车辆所在地
				map.put("Mobile", mobileNumber);// 手机号码
				// Sends the request asynchronously; the reply reaches OnGetData above.
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With no connection nothing is sent, but onClick still moves on to the next screen
			// after this returns.
			Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 车主修改
	 * 
	 * 
	 */
	public void alter() {
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Log.e(Tag, "修改报价：" + result);
					Gson gson = new Gson();
					BaseEntity car = gson.fromJson(result, BaseEntity.class);
					// Unlike submit, whatever message the server returns is shown, whether or not
					// the update worked.
					Toast.makeText(QuotaSellerInfoActivity.this, car != null ? car.getMsg() : "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=UpdateFOffer";
				Map<String, String> map = new HashMap<String, String>();
				// ID names the offer being changed; the other fields match those sent by submit.
				map.put("ID", ID);
				map.put("CarBuyID", CarBuyID);// 寻找车的id
				map.put("SalerID", SPManager.getString(this, "uid", null));// 用户id
				map.put("MarketPrice", MarketPrice);// 市场价
				map.put("Price", Price);// 现价
				map.put("TimeoutDay", userfulTime);// 有效时间
				map.put("IsAddCf", yesOrNo);// 是否需要
				map.put("Describe", edit.getText().toString());// 说明
				map.put("Remarks", need.getText().toString());// 其他
				map.put("CarLocation", cityName);// 车辆所在地
				map.put("Mobile", mobileNumber);// 手机号码
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
