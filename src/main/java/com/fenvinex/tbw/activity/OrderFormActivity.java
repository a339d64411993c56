/*
 * Builds a deposit-guarantee order from car details passed in the intent and submits it. When a
 * "Citys" extra is present, initData copies the intent extras into fields and the visible labels.
 * The destination is picked separately through CarChooseProvince and comes back in
 * onActivityResult as endArea. submitOrder needs a connection and a non-empty endArea; it then
 * posts the fields with the typed remark and the stored uid. A reply that reports success opens
 * OrderInfoActivity with the new order's ID. These steps communicate only through the shared
 * fields, so any field initData has not filled is sent as null.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.SubmitEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成定金保价单
 * 
 * 
 */
@ContentView(R.layout.activity_deposits_guarantee)
public class OrderFormActivity extends BaseActivity {
	private final String TAG = OrderFormActivity.class.getSimpleName();
	@ViewInject(R.id.ll_my_set_about_back)
	private LinearLayout back;
	@ViewInject(R.id.deposits_starting_place)
	private TextView start;
	@ViewInject(R.id.deposots_desination)
	private TextView end;
	@ViewInject(R.id.deposits_find_car_name)
	private TextView carName;
	@ViewInject(R.id.depostos_find_car_time)
	private TextView findCarState;
	@ViewInject(R.id.deposots_find_car_buy_time)
	private TextView validity;
	@ViewInject(R.id.deposits_find_car_full_pay)
	private TextView playType;
	@ViewInject(R.id.deposits_find_car_in_color)
	private TextView inColor;
	@ViewInject(R.id.deposits_find_car_out_color)
	private TextView outColor;
	@ViewInject(R.id.deposots_find_car_start)
	private TextView state;
	@ViewInject(R.id.deposits_find_car_buy_money)
	private TextView money;
	@ViewInject(R.id.deposits_find_car_address)
	private TextView carAdress;
	@ViewInject(R.id.deposots_find_time)
	private TextView time;
	@ViewInject(R.id.deposits_beizhu)
	private EditText deposits_beizhu;
	@ViewInject(R.id.order_say)
	private TextView illustrate;// 查看须知
	@ViewInject(R.id.btn_fabu)
	private Button send;// 提交按钮
	@ViewInject(R.id.price)
	private TextView price;// 保价价格
	@ViewInject(R.id.beforMoney)
	private TextView beforMoney;// 定金金额

	/**
	 * Stays empty until a destination is returned; submitOrder will not send while it is empty.
	 */
	private String endArea = "";
	private String carTypes, outColors, inColors, states, prises, beginAreas,
			todo, carsName, times, brandName, carsTypeName;

