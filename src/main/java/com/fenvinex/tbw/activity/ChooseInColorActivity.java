/*
 * Lets the user pick an interior colour from a list fetched from the server, or type a custom one,
 * and hands the choice back to the caller. The views are injected by xUtils annotations, and the
 * BaseActivity hooks initView and initData wire the click listeners, create the adapter, start the
 * download and attach the adapter. A row tap comes back through the adapter's setChecked callback,
 * which returns the colour name with result code 3. The custom row opens ColorInput with request
 * code 1, and a non-empty reply is passed on with result code 30.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.InsideColorAdapter;
import com.fenvinex.tbw.bean.ColorEntity;
import com.fenvinex.tbw.bean.InsideColorEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_chooseincolor)
public class ChooseInColorActivity extends BaseActivity implements InsideColorAdapter.CheckedCallBack{

	@ViewInject(R.id.incolor_back)
	private LinearLayout back;
	@ViewInject(R.id.incolor_cancle)
	private TextView cancle;
	@ViewInject(R.id.incolorlistView)
	private ListView outcolorlistview;
	@ViewInject(R.id.in_custom)
	private LinearLayout custom;	
	@ViewInject(R.id.in_custom_text)
	private TextView custom_text;
	
	private InsideColorAdapter adapter ;
	/**
	 * Result code for a list pick. It differs from customColor1 (30) so the caller can tell a
	 * listed colour from a typed one.
	 */
	private static final int incolor = 3;
	private List<ColorEntity> list;
	private  final String Tag = ChooseInColorActivity.class.getSimpleName();
	private static final int customColor1 = 30;
	private String customColor;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.incolor_back: // 返回键
			onBackPressed();
			break;
		case R.id.incolor_cancle: // 取消按钮
			onBackPressed();
			break;
		case R.id.in_custom:
			Intent intent = new Intent(ChooseInColorActivity.this,ColorInput.class);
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
	}

	@Override
	public void initData() {
		adapter = new InsideColorAdapter(this);
		// The adapter must exist before downLoadData runs, because the response callback adds its
		// rows to it.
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
		// Tapping a row that is already selected only clears its flag and stays on screen. Tapping
		// an unselected row marks it, puts its name under the key incolor and closes with result
		// code 3.
		if(((InsideColorEntity.InsideColorData)adapter.getItem(position)).isSelect()){
			((InsideColorEntity.InsideColorData)adapter.getItem(position)).setSelect(false);
		}else{
			((InsideColorEntity.InsideColorData)adapter.getItem(position)).setSelect(true);
			// The launching intent is reused as the result, so the extras the caller sent are
			// returned along with the new one.
			Intent data = getIntent();
			Bundle b = new Bundle();
			b.putString("incolor", ((InsideColorEntity.InsideColorData)adapter.getItem(position)).getColorName());
			data.putExtras(b);
			setResult(incolor, data);
			onBackPressed();
		}
		adapter.notifyDataSetChanged();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply from ColorInput (request 1, result 1) is handled. Any other reply, such as
		// a back press there, leaves this screen open.
		if (resultCode ==1 && requestCode == 1) {
			customColor = data.getExtras().getString("color");
			// An empty custom colour closes this screen without setting a result.
			if (customColor == null || customColor.equals("")) {
				onBackPressed();
			} else {
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("customColor", customColor);
				intent.putExtras(bundle);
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
				// Gson returns null for a null or empty body, so the list then stays empty instead
				// of failing.
				InsideColorEntity color = gson.fromJson(result, InsideColorEntity.class);
				if (color != null) {
					adapter.addRes(color.getData());
				}
			}
		});
		try{
			String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=InsdeColor";
			Map<String,String> map = new HashMap<String,String>();
			// The map is sent empty; the query part of the URL selects what the server returns.
			util.postRequest(url, map);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
