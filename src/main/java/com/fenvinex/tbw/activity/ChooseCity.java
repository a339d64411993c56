/*
 * Shows the cities of the province picked on the previous screen and returns the chosen city to
 * its caller. The launching intent carries a two-item string list, the province name and then the
 * city request URL, and onCreate reads both before initView wires the views and getData posts the
 * request. The response callback fills the adapter from JSON, or on a null result shows the
 * no-network frame, and a click on that frame runs getData again. Tapping a city sends the joined
 * province and city name and the city ID back with result code 1.
 */
package com.fenvinex.tbw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.CityAdapter;
import com.fenvinex.tbw.bean.ProvinceEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.AnimUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.view.TitleBar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private final String TAG = ChooseCity.class.getSimpleName();

	private TitleBar webTitleBar;
	private ListView listView;
	private ImageView loadingIV;
	private CityAdapter adapter;
	private FrameLayout frame;
	List<String> proList;
	private String provinceName, cityUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_province);

		// Index 0 must be the province name and index 1 the request URL, in the order
		// ChooseProvince adds them; a list with fewer than two items throws here.
		proList = getIntent().getStringArrayListExtra("provinceInfo");
		provinceName = proList.get(0);
		cityUrl = proList.get(1);

		initView();
		getData();

	}

	private void initView() {
		frame = (FrameLayout) findViewById(R.id.province_no_net);
		frame.setOnClickListener(this);
		loadingIV = (ImageView) findViewById(R.id.choose_loadProvince);
		webTitleBar = (TitleBar) findViewById(R.id.choose_provinceBar);
		webTitleBar.setTitle("请选择城市");
		webTitleBar.setBack(this);
		listView = (ListView) findViewById(R.id.choose_provinceList);
		adapter = new CityAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadingIV.setVisibility(View.VISIBLE);
		new AnimUtils();
		AnimUtils.setRotateAnim(loadingIV, false);
	}

	/**
	 * Shows and spins the loading image before posting to cityUrl. The callback stops and hides it
	 * on both branches, so the same method serves the first load and each retry from the
	 * no-network frame.
	 */
	private void getData() {
		loadingIV.setVisibility(View.VISIBLE);
		new AnimUtils();
		AnimUtils.setRotateAnim(loadingIV, false);
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				// A null result counts as a failed request: the list is left as it was and the
				// retry frame is shown.
				if (result != null) {
					frame.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					AnimUtils.setRotateAnim(loadingIV, true);
					loadingIV.setVisibility(View.GONE);
					Gson gson = new Gson();
					ProvinceEntity province = gson.fromJson(result,
							ProvinceEntity.class);
					adapter.addRes(province.getData());
				} else {
					loadingIV.setVisibility(View.GONE);
					AnimUtils.setRotateAnim(loadingIV, true);
					frame.setVisibility(View.VISIBLE);
				}
			}
		});
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("", "");
			util.postRequest(cityUrl, map);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province_no_net:
			getData();
			Log.e(TAG, "进入");
			break;
		case R.id.title_Back:
			onBackPressed();
			proList.clear();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out); // 推出效果
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on items that are not ProEntity are ignored, so they neither set a result nor close
		// the screen.
		if (adapter.getItem(position) instanceof ProvinceEntity.ProEntity) {
			String cityName = ((ProvinceEntity.ProEntity) adapter
					.getItem(position)).getCItyName();
			Intent intent = new Intent();
			// The names are joined with no separator, so province "A" and city "B" give "AB".
			String allName = provinceName + cityName;
			String cityId = ((ProvinceEntity.ProEntity) adapter
					.getItem(position)).getCityID();
			intent.putExtra("allName", allName);
			// The city ID travels under the key CITYNAME, and ChooseProvince reads it back under
			// that same key.
			intent.putExtra("CITYNAME", cityId);
			// Result code 1 is the value ChooseProvince.onActivityResult tests for, together with
			// its request code 2.
			setResult(1, intent);
			finish();
		}
	}
}
