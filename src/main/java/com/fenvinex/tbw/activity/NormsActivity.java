/*
 * Lets the user choose a vehicle specification and returns it to the caller. initData creates the
 * NormsAdapter, starts the download and registers the activity as the adapter's CheckedCallBack.
 * The reply is parsed with Gson and added to the adapter. Checking an unselected row puts "norms"
 * and "normsID" on the launching intent, sets result code 4 and leaves the page. Checking a
 * selected row only clears it.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.NormsAdapter;
import com.fenvinex.tbw.bean.NormsEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_guige)
public class NormsActivity extends BaseActivity implements NormsAdapter.CheckedCallBack {
	private final String Tag = NormsActivity.class.getSimpleName();
	@ViewInject(R.id.norms_back)
	private LinearLayout back;
	@ViewInject(R.id.normslistView)
	private ListView normslistview;
	private NormsAdapter adapter;
	/**
	 * Result code the caller receives along with the chosen specification.
	 */
	private static final int norms = 0x0000004;
	private List<NormsEntity> list;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.norms_back:
				this.onBackPressed();
				break;
		}

	}

	@Override
	public void initView() {
		back.setOnClickListener(this);

	}

	@Override
	public void initData() {
		adapter = new NormsAdapter(this);
		// The response callback writes into adapter, so the adapter is created before the request
		// starts.
		downLoadData();
		normslistview.setAdapter(adapter);
		adapter.setCallBack(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@SuppressWarnings("static-access")
	@Override
	public void setChecked(int position) {
		// A check on an already selected row clears it and stays on the page.
		if (((NormsEntity.NormsData) adapter.getItem(position)).isSelect()) {
			((NormsEntity.NormsData) adapter.getItem(position)).setSelect(false);
		} else {
			((NormsEntity.NormsData) adapter.getItem(position)).setSelect(true);
			// The launching intent is reused as the result, so any extras it already carried go
			// back along with the name and ID.
			Intent data = getIntent();
            Bundle b = new Bundle();
            b.putString("norms", ((NormsEntity.NormsData) adapter.getItem(position)).getName());
            b.putString("normsID", ((NormsEntity.NormsData) adapter.getItem(position)).getID());
            data.putExtras(b);
            setResult(norms, data);
			/******进行页面跳转传值*******/
			this.onBackPressed();
		}
		
		// Runs in both branches; after a selection the page is already on its way out.
		adapter.notifyDataSetChanged();
	}

	public void downLoadData() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				Gson gson = new Gson();
				Log.e(Tag, result);
				NormsEntity norms = gson.fromJson(result, NormsEntity.class);
				/************对获取的数据进行解析和操作************/
				adapter.addRes(norms.getData());

			}
		});
		try {
			Map<String, String> map = new HashMap<String, String>();
			// The request carries no parameters, but the empty map is still posted.
			String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=StateType";

			util.postRequest(url, map);
		} catch (Exception e) {
			// A failure to send is only printed, and the list stays empty.
			e.printStackTrace();
		}

	}

}
