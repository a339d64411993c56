/*
 * Lists the series of one car brand and lets the user pick one to drill into a model screen.
 * initView reads the brand id, the brand name and the optional "StateTypeID" and "type" extras,
 * then posts them to the series service; the response is parsed with Gson and appended to the
 * adapter. Tapping a row marks it selected and starts ModelActivity for a result with request code
 * 1. When that screen returns result code 1 with a non-empty model and "Mid", the choice is passed
 * on to this screen's caller with result code 1 before closing.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.CarSeriesAdapter;
import com.fenvinex.tbw.bean.CarSeriesEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.AppManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_audi)
public class AudiActivity extends BaseActivity implements CarSeriesAdapter.CheckedCallBack{

	private static final int carType = 1;
	@ViewInject(R.id.audi)
	private TextView audi;
	@ViewInject(R.id.audi_cancle)
	private TextView cancle;
	@ViewInject(R.id.audi_back)
	private LinearLayout back;
	@ViewInject(R.id.audi_listview)
	private ListView listview;
	private final String Tag=AudiActivity.class.getSimpleName();
	
	/**
	 * Last row chosen in setChecked; it is also the single entry kept in list.
	 */
	private CarSeriesEntity.CarSeriseData car;
	/**
	 * Holds the current selection; setChecked clears it before adding, so after a pick it holds
	 * exactly one series.
	 */
	private List<CarSeriesEntity.CarSeriseData> list;
	private CarSeriesAdapter adapter;
	private String carAudi;
	private String model;
	private String CarSeriesID;
	
	//品牌ID
	private String CarsBrandsID;
	private String name;
	/**
	 * Empty-string defaults keep the equals checks in onClick and the request map free of null
	 * when these extras are absent.
	 */
	private String StateTypeID="";
	private String type="";
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.audi_back:
			onBackPressed();
			break;
		case R.id.audi_cancle:
			// "searchCar" and "sendCar" jump straight back to those forms; any other type closes
			// the brand screen through AppManager and then this one.
			if (type.equals("searchCar")) {
				StartActivityUtils.jump(this, CommissionedBuyCar.class, true);
			} else {
				if (type.equals("sendCar")) {
					StartActivityUtils.jump(this, SendCarActivity.class, true);
				} else {
					AppManager.getAppManager().finishActivity(CarBrandActivity.class);
					onBackPressed();
				}
			}
			break;
		}
	}

	@Override
	public void initView() {
		back.setOnClickListener(this);
		cancle.setOnClickListener(this);
		Intent intent=getIntent();
		CarsBrandsID=intent.getStringExtra("brand");
		name=intent.getStringExtra("brandName");
		if (intent.getStringExtra("StateTypeID")!=null) {
			StateTypeID=intent.getStringExtra("StateTypeID");
		}
		if (intent.getStringExtra("type")!=null) {
			type=intent.getStringExtra("type");
		}
		downLoadData();
		audi.setText(name);
	}

	@Override
	public void initData() {
		list=new ArrayList<>();
		adapter=new CarSeriesAdapter(this);
		listview.setAdapter(adapter);
		adapter.setCallBack(this);
	}

	@Override
	public void setChecked(int i) {
		// Tapping an already selected row only deselects it; no model screen is opened.
		if(((CarSeriesEntity.CarSeriseData)adapter.getItem(i)).isSelect()){
			((CarSeriesEntity.CarSeriseData)adapter.getItem(i)).setSelect(false);
		}else{
			// Every earlier selection flag is cleared first, so only the tapped row shows as
			// selected after the adapter refreshes.
			if(list!=null){
				for (int j = 0; j < list.size(); j++) {
					car=list.get(j);
					car.setSelect(false);
				}
				list.clear();
				((CarSeriesEntity.CarSeriseData)adapter.getItem(i)).setSelect(true);
				car=(CarSeriesEntity.CarSeriseData)adapter.getItem(i);
				list.add(car);
				carAudi=((CarSeriesEntity.CarSeriseData)adapter.getItem(i)).getPsname();
				CarSeriesID=((CarSeriesEntity.CarSeriseData)adapter.getItem(i)).getPsid();
				Intent intent=new Intent(this,ModelActivity.class);
				intent.putExtra("StateTypeID", StateTypeID);
				intent.putExtra("type", type);
				intent.putExtra("audi", carAudi);
				intent.putExtra("CarSeriesID", CarSeriesID);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}else{
				((CarSeriesEntity.CarSeriseData)adapter.getItem(i)).setSelect(true);
				car=(CarSeriesEntity.CarSeriseData)adapter.getItem(i);
				list.add(car);
				carAudi=((CarSeriesEntity.CarSeriseData)adapter.getItem(i)).getPsname();
				CarSeriesID=((CarSeriesEntity.CarSeriseData)adapter.getItem(i)).getPsid();
				Intent intent=new Intent(this,ModelActivity.class);
				intent.putExtra("audi", carAudi);
				intent.putExtra("CarSeriesID", CarSeriesID);
				intent.putExtra("type", type);
				intent.putExtra("StateTypeID", StateTypeID);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		}
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 由返回值决定跳转页面
		 */
		if(resultCode==1){
			switch(requestCode){
			case 1:
				model=data.getStringExtra("model");
				String Mid=data.getStringExtra("Mid");
				String money = data.getStringExtra("MONEY");
				// If either the model or Mid is missing or empty, the screen closes without
				// setting a result.
				if(model!=null&&!model.equals("")){
					if(Mid!=null&&!Mid.equals("")){
						// The "carAudi" extra carries the model name, while "audiName" carries the
						// series name picked in setChecked; for example, picking a series and then
						// a model returns both names, the series id, Mid and MONEY.
						Intent intent=new Intent();
						intent.putExtra("carAudi", model);
						intent.putExtra("Mid", Mid);
						intent.putExtra("audiName", carAudi);
						intent.putExtra("CarSeriesID", CarSeriesID);
						intent.putExtra("MONEY", money);
						setResult(1, intent);
						onBackPressed();
					}else{
						onBackPressed();
					}
				}else{
					onBackPressed();
				}
				break;
			}
		}
	}
	//请求车系数据
			public void downLoadData(){
				HttpClientUtil util=new HttpClientUtil(new OnGetResponseData() {
					@Override
					public void OnGetData(String result) {
						// The whole response is parsed as CarSeriesEntity, and its data list is
						// added to the rows already in the adapter.
						Gson gson=new Gson();
						CarSeriesEntity car=gson.fromJson(result, CarSeriesEntity.class);
						adapter.addRes(car.getData());
					}
				});
				try {
					String url="http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSeries";
					Map<String, String> map=new HashMap<String, String>();
					Log.e(Tag, "奥迪"+StateTypeID);
					map.put("CarsBrandsID", CarsBrandsID);
					map.put("StateTypeID", StateTypeID);
					util.postRequest(url,map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
}
