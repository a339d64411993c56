/*
 * Lets the user pick a province and then a city, and hands the choice back to its own caller.
 * getData posts to a fixed province-list address and fills ProvinceAdapter from the parsed
 * ProvinceEntity, or shows a no-network frame that retries on tap. Tapping a province builds a
 * city-list address from its ID and starts CarChooseCity with request code 1. onActivityResult
 * copies the returned city name, id and full label into this screen's intent with result code
 * location and closes, so both screens pop in turn.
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
import com.fenvinex.tbw.adapter.ProvinceAdapter;
import com.fenvinex.tbw.bean.ProvinceEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.AnimUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.view.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarChooseProvince extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private TitleBar webTitleBar;
	private ProvinceAdapter adapter;
	private ListView listView;
	private final String TAG = ChooseProvince.class.getSimpleName();
	private ImageView loadingIV;
	/**
	 * 0x0005 equals 5, the result code returned to the caller once a city has been chosen.
	 */
	private static final int location = 0x0005;
	private FrameLayout frame;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_province);
		initView();
		getData();
	}

	/**
	 * Unlike the city screen, initView does not start the spinner; getData does that.
	 */
	private void initView()
	{
		frame = (FrameLayout) findViewById(R.id.province_no_net);
		frame.setOnClickListener(this);

		loadingIV = (ImageView) findViewById(R.id.choose_loadProvince);
		webTitleBar = (TitleBar) findViewById(R.id.choose_provinceBar);
		webTitleBar.setTitle("请选择省");
		webTitleBar.setBack(this);

		listView = (ListView) findViewById(R.id.choose_provinceList);
		adapter = new ProvinceAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	/**
	 * The callback treats a null result as failure and shows the tappable no-network frame.
	 * Otherwise it hides the frame and spinner and adds the parsed provinces to the adapter.
	 */
	private void getData()
	{
		loadingIV.setVisibility(View.VISIBLE);
		new AnimUtils().setRotateAnim(loadingIV, false);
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
					ProvinceEntity province = gson.fromJson(result,
							ProvinceEntity.class);
					adapter.addRes(province.getData());
				} else
				{
					loadingIV.setVisibility(View.GONE);
					AnimUtils.setRotateAnim(loadingIV, true);
					frame.setVisibility(View.VISIBLE);
				}
			}
		});
		// An exception from building or posting the request is caught and dropped without changing
		// the views.
		try
		{
			String proUrl = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=AllProvince";
			Map<String, String> map = new HashMap<String, String>();
			map.put("", "");
			util.postRequest(proUrl, map);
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
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The province ID is appended to the base city-list address; an ID of 12 yields that
		// address ending in ProvinceID=12.
		if (adapter.getItem(position) instanceof ProvinceEntity.ProEntity)
		{
			// 拼接URL
			String pid = ((ProvinceEntity.ProEntity) adapter.getItem(position)).getID();
			String begin = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=GetCity&&ProvinceID=";
			String url = begin + pid;
			Log.e(TAG, url);
			String provinceName = ((ProvinceEntity.ProEntity) adapter.getItem(position)).getProvName();
			Intent intent = new Intent(this, CarChooseCity.class);
			// The order matters: CarChooseCity reads index 0 as the province name and index 1 as
			// the address.
			ArrayList<String> dataList = new ArrayList<String>();
			dataList.add(provinceName);
			dataList.add(url);
			intent.putStringArrayListExtra("provinceInfo", dataList);
			// Request code 1 is the only case handled in onActivityResult's switch.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1, the value CarChooseCity sets for a chosen city, is handled. A back
		// press there sets no result, so this screen stays open.
		if (resultCode == 1)
		{

			switch (requestCode)
			{
				case 1:
					Bundle b = data.getExtras();
					String allName = b.getString("allName");
					String cityID = b.getString("cityID");
					String cityName = b.getString("cityName");
					// allName and cityID must both be non-null and non-empty to forward a result.
					// If either is missing, the screen closes with no result set.
					if (!(allName == null || allName.equals("")))
					{
						if (!(cityID == null || cityID.equals("")))
						{
							// The caller's own intent is reused as the result carrier, keeping any
							// extras it already held.
							Intent intent = getIntent();
							Bundle bundle = new Bundle();
							bundle.putString("allName", allName);
							bundle.putString("cityID", cityID);
							bundle.putString("cityName", cityName);
							intent.putExtras(bundle);
							setResult(CarChooseProvince.location, intent);
							onBackPressed();
							break;
						} else
						{
							onBackPressed();
							break;
						}
					} else
					{
						onBackPressed();
						break;
					}
				default:
					break;
			}
		}
	}
}
