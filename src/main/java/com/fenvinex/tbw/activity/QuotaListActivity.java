/*
 * Lists the quotes received for one car-buy request, fetched with the ID passed in, and opens the
 * detail page for the row the user taps. initData copies the extras into fields and then calls
 * downLoadData. Its callback appends each quote's ID to the ID list and hands the same data to the
 * adapter, which keeps list positions and adapter rows aligned. The item listener relies on that
 * alignment to pick a quote ID, and forwards the remaining extras unchanged to QuotaInfoActivity.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.QuotaListAdapter;
import com.fenvinex.tbw.bean.AllFindCarOfferEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_quota_list)
public class QuotaListActivity extends BaseActivity {
	private final String Tag = QuotaListActivity.class.getSimpleName();
	private String todo;
	@ViewInject(R.id.ll_quotation_list_back)
	private LinearLayout ll_quotation_list_back; // 返回

	@ViewInject(R.id.quota_listview)
	private ListView quota_listview; // 报价列表

	private QuotaListAdapter quotalsitadapter; // 报价列表页 - 适配器

	/**
	 * Runs parallel to the adapter's rows: index i holds the ID of row i, because both are filled
	 * from the same data in the same order.
	 */
	private List<String> ID;

	/**
	 * This screen's ID extra is the buy-request ID; the quote IDs in the list are sent on to the
	 * detail page under the key ID.
	 */
	private String CarBuyID; // 传给服务器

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
	// 品牌,车系,车型
	private String brandName;
	private String carsName;
	private String carsTypeName;
	

	@Override
	public void onClick(View v) { // 点击事件
		switch (v.getId()) {

		case R.id.ll_quotation_list_back: // 后退
			onBackPressed(); // 执行退回方法
			break;
		}
	}

	@Override
	public void initView() {
		ll_quotation_list_back.setOnClickListener(this);
		// The adapter starts empty, and rows appear only when the callback calls addRes.
		quotalsitadapter = new QuotaListAdapter(this);
		quota_listview.setAdapter(quotalsitadapter);
		// 点击事件
		quota_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// 将值传递到下一个页面
				Intent intent = new Intent(QuotaListActivity.this, QuotaInfoActivity.class);
				// position indexes ID directly; for example, tapping the third row sends
				// ID.get(2), the ID of the third quote in the response.
				intent.putExtra("ID", ID.get(position));
				intent.putExtra("Citys", beginAreas);
				intent.putExtra("Names", carTypes);
				intent.putExtra("OutColors", outColors);
				intent.putExtra("InColors", inColors);
				intent.putExtra("States", states);
				intent.putExtra("Prises", prises);
				intent.putExtra("Times", times);
				intent.putExtra("CarSubscription", orderMoney);
				intent.putExtra("CarsTypeName", carsTypeName);
				intent.putExtra("CarsName", carsName);
				intent.putExtra("BrandName", brandName);
				intent.putExtra("Price", finalMoney);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});

	}

	@Override
	public void initData() {
		// Created before downLoadData so the callback has a list to append to.
		ID = new ArrayList<String>();
		Intent intent = getIntent();
		CarBuyID = intent.getStringExtra("ID");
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

		// Called after the extras are read, since the request posts CarBuyID.
		downLoadData();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}


	public void downLoadData() {// 下载报价列表
		if (NetWorkUtils.isConnected(this)) {
			// 有网
			HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) { // 获取数据（result）
					Log.e(Tag, "报价列表(---)：" + result);
					Gson gson = new Gson();
					AllFindCarOfferEntity car = gson.fromJson(result, AllFindCarOfferEntity.class); // 解析
					// On failure, the server's own message text is shown as the toast.
					if (car.getMsg().equals("获取数据成功")) { // 服务器正常
						// IDs are appended and never cleared; for example, three quotes fill
						// positions 0 to 2, matching rows 0 to 2.
						for (int i = 0; i < car.getData().size(); i++) {
							ID.add(car.getData().get(i).getID());
						}
						quotalsitadapter.addRes(car.getData()); // 显示
					} else { // 服务器异常
						Toast.makeText(QuotaListActivity.this, car.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Errors while building or sending the request are only printed, and the list stays
			// empty.
			try {
				String urlStr = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=AllFindCarOffer";
				Map<String, String> params = new HashMap<String, String>();
				params.put("CarBuyID", CarBuyID);
				httpClientUtil.postRequest(urlStr, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With no connection, the list stays empty and this toast is the only feedback.
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

}
