/*
 * Serves as the first step of a two-screen location picker: it loads the province list, opens
 * ChooseCity for the tapped province and passes that screen's answer on to its own caller.
 * initView wires the views and getData posts the province request. The callback fills the adapter,
 * or on a null result shows a no-network frame whose click retries. A row tap checks the
 * connection, builds the city URL from the province ID and launches ChooseCity with request code
 * 2. A reply with result code 1 is copied into a new intent and returned with result code 300.
 */
package com.fenvinex.tbw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.ProvinceAdapter;
import com.fenvinex.tbw.bean.ProvinceEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.AnimUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.view.TitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseProvince extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	@SuppressWarnings("unused")
	private final String TAG = ChooseProvince.class.getSimpleName();
	
	private TitleBar webTitleBar;
	private ListView listView;
	private ImageView loadingIV;
	private ProvinceAdapter adapter;
	private FrameLayout frame;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_province);
		
		initView();
		getData();
		
	}

	private void initView() {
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
	 * Starts the spinner, then posts the request. The callback stops and hides the spinner on both
	 * branches, so every retry starts from the same visual state.
	 */
	private void getData() {
		loadingIV.setVisibility(View.VISIBLE);
		new AnimUtils();
		AnimUtils.setRotateAnim(loadingIV, false);
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				// Null marks a failed request: the list is left untouched and the retry frame is
				// shown.
				if (result != null) {
					frame.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					AnimUtils.setRotateAnim(loadingIV, true);
					loadingIV.setVisibility(View.GONE);
					Gson gson = new Gson();
					ProvinceEntity province = gson.fromJson(result, ProvinceEntity.class);
					adapter.addRes(province.getData());
				}else{
					loadingIV.setVisibility(View.GONE);
					AnimUtils.setRotateAnim(loadingIV, true);
					frame.setVisibility(View.VISIBLE);
				}
			}
		});
		try {
			String proUrl = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=AllProvince";
			Map<String, String> map = new HashMap<String, String>();
			map.put("", "");
			util.postRequest(proUrl, map);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province_no_net:
			getData();
			break;
		case R.id.title_Back:
			onBackPressed();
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
		// Without a connection, only a toast is shown and no screen opens.
		if(NetWorkUtils.isConnected(this)){
			if (adapter.getItem(position) instanceof ProvinceEntity.ProEntity) {
				String pid = ((ProvinceEntity.ProEntity) adapter.getItem(position)).getID();
				String begin = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=GetCity&&ProvinceID=";
				// The province ID is appended as is, so ID 5 gives a URL ending in ProvinceID=5.
				String url = begin+pid;
				String provinceName = ((ProvinceEntity.ProEntity) adapter.getItem(position)).getProvName();
				
				Intent intent = new Intent(this, ChooseCity.class);
				// The order matters: ChooseCity reads the name from index 0 and the URL from index
				// 1.
				ArrayList<String> dataList = new ArrayList<String>();
				dataList.add(provinceName);
				dataList.add(url);
				intent.putStringArrayListExtra("provinceInfo", dataList);
				startActivityForResult(intent, 2);
			}
		}else{
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other replies, such as a back press in ChooseCity, leave this screen open so the user
		// can pick another province.
		if (resultCode == 1 && requestCode == 2) {
			Intent intent = new Intent();
			String areas = data.getStringExtra("allName");
			String cityId = data.getStringExtra("CITYNAME");
			// The outgoing key is AllName, while ChooseCity sent it as allName; CITYNAME keeps its
			// name.
			intent.putExtra("AllName", areas);
			intent.putExtra("CITYNAME", cityId);
			setResult(300, intent);
			finish();
		}
	}

}
