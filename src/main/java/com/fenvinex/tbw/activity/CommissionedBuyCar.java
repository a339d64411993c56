/*
 * Lets the user fill in a commissioned car-buying request and send it to the server, either as a
 * new request or, when opened with TAG "2", as an update to an existing one loaded by ID. The user
 * picks spec, brand/model, color, location, title and validity in separate chooser screens, each
 * started with its own request code. onActivityResult copies each chooser's returned extras into
 * fields and labels, and publish() and alter() later read those same fields into the POST
 * parameters. downLoadData() fills the same fields from the server, so an edit the user leaves
 * unchanged resends the stored values. The three buyer-type images act as one choice group whose
 * selection is held in state.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.CarFindDetailEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/***
 * 发布委托购车
 */
@ContentView(R.layout.weituo_buycar)
public class CommissionedBuyCar extends BaseActivity {

	/**
	 * Log tag for this screen; it is separate from TAG, which holds the mode flag.
	 */
	private final String Tag = CommissionedBuyCar.class.getSimpleName();
	// 返回箭头
	@ViewInject(R.id.entrust_back)
	private ImageView back;

	/** 型号 */
	@ViewInject(R.id.entrust_type)
	private TextView cartype;
	/** 型号布局 */
	@ViewInject(R.id.entrust_cartype)
	private LinearLayout entrust_cartype;
	/** 价格 */
	@ViewInject(R.id.entrust_Price)
	private TextView price;
	// 标题
	static final String TITLE = "title";
	/** 规格 */
	@ViewInject(R.id.entrust_Norms)
	private TextView carNorms;
	/** 规格布局 */
	@ViewInject(R.id.entrust_norms)
	private LinearLayout Norms;
	/** 颜色 */
	@ViewInject(R.id.entrust_color1)
	private TextView color;
	/** 颜色布局 */
	@ViewInject(R.id.entrust_color)
	private LinearLayout entrust_color;
	/** 地址 */
	@ViewInject(R.id.entrust_adress1)
	private TextView adress;
	/** 地址布局 */
	@ViewInject(R.id.entrust_adress)
	private LinearLayout entrust_adress;
	/** 潜在亲属 */
	@ViewInject(R.id.Prospective_families)
	private ImageView Prospective_families;
	/** 非潜在亲属 */
	@ViewInject(R.id.no_Prospective_families)
	private ImageView no_Prospective_families;
	/** 潜在亲属 */
	@ViewInject(R.id.Prospective_f)
	private ImageView Prospective_pr;

	/** 其余需求 */
	@ViewInject(R.id.otherneed)
	private EditText otherNeed;

	@ViewInject(R.id.validity)
	private LinearLayout validity;// 有效期布局

	@ViewInject(R.id.validityTime)
	private TextView validityTime;// 有效期

	@ViewInject(R.id.btn_fabu)
	private Button send;// 发布

	/**
	 * Counts the results returned by the spec chooser; from the second one on, the chosen model is
	 * cleared.
	 */
	private int count = 0;
	private String outColor;// 外观颜色
	private String inColor;// 内饰颜色

	private String audiName;// 车系名
	private String audiID;// 车系ID
	private String brandID;// 品牌ID
	private String brandName;// 品牌名称

	// 型号ID
	private String MID;
	private String modelName;
	private String money;// 售价
	/**
	 * Buyer type sent as BuyState: "0", "1" or "2", set by the three choice images, with "0" as
	 * the start value.
	 */
	private String state = "0";

	private String normss;// 货源规格名称
	private String normsID;// 货源规格
	private String time;// 有效期
	/**
	 * Text of the other-needs field; alter() rereads it from the field just before sending, while
	 * publish() reads the field directly.
	 */
	private String configuration;
	private String cityName;// 省市名称
	private String cityID;// 省市代码

	private String title;// 标题
	private String TAG = "";// 1表示发布委托购车，2：表示我的委托购车
	/**
	 * ID of the request being edited, taken from the intent in mode "2" and sent as FindCarId when
	 * loading and as ID when updating.
	 */
	private String ID = "";

