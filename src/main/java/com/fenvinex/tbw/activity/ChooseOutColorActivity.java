/*
 * Works like the interior colour picker, but for exterior colours. It offers a list fetched from
 * the server plus a custom entry row, and returns the picked name with result code 2 or a typed
 * colour with result code 20. initView also reads an optional type extra that changes the cancel
 * button: for searchCar or sendCar it jumps to the matching screen through StartActivityUtils
 * instead of going back. initData builds the adapter before posting the request, because the
 * response callback fills that adapter.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.OutsideColorAdapter;
import com.fenvinex.tbw.bean.ColorEntity;
import com.fenvinex.tbw.bean.OutsideColorEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_chooseoutcolor)
public class ChooseOutColorActivity extends BaseActivity implements OutsideColorAdapter.CheckedCallBack{

	@ViewInject(R.id.outcolor_back)
	private LinearLayout back;
	@ViewInject(R.id.outcolor_cancle)
	private TextView cancle;
	@ViewInject(R.id.outcolorlistView)
	private ListView outcolorlistview;
	@ViewInject(R.id.custom)
	private LinearLayout custom;	
	@ViewInject(R.id.custom_text)
	private TextView custom_text;
	
	private OutsideColorAdapter adapter ;
	private static final int outColor = 2;
	private List<ColorEntity> list;
	private  final String Tag = ChooseOutColorActivity.class.getSimpleName();
	private static final int customColor1 = 20;
	/**
	 * type defaults to an empty string so the equals checks in onClick still work when the caller
	 * sends no type extra.
	 */
	private String customColor,type="";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.outcolor_back: // 返回键
			onBackPressed();
			break;
		case R.id.outcolor_cancle: // 取消按钮
			// Cancel only goes back when type is neither searchCar nor sendCar; those two values
			// open their own screens instead.
			if(type.equals("searchCar")){
				Log.e(Tag, "发布寻车--");
				StartActivityUtils.jump(this, CommissionedBuyCar.class, true);
			}else if(type.equals("sendCar")){
				StartActivityUtils.jump(this, SendCarActivity.class, true);
			}else{
				onBackPressed();
			}
			break;
		case R.id.custom:
			Intent intent = new Intent(ChooseOutColorActivity.this,ColorInput.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}
	@Override
	public void initView() {
		back.setOnClickListener(this);
		cancle.setOnClickListener(this);
		custom.setOnClickListener(this);
		Intent intent = getIntent();
		// The extra is read only when present, so the empty default stays otherwise.
		if(intent.getStringExtra("type")!=null){
			type= intent.getStringExtra("type");
		}
	}

	@Override
	public void initData() {
		adapter = new OutsideColorAdapter(this);
		downLoadData();
		outcolorlistview.setAdapter(adapter);
		adapter.setCallBack(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out); // 推出效果
	}


	@Override
	public void setChecked(int position) {
		// A second tap on a selected row only clears its flag and the screen stays open. A first
		// tap marks the row and returns its name.
		if(((OutsideColorEntity.OutsideColorData)adapter.getItem(position)).isSelect()){
			((OutsideColorEntity.OutsideColorData)adapter.getItem(position)).setSelect(false);
		}else{
			((OutsideColorEntity.OutsideColorData)adapter.getItem(position)).setSelect(true);
			Intent data = getIntent();
			Bundle b = new Bundle();
			// The name goes under the key outColor in the reused launching intent, so the caller's
			// own extras travel back with it.
			b.putString("outColor", ((OutsideColorEntity.OutsideColorData)adapter.getItem(position)).getColorName());
			data.putExtras(b);
			setResult(outColor, data);
			onBackPressed();
		}
		adapter.notifyDataSetChanged();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only ColorInput's reply (request 1, result 1) is handled; a back press there returns a
		// different code and is ignored.
		if (resultCode ==1 && requestCode == 1) {
			customColor = data.getExtras().getString("color");
			// An empty or missing colour just closes the screen without setting a result.
			if (customColor == null || customColor.equals("")) {
				onBackPressed();
			} else {
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("customColor", customColor);
				intent.putExtras(bundle);
				// Result code 20 marks a typed colour, against 2 for a list pick, so the caller
				// can tell the two apart.
				setResult(customColor1, intent); 
				onBackPressed();
			}
		}
	}
		
	public void downLoadData(){
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData(){
			@Override
			public void OnGetData(String result){
				Gson gson = new Gson();
				// A null or empty body makes Gson return null, which leaves the list empty.
				OutsideColorEntity color = gson.fromJson(result, OutsideColorEntity.class);
				if (color != null) {
					adapter.addRes(color.getData());
				}
			}
		});
		try{
			Map<String,String> map = new HashMap<String,String>();
			String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=OutsideColor";
			util.postRequest(url, map);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
