/*
 * Shows the details of one car-finding request and lets the user respond to it. initData takes the
 * request id from the launching intent's "ID" extra, and when it is present, downLoadData posts it
 * to the server and fills the text views from the first entry of the answer. The id is kept in
 * FindCarId so the quote button can pass it on to CGetPriseActivity. The three action buttons
 * share one highlight scheme in onClick, and back navigation always ends with a slide-right
 * animation.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.CarFindDetailEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_cfind_allcarlib)
public class CFindAllCarLibInfoActivity extends BaseActivity {

	private final String Tag = CFindAllCarLibInfoActivity.class.getSimpleName();

	@ViewInject(R.id.allcarlib_backc)
	private LinearLayout back; // 返回按钮

	@ViewInject(R.id.allcarlib_quotac)
	private Button quota; // 我要报价按钮

	@ViewInject(R.id.allcarlib_info_contactc)
	private Button contactBuy; // 联系买家按钮

	@ViewInject(R.id.allcarlib_call_customc)
	private Button contact;// 联系客服

	@ViewInject(R.id.allcarlib_namec)
	private TextView car_name; // 车辆名称

	@ViewInject(R.id.allcarlib_name1c)
	private TextView peopleName; // 用户名

	@ViewInject(R.id.allcarlib_cityc)
	private TextView peopleCity;// 购车城市

	@ViewInject(R.id.allcarlib_infoc)
	private TextView car_info;// 车型

	@ViewInject(R.id.allcarlib_cityc2)
	private TextView car_time;// 发布时间

	@ViewInject(R.id.allcarlib_out_colorc)
	private TextView out_color;// 外色

	@ViewInject(R.id.allcarlib_in_colorc)
	private TextView in_color;// 内色

	@ViewInject(R.id.allcarlib_buy_timec)
	private TextView validity;// 购车时间
	
	@ViewInject(R.id.allcarlibmoneyc)
	private TextView todo;// 备注

	@ViewInject(R.id.allcarlib_offcial_moneyc)
	private TextView money;// 官方指导价

	@ViewInject(R.id.allcarlibtimec)
	private TextView carArea;// 车辆区域

	@ViewInject(R.id.allcarlib_info_numPerc)
	private TextView number;// 报价人数
	
	@ViewInject(R.id.allcarlib_info_remarksc)
	private TextView remarks;// 备注
	
	@ViewInject(R.id.allcarlib_iconc)
	private ImageView icon;// 头像
	
	/**
	 * Set once in initData. When it is null or empty no download is started, and the quote screen
	 * receives that same value.
	 */
	private String FindCarId;

	@Override
	public void onClick(View v) {
		// The tapped action button gets the highlight colours buttoncolor1 and buttoncolor2, while
		// the other two go back to white with the text colour, so after any tap exactly one of the
		// three looks selected.
		switch (v.getId()) {
		case R.id.allcarlib_backc:
			this.onBackPressed();
			break;
		case R.id.allcarlib_quotac:
			quota.setBackgroundColor(getResources().getColor(
					R.color.buttoncolor1));
			quota.setTextColor((getResources().getColor(R.color.buttoncolor2)));
			contactBuy.setBackgroundColor(getResources().getColor(
					R.color.white));
			contactBuy.setTextColor(getResources().getColor(R.color.text));
			contact
					.setBackgroundColor(getResources().getColor(R.color.white));
			contact.setTextColor((getResources().getColor(R.color.text)));
			// Only the quote button navigates; the contact-buyer and customer-service buttons
			// change colours and do nothing else here.
			Intent intent = new Intent(this, CGetPriseActivity.class);
			// The key passed on is "FindCarId", not the "ID" key this screen reads itself.
			intent.putExtra("FindCarId", FindCarId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.allcarlib_info_contactc:
			contactBuy.setBackgroundColor(getResources().getColor(
					R.color.buttoncolor1));
			contactBuy.setTextColor(getResources()
					.getColor(R.color.buttoncolor2));
			quota.setBackgroundColor(getResources().getColor(R.color.white));
			quota.setTextColor((getResources().getColor(R.color.text)));
			contact
					.setBackgroundColor(getResources().getColor(R.color.white));
			contact.setTextColor((getResources().getColor(R.color.text)));
			break;
		case R.id.allcarlib_call_customc:
			contact
					.setBackgroundColor(getResources().getColor(
							R.color.buttoncolor1));
			contact
					.setTextColor((getResources().getColor(R.color.buttoncolor2)));
			contactBuy.setBackgroundColor(getResources().getColor(R.color.white));
			contactBuy.setTextColor(getResources().getColor(R.color.text));
			quota.setBackgroundColor(getResources().getColor(R.color.white));
			quota.setTextColor((getResources().getColor(R.color.text)));
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		// All four clickable views report to this activity's onClick, which tells them apart by
		// view id.
		back.setOnClickListener(this);
		quota.setOnClickListener(this);
		contactBuy.setOnClickListener(this);
		contact.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// 获取ID值，通过ID属性查询详细信息
		FindCarId = getIntent().getStringExtra("ID");
		// A missing extra and an empty string both lead to the error toast, and downLoadData is
		// not called, so every field keeps its layout text.
		if (FindCarId != null){
			if (!FindCarId.equals("")){
				downLoadData();
			}else{
				Toast.makeText(CFindAllCarLibInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(CFindAllCarLibInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// By default super.onBackPressed finishes the activity. overridePendingTransition is
		// called right after finishing so that the slide-right animation replaces the default
		// exit.
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	public void downLoadData() {
		// The callback shows only index 0 of the data list. A failed request (null), an answer
		// that doesn't parse or one without an entry shows the toast and leaves the fields unfilled.
		HttpClientUtil clientUtil = new HttpClientUtil(
				new OnGetResponseData() {

					@Override
					public void OnGetData(String result) {
						Gson gson = new Gson();
						CarFindDetailEntity carFindDetailEntity = null;
						try {
							// Gson returns null for a null result string and throws
							// JsonSyntaxException for malformed text; both cases end in the null
							// check below.
							carFindDetailEntity = gson.fromJson(result,
									CarFindDetailEntity.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						if (carFindDetailEntity == null || carFindDetailEntity.getData() == null || carFindDetailEntity.getData().isEmpty()) {
							Toast.makeText(CFindAllCarLibInfoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
							return;
						}
						// Every view reads from getData().get(0); any further entries in the list
						// are ignored.
						car_name.setText(carFindDetailEntity.getData().get(0).getTitle());//标题
						peopleName.setText(carFindDetailEntity.getData().get(0).getUserName()); //名字
						peopleCity.setText("购车城市：" + carFindDetailEntity.getData().get(0).getCarLocationName()); //城市
						car_info.setText(carFindDetailEntity.getData().get(0).getCarsTypeName());//车型
						car_time.setText(carFindDetailEntity.getData().get(0).getPUblicDate());//发布时间
						out_color.setText("外色："+carFindDetailEntity.getData().get(0).getOutsideColor());//外色
						in_color.setText("内色："+carFindDetailEntity.getData().get(0).getInsideColor());//内色
						validity.setText("购车时间：" + carFindDetailEntity.getData().get(0).getTimeoutDay());//购车时间
						todo.setText("备注：" + carFindDetailEntity.getData().get(0).getConfig());//备注
						carFindDetailEntity.getData().get(0).getBuyState();
						// The price is shown with a unit suffix, so a price of 12.5 becomes
						// "官方指导价：12.5万".
						money.setText("官方指导价："+carFindDetailEntity.getData().get(0).getPrice()+"万");//指导价
						carArea.setText(carFindDetailEntity.getData().get(0).getSaleLocationName());//区域
						remarks.setText("备注：" + carFindDetailEntity.getData().get(0).getConfig());//备注
						// With an offer count of 3 the text reads "已有3人报价".
						number.setText("已有"+carFindDetailEntity.getData().get(0).getOfferCount()+"人报价");//报价人数
					}
				});

		try {
			// The request is a POST with a single form field, FindCarId. Its answer is handled
			// asynchronously by the callback built above.
			String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=CarFindDetail";
			Map<String, String> map = new HashMap<String, String>();
			map.put("FindCarId", FindCarId);
			clientUtil.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