	@Override
	public void onClick(View v) {
		// Request codes used with the choosers are 1 model, 2 color, 3 spec, 4 address, 5 title
		// and 7 validity; onActivityResult matches on these.
		switch (v.getId()) {
		case R.id.entrust_back:// 返回
			// In edit mode the back arrow opens FindCarActivity and finishes this screen instead
			// of popping the back stack.
			if (TAG.equals("2")) {
				Intent intent = new Intent(CommissionedBuyCar.this,
						FindCarActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_in);
			} else {
				onBackPressed();
			}
			break;
		case R.id.btn_fabu:
			if (TAG.equals("1")) {
				// Create mode: every chosen value must be non-null before publish() is called,
				// after which the screen is closed through onBackPressed.
				if (normss == null || modelName == null || money == null
						|| inColor == null || outColor == null
						|| cityName == null || state == null || time == null
						|| otherNeed.getText().toString() == null) {
					Toast.makeText(CommissionedBuyCar.this, "请填写完整！", Toast.LENGTH_LONG).show();
				} else {
					publish();
					onBackPressed();
				}
			} else if (TAG.equals("2")) {
				// Edit mode also rejects an empty price string, then calls alter() and returns to
				// FindCarActivity.
				if (normss == null || modelName == null || money == null
						|| money.equals("") || inColor == null
						|| outColor == null || cityName == null || state == null
						|| time == null || otherNeed.getText().toString() == null) {
					Toast.makeText(CommissionedBuyCar.this, "请填写完整！", Toast.LENGTH_LONG).show();
				} else {
					alter();
					Intent intent = new Intent(CommissionedBuyCar.this,
							FindCarActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_right_in);
				}
			}
			break;

		case R.id.entrust_title:// 标题
			Intent title = new Intent(CommissionedBuyCar.this,
					TitleActivity.class);
			this.startActivityForResult(title, 5);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		case R.id.entrust_norms:// 规格
			// Spec, model and color are locked in edit mode; only title, address, buyer type,
			// validity and other needs can change there.
			if (!TAG.equals("2")) {
				Intent intent = new Intent(CommissionedBuyCar.this,
						NormsActivity.class);
				this.startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
			break;

		case R.id.entrust_cartype:// 品牌型号
			if (!TAG.equals("2")) {
				// The model list depends on the spec, so normsID is passed as StateTypeID and no
				// model can be picked before a spec.
				if (normsID != null) {
					Intent model = new Intent(CommissionedBuyCar.this,
							SendCarBrandActivity.class);
					model.putExtra("StateTypeID", normsID);
					model.putExtra("type", "searchCar");
					startActivityForResult(model, 1);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				} else {
					Toast.makeText(CommissionedBuyCar.this, "请先选择规格！", Toast.LENGTH_LONG).show();
				}

			}
			break;

		case R.id.entrust_color:// 颜色
			if (!TAG.equals("2")) {
				Intent color = new Intent(CommissionedBuyCar.this,
						SendCarChooseColorActivity.class);
				color.putExtra("type", "searchCar");
				startActivityForResult(color, 2);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
			break;

		case R.id.entrust_adress:// 地址
			Intent adress = new Intent(CommissionedBuyCar.this,
					CarChooseProvince.class);
			this.startActivityForResult(adress, 4);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;

		// Each of the three images turns itself on and the other two off, so exactly one shows as
		// chosen and state matches it.
		case R.id.Prospective_f:
			Prospective_pr.setBackgroundResource(R.drawable.user_chooseon);
			Prospective_families
					.setBackgroundResource(R.drawable.user_chooseoff);
			no_Prospective_families
					.setBackgroundResource(R.drawable.user_chooseoff);
			state = "0";
			break;

		case R.id.Prospective_families:
			Prospective_families
					.setBackgroundResource(R.drawable.user_chooseon);
			no_Prospective_families
					.setBackgroundResource(R.drawable.user_chooseoff);
			Prospective_pr.setBackgroundResource(R.drawable.user_chooseoff);
			state = "1";
			break;
		case R.id.no_Prospective_families:
			no_Prospective_families
					.setBackgroundResource(R.drawable.user_chooseon);
			Prospective_families
					.setBackgroundResource(R.drawable.user_chooseoff);
			Prospective_pr.setBackgroundResource(R.drawable.user_chooseoff);
			state = "2";
			break;
		case R.id.validity:// 有效期
			Intent validityTimes = new Intent(CommissionedBuyCar.this,
					BuyCarTimeActivity.class);
			this.startActivityForResult(validityTimes, 7);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		}
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		// A missing TAG extra keeps the empty default; the send button acts only on "1" and "2".
		if (intent.getStringExtra("TAG") != null) {
			TAG = intent.getStringExtra("TAG");
		}
		// Edit mode fetches the stored request at once so its values fill the form.
		if (TAG.equals("2")) {
			ID = intent.getStringExtra("ID");
			downLoadData();
		}

	}

	@Override
	public void initData() {
		// 点击事件
		back.setOnClickListener(this);
		entrust_cartype.setOnClickListener(this);
		entrust_color.setOnClickListener(this);
		entrust_adress.setOnClickListener(this);
		Norms.setOnClickListener(this);
		Prospective_families.setOnClickListener(this);
		no_Prospective_families.setOnClickListener(this);
		validity.setOnClickListener(this);
		send.setOnClickListener(this);
		Prospective_pr.setOnClickListener(this);
		findViewById(R.id.entrust_title).setOnClickListener(this);
		// Snapshot of the other-needs text at setup; in edit mode downLoadData() later overwrites
		// it.
		configuration = otherNeed.getText().toString();
		Log.e(TAG, "初始+" + configuration);
	}

	@Override
	public void onBackPressed() {
		// Finishing explicitly and overriding the transition gives the right-slide exit animation
		// after the default back handling.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are sorted in this order: RESULT_OK (model, title, validity), then the color
		// chooser by its own result codes, then result code 4 for spec and 5 for address. A
		// chooser returning any other code is ignored.
		if (resultCode == RESULT_OK) {
			Bundle extras = null;
			switch (requestCode) {
			case 1:
				extras = data.getExtras();
				brandName = extras.getString("brandName");// 品牌名
				brandID = extras.getString("CarsBrandsID");// 品牌ID
				audiName = extras.getString("audiName");
				audiID = extras.getString("CarSeriesID");// 车系ID
				modelName = extras.getString("type");
				MID = extras.getString("Mid");
				// The label appends 万元 to the raw price, so "12.5" shows as "12.5万元".
				money = extras.getString("MONEY");

				Log.e(Tag, "-获得--" + money + "----");
				cartype.setText(modelName);
				price.setText(money + "万元");
				break;
			case 5:
				title = data.getStringExtra("EDIT_NAME_NAME");
				((TextView) findViewById(R.id.entrust_title)).setText(title);
				break;
			case 7:
				time = data.getStringExtra("time");
				validityTime.setText(time + "天");
				break;
			default:
				break;
			}
		} else if (requestCode == 2) {
			Bundle extras = null;
			switch (resultCode) {
			case 1:
				extras = data.getExtras();
				outColor = extras.getString("outColor");
				inColor = extras.getString("customColor");
				color.setText(outColor + "/" + inColor);
				break;
			case 2:
				extras = data.getExtras();
				outColor = extras.getString("customOutColor");
				inColor = extras.getString("customColor");
				color.setText(outColor + "/" + inColor);
				break;
			case 3:
				extras = data.getExtras();
				outColor = extras.getString("outColor");
				inColor = extras.getString("inColor");
				color.setText(outColor + "/" + inColor);
				break;
			case 4:
				extras = data.getExtras();
				outColor = extras.getString("customColor");
				inColor = extras.getString("inColor");
				color.setText(outColor + "/" + inColor);
				break;
			}

		} else if (resultCode == 4) {
			if (requestCode == 3) {// 规格
				// Example: the first spec pick sets count to 1 and keeps everything. After a model
				// is picked, a second spec pick sets count to 2, blanks the model label and nulls
				// brand, series and model IDs, so the model must be picked again for the new spec.
				count++;
				if (count > 1) {
					cartype.setText("");
					brandName = brandID = audiName = audiID = modelName = MID = null;
				}
				Bundle extras = data.getExtras();
				normss = extras.getString("norms");
				normsID = extras.getString("normsID");
				carNorms.setText(normss);
			}

		} else if (resultCode == 5) {
			if (requestCode == 4) {
				Bundle extras = data.getExtras();
				cityName = extras.getString("cityName");
				cityID = extras.getString("cityID");
				adress.setText(cityName);
			}

		}

	}

	/** 上传发布数据 */
	public void publish() {
		// Network check comes first; when offline nothing is sent and only a toast is shown.
		if (NetWorkUtils.isConnected(CommissionedBuyCar.this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							Log.e(Tag, "发布寻车:" + result);
							Gson gson = new Gson();
							// Gson returns null for a null or empty reply, which falls back to the
							// network toast instead of the server message.
							BaseEntity baseEntity = gson.fromJson(result,
									BaseEntity.class);
							Toast.makeText(CommissionedBuyCar.this,
									baseEntity != null ? baseEntity.getMsg() : "请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					});
			try {
				String method = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=ReleaseCarFind";
				Map<String, String> params = new HashMap<String, String>();
				// IsCustomColor is read from shared preferences under "isCustomColor" with "2" as
				// default; this class only reads it.
				String isCustomColor = SPManager.getString(
						CommissionedBuyCar.this, "isCustomColor", "2");// 自定义颜色
				String todo = otherNeed.getText().toString();// 备注
				Log.e(TAG, "beizhu" + todo);
				params.put("Title", title);
				params.put("CarsTypeName", modelName);
				params.put("CarsTypeID", MID);
				params.put("CarsName", audiName);
				params.put("CarsID", audiID);
				params.put("BrandName", brandName);
				params.put("BrandID", brandID);
				params.put("Price", money);
				params.put("InsideColor", inColor);
				params.put("OutsideColor", outColor);
				params.put("SourceTypeID", normsID);
				params.put("SourceTypeName", normss);
				params.put("Config", todo);
				params.put("CarLocationID", cityID);
				params.put("CarLocationName", cityName);
				params.put("IsCustomColor", isCustomColor);
				params.put("TimeoutDay", time);
				// UserID is the user id stored under "uid".
				params.put("UserID", SPManager
						.getString(CommissionedBuyCar.this, "uid", null));// 用户ID
				params.put("BuyState", state);
				httpClientUtil.postRequest(method, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(CommissionedBuyCar.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}

	/** 上传修改 */
	public void alter() {
		if (NetWorkUtils.isConnected(CommissionedBuyCar.this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							Log.e(Tag, "修改寻车:" + result);
							Gson gson = new Gson();
							BaseEntity baseEntity = gson.fromJson(result,
									BaseEntity.class);
							Toast.makeText(CommissionedBuyCar.this,
									baseEntity != null ? baseEntity.getMsg() : "请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					});
			try {
				String method = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=UpdateFindCar";
				Map<String, String> params = new HashMap<String, String>();
				// Unlike publish(), the update carries the request ID and no IsCustomColor.
				configuration = otherNeed.getText().toString();
				params.put("ID", ID);
				params.put("Title", title);
				params.put("CarsTypeName", modelName);
				params.put("CarsTypeID", MID);
				params.put("CarsName", audiName);
				params.put("CarsID", audiID);
				params.put("BrandName", brandName);
				params.put("BrandID", brandID);
				params.put("Price", money);
				params.put("InsideColor", inColor);
				params.put("OutsideColor", outColor);
				params.put("SourceTypeID", normsID);
				params.put("SourceTypeName", normss);
				params.put("Config", configuration);// 其余需求
				params.put("CarLocationID", cityID);
				params.put("CarLocationName", cityName);
				params.put("TimeoutDay", time);
				params.put("UserID", SPManager
						.getString(CommissionedBuyCar.this, "uid", null));// 用户ID
				params.put("BuyState", state);
				httpClientUtil.postRequest(method, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(CommissionedBuyCar.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}

	/** 得到寻车详情 */
	public void downLoadData() {
		if (NetWorkUtils.isConnected(CommissionedBuyCar.this)) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							Log.e(Tag, "寻车详情：" + result);
							Gson gson = new Gson();
							CarFindDetailEntity entity = gson.fromJson(result,
									CarFindDetailEntity.class);
							// Only the first entry of the data list is used; a null parse or empty
							// list shows the server-error toast instead.
							if (entity != null && entity.getData().size() != 0) {
								// 规格
								normss = entity.getData().get(0)
										.getSourceTypeName();
								carNorms.setText(normss);
								normsID = entity.getData().get(0)
										.getSourceTypeID();

								modelName = entity.getData().get(0)
										.getCarsTypeName();
								cartype.setText(modelName);
								MID = entity.getData().get(0).getCarsTypeID();
								audiName = entity.getData().get(0).getCarsName();
								audiID = entity.getData().get(0).getCarsID();
								brandName = entity.getData().get(0)
										.getBrandName();
								brandID = entity.getData().get(0).getBrandID();
								inColor = entity.getData().get(0)
										.getInsideColor();
								outColor = entity.getData().get(0)
										.getOutsideColor();// 外观颜色
								color.setText(outColor + "/" + inColor);
								cityName = entity.getData().get(0)
										.getCarLocationName();
								adress.setText(cityName);
								money = entity.getData().get(0).getPrice();// 售价
								price.setText(money + "万元");
								cityID = entity.getData().get(0)
										.getCarLocationID();// 省市代码
								// A buyState other than "0", "1" or "2" leaves the images and
								// state as they were.
								String buyState = entity.getData().get(0)
										.getBuyState();
								if (buyState.equals("1")) {
									Prospective_families
											.setBackgroundResource(R.drawable.user_chooseon);
									no_Prospective_families
											.setBackgroundResource(R.drawable.user_chooseoff);
									Prospective_pr
											.setBackgroundResource(R.drawable.user_chooseoff);
									state = "1";
								} else if (buyState.equals("0")) {
									Prospective_pr
											.setBackgroundResource(R.drawable.user_chooseon);
									Prospective_families
											.setBackgroundResource(R.drawable.user_chooseoff);
									no_Prospective_families
											.setBackgroundResource(R.drawable.user_chooseoff);
									state = "0";
								} else if (buyState.equals("2")) {
									no_Prospective_families
											.setBackgroundResource(R.drawable.user_chooseon);
									Prospective_families
											.setBackgroundResource(R.drawable.user_chooseoff);
									Prospective_pr
											.setBackgroundResource(R.drawable.user_chooseoff);
									state = "2";
								}
								time = entity.getData().get(0).getTimeoutDay();// 有效期
								validityTime.setText(time + "天");
								// Filling otherNeed here means alter() sends the stored text
								// unless the user edits it.
								configuration = entity.getData().get(0)
										.getConfig();// 其余需要
								otherNeed.setText(configuration);
							} else {
								Toast.makeText(CommissionedBuyCar.this,
										"服务器异常，没有得到寻车详情", Toast.LENGTH_SHORT)
										.show();
							}

						}
					});

			try {
				String method = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=CarFindDetail";
				Map<String, String> params = new HashMap<String, String>();
				// The detail request takes a single parameter, FindCarId, holding the ID from the
				// intent.
				params.put("FindCarId", ID);
				httpClientUtil.postRequest(method, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(CommissionedBuyCar.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}
}
