/*
 * Requests an order's details from the server when the screen's data is initialised, sending the
 * order id that the launching intent carries as "ORDERID". The reply is written to the log and is
 * not shown in any view.
 */
package com.fenvinex.tbw.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_seller_order)
public class BuyerOrderInfo extends BaseActivity{
	private final String TAG = BuyerOrderInfo.class.getSimpleName();
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		addMore();
	}

	/**
	 * 获取订单详情
	 */
	public void addMore() {
		// Without a connection no request is made, and a short toast asks the user to check the
		// network.
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil clientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							Log.e(TAG, "huoqu---："+result);
							Gson gson = new Gson();
						}
					});
			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=CarOrderDetail";
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderID", getIntent().getStringExtra("ORDERID"));
				// The response arrives later through the OnGetData callback above, not as a return
				// value; errors thrown while sending are printed and otherwise ignored.
				clientUtil.postRequest(url, map);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(BuyerOrderInfo.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
