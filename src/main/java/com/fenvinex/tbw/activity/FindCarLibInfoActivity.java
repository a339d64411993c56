/*
 * Shows the details of one car-search request, whose ID comes from the launching Intent's "ID"
 * extra. downLoadData fetches the details from a web service and writes them into the injected
 * views. The screen offers three actions: open the quote list, delete the request, or call a
 * service number. initData reads the ID, hides the delete button when the "p2p_FindCarinfo" extra
 * is present, and then downloads. The parsed response is kept in car, and the quote button needs
 * it before it forwards the first entry's fields to QuotaListActivity. Delete and call each ask
 * for confirmation in a dialog first, and a confirmed successful delete sets the "isReflashs" flag
 * and leaves the screen.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The layout and every view field below are bound through the xUtils annotations, and initView
 * registers this activity as the click listener of the back row and the three action buttons.
 */
@ContentView(R.layout.activity_find_car_lib_info)
public class FindCarLibInfoActivity extends BaseActivity{
	@ViewInject(R.id.ll_find_car_lib_info_back)
	private LinearLayout back;
	@ViewInject(R.id.find_see_quota)
	private Button quota;
	@ViewInject(R.id.find_car_lib_info_delect)
	private Button delect;
	@ViewInject(R.id.find_car_lib_info_call_custom)
	private Button contact;
	@ViewInject(R.id.seller_icon)
	private ImageView icon;//买家头像
	@ViewInject(R.id.seller_name)
	private TextView sellerName;//买家名称
	@ViewInject(R.id.seller_city)
	private TextView sellerCity;//买家所在城市
	@ViewInject(R.id.find_car_lib_info_offcial_money)
	private TextView money;//官方指导价
	@ViewInject(R.id.time)
	private TextView sendtime;//买家给出时间
	@ViewInject(R.id.find_car_lib_info_remarks)
	private TextView remarks;//买家给出备注
	@ViewInject(R.id.car_name)
	private TextView car_name;
	@ViewInject(R.id.car_info)
	private TextView car_info;
	@ViewInject(R.id.car_city)
	private TextView car_city;
	@ViewInject(R.id.find_lib_car_out_color)
	private TextView out_color;
	@ViewInject(R.id.find_car_lib_in_color)
	private TextView in_color;
	@ViewInject(R.id.find_car_lib_buy_time)
	private TextView validity;//有效期
	@ViewInject(R.id.car_state)
	private TextView car_state;//来源类型
	@ViewInject(R.id.serach_state)//寻车状态
	private TextView serach_state;
	@ViewInject(R.id.find_car_lib_info_numPer)
	private TextView number;
	@ViewInject(R.id.allmoney)
	private TextView allmoney;
	
	/**
	 * Request ID taken from the launching Intent. It is sent as FindCarId when loading, sent as ID
	 * when deleting, and passed on unchanged to the quote list.
	 */
	private String ID;
	/**
	 * Null until initView builds it. The avatar load in downLoadData's callback passes it to
	 * ImageLoader.
	 */
	private DisplayImageOptions option;
	private final String Tag = FindCarLibInfoActivity.class.getSimpleName();
	/**
	 * The last parsed detail response, which is null until a response arrives. Only its first data
	 * entry is ever shown or forwarded.
	 */
	CarFindDetailEntity car ;
	private String p2p_FindCarinfo;
	
