/*
 * Lists the car models for the series and state type passed in by the caller, loaded from the
 * CarModes service into a CarModesAdapter. Tapping an unselected row marks it, returns its name,
 * Mid and price under result code 1, and closes; tapping a row that is already selected only
 * unmarks it. The cancel button depends on the "type" extra: "searchCar" goes to
 * CommissionedBuyCar, "sendCar" goes to SendCarActivity, and any other value closes the brand and
 * Audi screens through AppManager and then this one. The download callback writes into the adapter
 * made in initData, so that adapter must exist before the reply arrives.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.CarModesAdapter;
import com.fenvinex.tbw.bean.CarModesEntity;
import com.fenvinex.tbw.bean.ColorEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.AppManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activty_model)
public class ModelActivity extends BaseActivity implements CarModesAdapter.CheckedCallBack {

	private final String Tag = ModelActivity.class.getSimpleName();
	@ViewInject(R.id.model_back)
	private LinearLayout back;
	@ViewInject(R.id.model)
	private TextView model;
	@ViewInject(R.id.model_listview)
	private ListView listview;
	@ViewInject(R.id.model_cancle)
	private TextView cancle;
	private List<ColorEntity> list;

	private CarModesAdapter adapter;
	/**
	 * Used as the result code instead of RESULT_OK (-1), so the caller has to test for 1 to read
	 * the chosen model.
	 */
	private static final int carModel = 1;// 车型
	private String CarSeriesID,StateTypeID;
	private String money;
	/** "type:sendCar"表示上传车源，"type:searchCar"表示委托求购过来的 */
	private String type = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.model_back:

			onBackPressed();
			break;

		case R.id.model_cancle:
			if (type.equals("searchCar")) {
				StartActivityUtils.jump(this, CommissionedBuyCar.class, true);
			} else if (type.equals("sendCar")) {
				StartActivityUtils.jump(this, SendCarActivity.class, true);
			} else {
				AppManager.getAppManager().finishActivity(AudiActivity.class);
				AppManager.getAppManager()
						.finishActivity(CarBrandActivity.class);
				onBackPressed();
			}
			break;
		}
	}

	@Override
	public void initView() {
		Intent getType = getIntent();
		// The default "" is only replaced when the caller passed a "type" extra.
		if (getType.getStringExtra("type") != null) {
			type = getType.getStringExtra("type");
		}

		back.setOnClickListener(this);
		cancle.setOnClickListener(this);
		Intent intent = getIntent();
		String audi = intent.getStringExtra("audi");
		CarSeriesID = intent.getStringExtra("CarSeriesID");
		StateTypeID = intent.getStringExtra("StateTypeID");
		downLoadData();
		model.setText(audi);
	}

	@Override
	public void initData() {
		adapter = new CarModesAdapter(ModelActivity.this);
		listview.setAdapter(adapter);
		adapter.setCallBack(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	@Override
	public void setChecked(int position) {
		// A tap toggles the row; only the change from unselected to selected returns a result.
		if (((CarModesEntity.CarModesData) adapter.getItem(position)).isSelect()) {
			((CarModesEntity.CarModesData) adapter.getItem(position)).setSelect(false);
		} else {
			((CarModesEntity.CarModesData) adapter.getItem(position)).setSelect(true);
			String model = ((CarModesEntity.CarModesData) adapter.getItem(position)).getName();
			String Mid = ((CarModesEntity.CarModesData) adapter.getItem(position)).getMid();
			money = ((CarModesEntity.CarModesData) adapter.getItem(position)).getPrice();
			Intent data = new Intent();
			data.putExtra("model", model);
			data.putExtra("Mid", Mid);
			data.putExtra("MONEY", money);
			Log.e(Tag, "-指导价--" + money + "----");
			// The result is set before onBackPressed finishes the activity, so the caller receives
			// it.
			setResult(carModel, data);
			onBackPressed();
		}
		// Redraws the list so the toggled row shows its new state.
		adapter.notifyDataSetChanged();
	}

	public void downLoadData() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				Gson gson = new Gson();
				CarModesEntity car = gson.fromJson(result,
						CarModesEntity.class);
				// The parsed data list is appended to whatever the adapter already holds.
				adapter.addRes(car.getData());
			}
		});
		try {
			String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarModes";
			Map<String, String> map = new HashMap<String, String>();
			// Both IDs come straight from the starting intent and are null if the caller left them
			// out.
			map.put("CarSeriesID", CarSeriesID);
			map.put("StateTypeID", StateTypeID);
			Log.e(Tag, StateTypeID);
			util.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
