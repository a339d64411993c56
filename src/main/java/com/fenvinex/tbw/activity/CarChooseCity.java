/*
 * Shows the cities of one province in a list and returns the tapped city to the screen that
 * started it. onCreate reads the province name and the city-list address from the "provinceInfo"
 * string list, builds the views, then calls getData. getData posts to that address; its callback
 * either parses the reply as ProvinceEntity and fills CityAdapter, or reveals the no-network
 * frame, whose click calls getData again. A list tap packs the city name, id and a combined label
 * into the launching intent, sets result code city and closes.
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

public class CarChooseCity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private final String TAG = ChooseCity.class.getSimpleName();
	// 城市请求码
	private static final int city = 0x0001;
	private String provinceName;
	private String cityUrl;
	private ImageView loadingIV;
	private TitleBar webTitleBar;
	private ListView listView;
	private CityAdapter adapter;
	private FrameLayout frame;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_province);
		// The list needs at least two entries: index 0 is the province name and index 1 is the
		// address getData posts to, in the order CarChooseProvince adds them.
		List<String> proList = getIntent().getStringArrayListExtra("provinceInfo");
		provinceName = proList.get(0);
		cityUrl = proList.get(1);
		initView();
		getData();
	}

	private void initView()
	{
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
		// The spinner is started here and again at the top of getData, which runs right after.
		loadingIV.setVisibility(View.VISIBLE);
		new AnimUtils().setRotateAnim(loadingIV, false);
	}

	private void getData()
	{
		loadingIV.setVisibility(View.VISIBLE);
		new AnimUtils().setRotateAnim(loadingIV, false);
		// A null result counts as failure: the spinner stops and the retry frame shows. Otherwise
		// the frame hides, the list shows and the parsed data goes to the adapter.
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData()
		{
			@Override
			public void OnGetData(String result)
			{
				if (result != null)
				{
					frame.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					AnimUtils.setRotateAnim(loadingIV, true);
					loadingIV.setVisibility(View.GONE);
					Gson gson = new Gson();
					ProvinceEntity province = gson.fromJson(result, ProvinceEntity.class);
					adapter.addRes(province.getData());
				} else
				{
					loadingIV.setVisibility(View.GONE);
					AnimUtils.setRotateAnim(loadingIV, true);
					frame.setVisibility(View.VISIBLE);
				}
			}
		});
		// An exception from building or sending the request is caught and dropped without touching
		// the views.
		try
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("", "");
			util.postRequest(cityUrl, map);
		} catch (Exception e)
		{
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_Back:
				onBackPressed();
				break;
			case R.id.province_no_net:
				getData();
				Log.e(TAG, "进入");
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// Items that are not ProEntity are ignored, so such a tap does nothing.
		if (adapter.getItem(position) instanceof ProvinceEntity.ProEntity)
		{
			String cityName = ((ProvinceEntity.ProEntity) adapter.getItem(position)).getCItyName();
			String cityID = ((ProvinceEntity.ProEntity) adapter.getItem(position)).getCityID();
			// For province name P and city name C, allName becomes "P C市": a space, then the city
			// name with the 市 suffix.
			String allName = provinceName + " " + cityName + "市";

			// The intent that started this screen carries the result, so its provinceInfo extra
			// travels back with the three new strings.
			Intent intent = getIntent();
			Bundle b = new Bundle();
			b.putString("cityName", cityName);
			b.putString("allName", allName);
			b.putString("cityID", cityID);
			intent.putExtras(b);
			setResult(city, intent);
			onBackPressed();
			
		}
	}

	@Override
	public void onBackPressed()
	{
		// After closing, the slide-right animation pair is applied to the exit transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
