/*
 * Shows the details of one car quote, fetched from the server with the ID passed in by the list
 * page, and lets the user reserve it or call the seller. initData reads the extras, may hide the
 * bottom buttons, and then calls downLoadData. The network callback in downLoadData parses the
 * JSON into the shared field car and fills the text views and phone. The reserve branch of onClick
 * and phone() both depend on that callback having run first. The purchase extras received here are
 * passed on unchanged to OrderFormActivity, together with the seller ID taken from the quote.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.FindCarOfferDetailEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_buy_info_b_2)
public class QuotaInfoActivity extends BaseActivity {
	/**
	 * Log tag used when the raw server response is dumped.
	 */
	private final String Tag = QuotaInfoActivity.class.getSimpleName();

	/**
	 * Quote ID from the list page; it is the only parameter posted in downLoadData.
	 */
	private String ID;
	@ViewInject(R.id.quotainfo_back)
	private LinearLayout back;// 返回

	@ViewInject(R.id.quotainfo_Market_quotation)
	private TextView marketPrice; // 市场报价

	@ViewInject(R.id.quotainfo_now_quotainfo)
	private TextView nowPrice; // 现在报价

	@ViewInject(R.id.quotainfo_userfulTime)
	private TextView userfuiTime; // 有效期

	@ViewInject(R.id.quotainfo_And_side)
	private TextView yes; // 加装配置描述 - 是

	@ViewInject(R.id.And_side_edit)
	private TextView edit; // 加装配置描述 - 编辑

	@ViewInject(R.id.quota_otherNeed)
	private TextView need; // 其它需求

	/**
	 * Filled only from a successful response in downLoadData; phone() reads whatever it holds at
	 * the moment the button is tapped.
	 */
	private String phone; // 报价详情 - 电话

	@ViewInject(R.id.quota_order)
	private Button order;// 报价详情 - 预定

	@ViewInject(R.id.quota_contact)
	private Button contact;// 报价详情 - 联系

	@ViewInject(R.id.findCarinfo_button)
	private LinearLayout findCarinfo_button;

	private String todo;

	// 品牌,车系，车型
	private String brandName;
	private String carsName;
	private String carsTypeName;
	
	// 上个页面传递过来的参数
	private String beginAreas;
	private String carTypes;
	private String outColors;
	private String inColors;
	private String states;
	private String prises;
	private String times;
	private String orderMoney; // 定金
	private String finalMoney; // 总价

	/**
	 * Defaults to "1"; only the value "2" from the DefulInfo extra changes the layout.
	 */
	private String isShow = "1";
	/**
	 * Written by the network callback and read by the reserve button; it stays null until a
	 * response has been parsed.
	 */
	FindCarOfferDetailEntity car; // 报价详情 - 解析

	@Override
	public void onClick(View v) { // 点击事件
		switch (v.getId()) {
		case R.id.quotainfo_back:
			onBackPressed();
			break;

		case R.id.quota_order: // 预定
			// Ignores taps made before the response arrives or after a failed one, because the
			// extras below read the seller ID from the first quote entry.
			if (car == null || !car.getMsg().equals("获取数据成功")) { // 还没有得到报价详情
				break;
			}
			Intent intent = new Intent(this, OrderFormActivity.class);
			intent.putExtra("Citys", beginAreas);
			intent.putExtra("Names", carTypes);
			intent.putExtra("OutColors", outColors);
			intent.putExtra("InColors", inColors);
			intent.putExtra("States", states);
			intent.putExtra("Prises", prises);
			intent.putExtra("Times", times);
			intent.putExtra("CarSubscription", orderMoney);
			// Only the first element of the data list is ever used, the same one the callback
			// displays.
			intent.putExtra("SellUserId", car.getData().get(0).getSalerID());
			intent.putExtra("CarsTypeName", carsTypeName);
			intent.putExtra("CarsName", carsName);
			intent.putExtra("BrandName", brandName);
			intent.putExtra("Price", finalMoney);
			startActivity(intent);
			// This slide-left pair mirrors the slide-right pair played in onBackPressed.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		case R.id.quota_contact: // 联系
			phone();
			break;

		}

	}

	@Override
	public void initView() {
		back.setOnClickListener(this);
		order.setOnClickListener(this);
		contact.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		ID = intent.getStringExtra("ID"); // list页的ID

		// "2" 时隐藏底部按钮
		if (intent.getStringExtra("DefulInfo") != null) {
			isShow = intent.getStringExtra("DefulInfo");
			if (isShow.equals("2")) {
				findCarinfo_button.setVisibility(View.GONE);
			}
		}
		// The presence of Citys gates the whole group; when it is absent, all these fields stay
		// null and are forwarded as null extras to the order page.
		if (intent.getStringExtra("Citys") != null) {
			beginAreas = intent.getStringExtra("Citys");
			carTypes = intent.getStringExtra("Names");
			outColors = intent.getStringExtra("OutColors");
			inColors = intent.getStringExtra("InColors");
			states = intent.getStringExtra("States");
			prises = intent.getStringExtra("Prises");
			times = intent.getStringExtra("Times");
			orderMoney = intent.getStringExtra("CarSubscription");
			brandName = intent.getStringExtra("BrandName");
			carsName = intent.getStringExtra("CarsName");
			carsTypeName = intent.getStringExtra("CarsTypeName");
			finalMoney = intent.getStringExtra("Price");
		}
		// Must run after ID is read, because the request posts it.
		downLoadData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public void downLoadData() {// 下载报价详情数据
		// With no connection no request is made, and the views keep their layout defaults.
		if (NetWorkUtils.isConnected(this)) {
			// 有网
			HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) { // 获取数据（result）
					Log.e(Tag, "报价详情：" + result);
					Gson gson = new Gson();
					// Each response replaces car, so later button taps see the most recent result.
					car = gson.fromJson(result, FindCarOfferDetailEntity.class); // 解析
					// Success is recognised only by this exact message text from the server, not
					// by any status code.
					if (car != null && car.getMsg().equals("获取数据成功")) { // 服务器正常
						marketPrice.setText(car.getData().get(0).getMarketPrice() + "万元");
						nowPrice.setText(car.getData().get(0).getPrice() + "万元");
						userfuiTime.setText(car.getData().get(0).getTimeoutDay() + "天");
						String msg = car.getData().get(0).getIsAddCf();
						if (msg.equals("是")) {
							yes.setText("是");
							edit.setText(car.getData().get(0).getDescribe());
						} else if (msg.equals("否")) {
							yes.setText("否");
							edit.setText("没有加配描述");
						}
						
						yes.setText(car.getData().get(0).getIsAddCf());
						edit.setText(car.getData().get(0).getDescribe());
						need.setText(car.getData().get(0).getRemarks());
						// Stored for the call dialog only; it is not shown in any view.
						phone = car.getData().get(0).getMobile();
					} else { //服务器异常
						Toast.makeText(QuotaInfoActivity.this, "服务器异常，获取数据失败", Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Exceptions raised while building or sending the request are only printed, so the
			// screen stays unfilled and no toast appears.
			try {
				String urlStr = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=FindCarOfferDetail";
				Map<String, String> params = new HashMap<String, String>();
				params.put("ID", ID); //拼拼接传给服务器
				httpClientUtil.postRequest(urlStr, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	public void phone() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		// The negative button adds nothing beyond the dialog's default dismissal.
		ab.setMessage("是否拨打电话" + phone).setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		}).setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call directly, with no dialer step in between, and needs
				// the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		});

		ab.show();
	}

}