	@Override
	public void onClick(View arg0) {
		// Each action branch gives the pressed button the highlight colours and resets the other
		// two to white, so at most one of the three looks selected.
		switch (arg0.getId()) {
		case R.id.ll_find_car_lib_info_back:
			onBackPressed();
			break;
		case R.id.find_see_quota:
			// The quote screen needs the first detail entry, so a tap before a non-empty response
			// has arrived does nothing, not even the highlight.
			if (car == null || car.getData().size() == 0) {//还没有得到寻车详情
				break;
			}
			
			quota.setBackgroundColor(getResources().getColor(R.color.buttoncolor1));
			quota.setTextColor(getResources().getColor(R.color.buttoncolor2));
			delect.setBackgroundColor(getResources().getColor(R.color.white));
			delect.setTextColor(getResources().getColor(R.color.text));
			contact.setBackgroundColor(getResources().getColor(R.color.white));
			contact.setTextColor(getResources().getColor(R.color.text));
			
			Intent intent = new Intent(this,QuotaListActivity.class);
			intent.putExtra("ID", ID);
			intent.putExtra("Citys", car.getData().get(0).getCarLocationName());//购买城市
			intent.putExtra("Names", car.getData().get(0).getBrandName());//品牌名称
			intent.putExtra("OutColors", car.getData().get(0).getOutsideColor());//外色
			intent.putExtra("InColors", car.getData().get(0).getInsideColor());//内色
			intent.putExtra("States", car.getData().get(0).getSourceTypeName());//来源类型
			// "Prises" carries the price as display text with the unit suffix appended, while
			// "Price" below carries the raw value.
			intent.putExtra("Prises", car.getData().get(0).getPrice()+"万元");//买家指定价
			intent.putExtra("Times", car.getData().get(0).getPUblicDate());//买家给出的时间
			// The subscription amount is a fixed value and is not taken from the response.
			intent.putExtra("CarSubscription", "2000");
			intent.putExtra("SellUserId", car.getData().get(0).getUserID());
			intent.putExtra("CarsTypeName",car.getData().get(0).getCarsTypeName());
			intent.putExtra("CarsName", car.getData().get(0).getCarsName());
			intent.putExtra("BrandName", car.getData().get(0).getBrandName());
			intent.putExtra("Price",car.getData().get(0).getPrice());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.find_car_lib_info_delect:
			
			delect.setBackgroundColor(getResources().getColor(R.color.buttoncolor1));
			delect.setTextColor(getResources().getColor(R.color.buttoncolor2));
			quota.setBackgroundColor(getResources().getColor(R.color.white));
			quota.setTextColor(getResources().getColor(R.color.text));
			contact.setBackgroundColor(getResources().getColor(R.color.white));
			contact.setTextColor(getResources().getColor(R.color.text));
			
			// Re-reads the ID from the launching Intent before the confirmation dialog is shown.
			ID = getIntent().getStringExtra("ID");
			delete();

			break;
		case R.id.find_car_lib_info_call_custom:
			
			contact.setBackgroundColor(getResources().getColor(R.color.buttoncolor1));
			contact.setTextColor(getResources().getColor(R.color.buttoncolor2));
			delect.setBackgroundColor(getResources().getColor(R.color.white));
			delect.setTextColor(getResources().getColor(R.color.text));
			quota.setBackgroundColor(getResources().getColor(R.color.white));
			quota.setTextColor(getResources().getColor(R.color.text));
			
			phoneNumber();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void initView() {
		// Clears the refresh flag every time the screen is set up. Only a confirmed successful
		// delete sets it back to true.
		SPManager.saveBoolean(this, "isReflashs", false);
		// Avatars are cached in memory and on disk, and the same placeholder is shown while
		// loading and after a failure.
		option =new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.showImageOnLoading(R.drawable.pic)//加载过程中显示图片
		.showImageOnFail(R.drawable.pic)//加载失败之后显示图片
		.cacheInMemory(true)
		.build();
		back.setOnClickListener(this);
		quota.setOnClickListener(this);
		delect.setOnClickListener(this);
		contact.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		ID = intent.getStringExtra("ID");
		
		p2p_FindCarinfo = intent.getStringExtra("p2p_FindCarinfo");
		// Only the presence of the extra matters here: any non-null value hides the delete button.
		if(p2p_FindCarinfo != null){
			delect.setVisibility(View.GONE);
		}
		
		downLoadData();
	}
	
	@Override
	public void onBackPressed() {
		// Calling finish after super makes sure the screen closes. The right-slide animation
		// replaces the default transition, and the delete success path also leaves through this
		// method.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}
	/**
	 * 删除寻车
	 */
	public void delete() {
		new AlertDialog.Builder(this).setTitle("跳板提示")
		.setMessage("是否删除寻车？")
		.setPositiveButton("是", new DialogInterface.OnClickListener() {//设置按钮
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				if (NetWorkUtils.isConnected(FindCarLibInfoActivity.this)) {
					
					HttpClientUtil u = new HttpClientUtil(new OnGetResponseData() {
						
						@Override
						public void OnGetData(String result) {//得到请求到数据的回调方法
							//在回调方法得到的数据是json格式的
							BaseEntity entity = new Gson().fromJson(result, BaseEntity.class);
							// Success is decided only by the message exactly matching the fixed
							// success text. Any other message, or a reply that parses to null,
							// shows the failure toast.
							if (entity != null && entity.getMsg().equals("删除成功")) {
								// The flag is set before leaving, so it already records the
								// deletion when this screen closes.
								SPManager.saveBoolean(FindCarLibInfoActivity.this, "isReflashs", true);
								onBackPressed();
							} else {
								Toast.makeText(FindCarLibInfoActivity.this, "服务器异常，删除失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
					
					// Exceptions while posting are only printed, and the user sees no message in
					// that case.
					try {
						String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=DeleFindCar";//url地址
						Map<String,String> m = new HashMap<String,String>();
						m.put("ID", ID);
						u.postRequest(url, m);//请求数据
					} catch (Exception e) {
						
						e.printStackTrace();
					}
					
				}else{
					Toast.makeText(FindCarLibInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		}).setNegativeButton("否", null)
		.show();
	}
	
	
	public void downLoadData() {
		if (NetWorkUtils.isConnected(FindCarLibInfoActivity.this)) {
			HttpClientUtil u = new HttpClientUtil(new OnGetResponseData() {
				
				@Override
				public void OnGetData(String result) {//得到请求到数据的回调方法
					//在回调方法得到的数据是json格式的
					Log.e(Tag, "寻车详情：" + result);
					Gson gson  = new Gson();
					
					 // Overwrites car on every response, so a reply that parses to null disables
					 // the quote button again.
					 car  = gson.fromJson(result, CarFindDetailEntity.class);
					 // Every field below is read from the first data entry only.
					 if (car != null && car.getData().size() != 0) {
						 ImageLoader.getInstance().displayImage(car.getData().get(0).getHeadImgThumb(), icon,option);
						 car_name.setText(car.getData().get(0).getTitle());
						 sellerName.setText(car.getData().get(0).getUserName());
						 sellerCity.setText(car.getData().get(0).getCarLocationName());
						 car_info.setText(car.getData().get(0).getCarsTypeName());
						 car_city.setText(car.getData().get(0).getCarLocationName());
						 out_color.setText("外色："+car.getData().get(0).getOutsideColor());//外色
						 in_color.setText("内色："+car.getData().get(0).getInsideColor());//内色
						 // Shows the timeout day count followed by the day unit and the validity
						 // label.
						 validity.setText(car.getData().get(0).getTimeoutDay()+"天："+"有效期");
						 car_state.setText("状态："+car.getData().get(0).getSourceTypeName());
						 
						 String state = car.getData().get(0).getBuyState();
						 // Only states "0", "1" and "2" set a label. Any other value leaves
						 // serach_state with whatever text it already had.
						 if (state.equals("0")) {
							 serach_state.setText("询价：寻车状态");
							 
						 }else if(state.equals("1")){
							 serach_state.setText("准户：寻车状态");
							 
						 }else if (state.equals("2")) {
							 serach_state.setText("已收定金：寻车状态");
							 
						 }
						 
						 // The price is shown with a fixed unit suffix, and the same raw value is
						 // what the quote button forwards as "Price".
						 money.setText("官方指导价："+car.getData().get(0).getPrice()+"万");
						 sendtime.setText(car.getData().get(0).getPUblicDate());
						 remarks.setText("备注："+car.getData().get(0).getConfig());
						 number.setText("已有"+car.getData().get(0).getOfferCount()+"人报价");
					}else {
						Toast.makeText(FindCarLibInfoActivity.this, "没有得到寻车详情", Toast.LENGTH_SHORT).show();
					}
					
					
				}
			});
			
			// Exceptions while posting are only printed, so a failed request leaves the views
			// empty without a toast.
			try {
				String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=CarFindDetail";//url地址
				Map<String,String> m = new HashMap<String,String>();
				m.put("FindCarId", ID);
				u.postRequest(url, m);//请求数据
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		}else{
			Toast.makeText(FindCarLibInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * A fixed service number, shown in the call dialog and dialled on confirm. It does not come
	 * from the detail response.
	 */
	private String phoneNumber = "4000-00-00-00";
	/**
	 * 拨打电话
	 */
	public void phoneNumber() {
		//确认后跳转到拨打电话的activity，呼叫该号码
		AlertDialog.Builder	ab	= new AlertDialog.Builder(this);
		// The negative button only closes the dialog, and only the positive one dials.
		ab.setMessage("是否拨打电话"+phoneNumber).setNegativeButton("否", new DialogInterface.OnClickListener() {//设置按钮
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				
			}
		}).setPositiveButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call at once without the dialer's own confirmation step,
				// which is why the dialog asks first.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
				startActivity(intent); //启动意图对应的activity;
				
				
			}
		});
		ab.show();//显示窗口
		

	}

}