	/**
	 * UserId holds the SellUserId extra; finalMoney and orderMoney hold the price and deposit
	 * exactly as they were passed in.
	 */
	private String UserId,finalMoney, orderMoney;
	/**
	 * First holds the launching intent, then is replaced by the intent that opens
	 * OrderInfoActivity.
	 */
	private Intent intent;
	/**
	 * 1 only when opened with a "Citys" extra; it stays 0 otherwise.
	 */
	private int buytype;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.ll_my_set_about_back:
				this.onBackPressed();
				break;
			case R.id.order_say:
				Intent intent = new Intent(OrderFormActivity.this,
						OrderIssustrateActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
				break;
			case R.id.deposots_desination:
				Intent intent2 = new Intent(OrderFormActivity.this,
						CarChooseProvince.class);
				// Request code 4 is the value onActivityResult matches to take the chosen city.
				startActivityForResult(intent2, 4);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
				break;
			case R.id.btn_fabu:
				submitOrder();
				break;
		}
	}

	@Override
	public void initView() {
		back.setOnClickListener(this);
		illustrate.setOnClickListener(this);
		send.setOnClickListener(this);
		end.setOnClickListener(this);

	}

	@Override
	public void initData() {
		
		intent = getIntent();
		
		// 若是从定向单过来的
		if (intent.getStringExtra("Citys")!=null) {
			// Without a "Citys" extra nothing in this block runs, so no field or label is filled
			// here.
			buytype = 1;
			beginAreas = intent.getStringExtra("Citys");
			carTypes = intent.getStringExtra("Names");
			outColors = intent.getStringExtra("OutColors");
			inColors = intent.getStringExtra("InColors");
			states = intent.getStringExtra("States");
			// prises holds display text with its label prefix and is not sent with the order.
			prises = "官方指导价:" + intent.getStringExtra("Prises");
			times = intent.getStringExtra("Times");
			orderMoney = intent.getStringExtra("CarSubscription");
			UserId = intent.getStringExtra("SellUserId");
			brandName = intent.getStringExtra("BrandName");
			carsName = intent.getStringExtra("CarsName");
			carsTypeName = intent.getStringExtra("CarsTypeName");
			finalMoney = intent.getStringExtra("Price");
			// The price is shown in units of ten thousand yuan; for example, "12.5" is shown as
			// "12.5万元".
			price.setText(finalMoney + "万元");
			start.setText(beginAreas);
			carName.setText(carTypes);
			outColor.setText("外色：" + outColors);
			inColor.setText("内色：" + inColors);
			state.setText("规格：" + states);
			money.setText(prises);
			time.setText(times);
			// The car address label repeats the starting city.
			carAdress.setText(beginAreas);
			// Reads CarSubscription again instead of using orderMoney; both come from the same
			// extra.
			beforMoney.setText(intent.getStringExtra("CarSubscription")
					+ "元");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * 寻车找车页面提交定金保价单网络请求
	 */
	private void submitOrder() {
		// 判断网络连接，通过返回值判断
		if (NetWorkUtils.isConnected(OrderFormActivity.this)) {
			// The remark is read at submit time, so edits made after the page opened are included.
			todo = deposits_beizhu.getText().toString();
			// The destination is the only field checked before sending; without it a toast asks
			// for complete data.
			if (!endArea.equals("")) {
				// 创建工具实例并回调解析JSon数据的结果
				HttpClientUtil util = new HttpClientUtil(
						new OnGetResponseData() {

							@Override
							public void OnGetData(String result) {
								Log.e(TAG, "提交后获取的数据------" + result);
								Gson gson = new Gson();
								SubmitEntity submit = gson.fromJson(result,
										SubmitEntity.class);
								// Success is known only by this exact msg text with an order in
								// data; then the first data entry's OrderID opens OrderInfoActivity
								// under "ORDERID". No answer or no order shows the failure.
								if (submit != null && submit.getMsg().equals("提交成功")
										&& !submit.getData().isEmpty()) {
									// Reassigning the field drops the launching intent it held.
									intent = new Intent(
											OrderFormActivity.this,
											OrderInfoActivity.class);
									intent.putExtra(
											"ORDERID",
											submit.getData().get(0)
													.getOrderID());
									startActivity(intent);
									overridePendingTransition(
											R.anim.slide_left_in,
											R.anim.slide_left_out);
								} else {
									Toast.makeText(OrderFormActivity.this,
											"参数错误", Toast.LENGTH_SHORT).show();
								}

							}
						});
				try {
					// 拼接url
					String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SubCarOrder";
					Map<String, String> map = new HashMap<String, String>();
					// 拼接请求的参数
					String myId = SPManager.getString(OrderFormActivity.this,
							"uid", null);
					
							Log.e(TAG, brandName + "---" + carsName + "---"
								+ carsTypeName + "---" + states + "---"
								+ beginAreas + "---" + endArea + "---" + UserId
								+ "---" + myId + "---" + times + "---"
								+ finalMoney + "---" + inColors + "---"
								+ outColors + "---" + todo + "---" + orderMoney+"==");
					map.put("BrandName", brandName);
					map.put("CarsName", carsName);
					map.put("CarsTypeName", carsTypeName);
					map.put("SourceTypeName", states);
					map.put("CarLocationName", beginAreas);
					map.put("SaleLocationName", endArea);
					// With buytype 1 (a car source or a quote) the current user buys from SellUserId.
					if (buytype == 1) {
						map.put("SalerID", UserId);
						map.put("BuyerID", myId);
					} else {
						map.put("SalerID", UserId);
						map.put("BuyerID", myId);
					}
					map.put("PUblicDate", times);
					map.put("FinalPrice", finalMoney);
					map.put("InsideColor", inColors);
					map.put("OutsideColor", outColors);
					map.put("Config", todo);
					map.put("CarSubscription", orderMoney);
					util.postRequest(url, map);
				} catch (Exception e) {
					// A failure while sending is only printed; no toast appears.
					e.printStackTrace();
				}

			} else {
				Toast.makeText(OrderFormActivity.this, "请填写完整数据",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(OrderFormActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check skips a destination pick that returned no data, such as backing out, and
		// endArea keeps its previous value.
		if (requestCode == 4&&data!=null) {
			endArea = data.getExtras().getString("cityName");
			end.setText(endArea);
		}

	}
}
