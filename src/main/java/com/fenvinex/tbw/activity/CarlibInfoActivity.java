/*
 * Shows the details of one car source: it reads an ID from the launching Intent, posts it to a web
 * service and fills the injected text and image views from the first record of the JSON reply.
 * initView prepares the image options and the back listener, and initData starts the request. The
 * response callback is the only place the views get their text, so until it arrives they keep
 * their layout defaults.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.CarSourDetailEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_car_lib_info)
public class CarlibInfoActivity extends BaseActivity {

	@ViewInject(R.id.carlib_goback)
	private LinearLayout back;

	@ViewInject(R.id.carlib_people_icon)
	private ImageView icon;
	/**
	 * Image options for the poster's icon: cached in memory and on disk, with R.drawable.pic shown
	 * when loading fails. Built in initView, so it must exist before the response callback uses
	 * it.
	 */
	private DisplayImageOptions option;

	@ViewInject(R.id.carlib_title)
	private TextView title;

	@ViewInject(R.id.carlib_people_name)
	private TextView peopleName;

	@ViewInject(R.id.carlib_people_adress)
	private TextView peopleAdress;

	@ViewInject(R.id.carlib_Outside_color)
	private TextView outColor;

	@ViewInject(R.id.carlib_in_color)
	private TextView inColor;

	@ViewInject(R.id.carlib_release_date)
	private TextView time;

	@ViewInject(R.id.carlib_standard)
	private TextView norms;

	@ViewInject(R.id.carlib_money)
	private TextView price;

	@ViewInject(R.id.carlib_configuration)
	private TextView configuration;

	/**
	 * Car source ID taken from the "ID" Intent extra and sent as the carSourID form field; it is
	 * null when the extra is absent.
	 */
	private String ID;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carlib_goback:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		option = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnFail(R.drawable.pic).cacheInMemory(true)
				.build();
		back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		ID = getIntent().getStringExtra("ID");
		downLoad();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public void downLoad() {
		// With no connection no request is made and only a toast is shown, so the views stay
		// unfilled.
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Gson gson = new Gson();
					CarSourDetailEntity car = gson.fromJson(result,
							CarSourDetailEntity.class);
					// Success means an exact match on the server's msg text; only then is record 0
					// read, and every view is filled from that single record. Labels are prefixed
					// and the price gets a unit suffix, e.g. a price of 12.5 shows as "12.5万元".
					if (car != null && car.getMsg().equals("获取数据成功")) {
						ImageLoader.getInstance().displayImage(car.getData().get(0).getHeadImgThumb(), icon,option);
						title.setText(car.getData().get(0).getTitle());
						peopleName.setText(car.getData().get(0).getUserName());
						peopleAdress.setText(car.getData().get(0).getCarLocationName());
						outColor.setText("外色："+car.getData().get(0).getOutsideColor());
						inColor.setText("内色："+car.getData().get(0).getInsideColor());
						time.setText("发布日期："+car.getData().get(0).getPUblicDate());
						norms.setText("规格："+car.getData().get(0).getSourceType());
						price.setText(car.getData().get(0).getPrice()+"万元");
						configuration.setText("配置："+car.getData().get(0).getConfig());

					} else {
						Toast.makeText(CarlibInfoActivity.this, "服务器异常，获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Any exception while building or posting the request is printed and swallowed,
			// leaving the screen as it is.
			try {
				Map<String, String> map = new HashMap<String, String>();
				map.put("carSourID", ID);
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourDetail";
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
