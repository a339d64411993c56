/*
 * Shows one car order's details and moves it through its workflow: the order is fetched by ID, its
 * status and process codes pick how much of a twelve-row progress timeline to reveal, and buttons
 * cancel it, confirm it, open its photos, attachments or video, or pay the deposit. initData reads
 * the intent extras and calls getDatas, whose callback fills every view and sets orderNo. Both
 * payment paths send orderNo, so they only work once a detail response has arrived. Alipay results
 * come back through mHandler, which reloads the details on success. WeChat results arrive through
 * onResp, which only reports them.
 */
package com.fenvinex.tbw.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.lookphoto.ImagePagerActivity;
import com.fenvinex.tbw.alpay.PayResult;
import com.fenvinex.tbw.alpay.SignUtils;
import com.fenvinex.tbw.bean.AlPayEntity;
import com.fenvinex.tbw.bean.DeleteOrderEntity;
import com.fenvinex.tbw.bean.GetUpFileEntity;
import com.fenvinex.tbw.bean.OrderInfoEntity;
import com.fenvinex.tbw.bean.WXCreateOrder;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.manager.ScreenManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.view.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_my_order_info)
public class OrderInfoActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Back row. Its click goes through onBackPressed, so the slide-out animation applies.
	 */
	@ViewInject(R.id.ll_my_order_info_backs)
	private LinearLayout ll_my_order_info_back;
	@ViewInject(R.id.my_order_info_address)
	private TextView name;
	@ViewInject(R.id.my_order_info_carNames)
	private TextView carName;
	@ViewInject(R.id.my_order_info_deposit_moneys)
	private TextView todoMoney;
	@ViewInject(R.id.my_order_info_transaction_prices)
	private TextView finalMoney;
	@ViewInject(R.id.my_order_info_orderNums)
	private TextView orderNum;
	/**
	 * Cancel-order button. getDatas makes it visible only in process stages 1 to 3 of status "3",
	 * and a click runs deleteOrder.
	 */
	@ViewInject(R.id.my_user_defaul)
	private Button defulOrder;
	/**
	 * Container for the whole timeline. getDatas shows it, while deleteOrder and DefulView hide
	 * it.
	 */
	@ViewInject(R.id.order_allItem)
	private LinearLayout buyOrder_allItem;

	/**
	 * Timeline rows in stage order. getDatas reveals a prefix of them (rows 1 to N) to match the
	 * order's progress and never hides one again.
	 */
	@ViewInject(R.id.order_Linear01)
	private LinearLayout item01;
	@ViewInject(R.id.order_Linear02)
	private LinearLayout item02;
	@ViewInject(R.id.order_Linear03)
	private LinearLayout item03;
	@ViewInject(R.id.order_Linear04)
	private LinearLayout item04;
	@ViewInject(R.id.order_Linear05)
	private LinearLayout item05;
	@ViewInject(R.id.order_Linear06)
	private LinearLayout item06;
	@ViewInject(R.id.order_Linear07)
	private LinearLayout item07;
	@ViewInject(R.id.order_Linear08)
	private LinearLayout item08;
	@ViewInject(R.id.order_Linear09)
	private LinearLayout item09;
	@ViewInject(R.id.order_Linear10)
	private LinearLayout item10;
	@ViewInject(R.id.order_Linear11)
	private LinearLayout item11;
	@ViewInject(R.id.order_Linear12)
	private LinearLayout item12;

	/**
	 * Stage icons. getDatas selects exactly one per response to mark the current stage, for
	 * example iv05 for process "4".
	 */
	@ViewInject(R.id.order_iv01)
	private ImageView iv01;
	@ViewInject(R.id.order_iv02)
	private ImageView iv02;
	@ViewInject(R.id.order_iv03)
	private ImageView iv03;
	@ViewInject(R.id.order_iv04)
	private ImageView iv04;
	@ViewInject(R.id.order_iv05)
	private ImageView iv05;
	@ViewInject(R.id.order_iv06)
	private ImageView iv06;
	@ViewInject(R.id.order_iv07)
	private ImageView iv07;
	@ViewInject(R.id.order_iv08)
	private ImageView iv08;
	@ViewInject(R.id.order_iv09)
	private ImageView iv09;
	@ViewInject(R.id.order_iv10)
	private ImageView iv10;
	@ViewInject(R.id.order_iv11)
	private ImageView iv11;
	@ViewInject(R.id.order_iv12)
	private ImageView iv12;

	/**
	 * Divider views paired with the rows above and revealed alongside them.
	 */
	@ViewInject(R.id.order_view01)
	private View view01;
	@ViewInject(R.id.order_view02)
	private View view02;
	@ViewInject(R.id.order_view03)
	private View view03;
	@ViewInject(R.id.order_view04)
	private View view04;
	@ViewInject(R.id.order_view05)
	private View view05;
	@ViewInject(R.id.order_view06)
	private View view06;
	@ViewInject(R.id.order_view07)
	private View view07;
	@ViewInject(R.id.order_view08)
	private View view08;
	@ViewInject(R.id.order_view09)
	private View view09;
	@ViewInject(R.id.order_view10)
	private View view10;
	@ViewInject(R.id.order_view11)
	private View view11;
	@ViewInject(R.id.order_view12)
	private View view12;

	/**
	 * Each row has a title view (tvN01) and a time view (tvN02). tv001/tv002 belong to the first
	 * row, tv101/tv102 to the second, and so on. The current stage's title is recoloured with
	 * R.color.blacks.
	 */
	@ViewInject(R.id.order_tv001)
	private TextView tv001;
	@ViewInject(R.id.order_tv002)
	private TextView tv002;
	@ViewInject(R.id.order_tv101)
	private TextView tv101;
	@ViewInject(R.id.order_tv102)
	private TextView tv102;
	@ViewInject(R.id.order_tv201)
	private TextView tv201;
	@ViewInject(R.id.order_tv202)
	private TextView tv202;
	@ViewInject(R.id.order_tv301)
	private TextView tv301;
	@ViewInject(R.id.order_tv302)
	private TextView tv302;
	@ViewInject(R.id.order_tv401)
	private TextView tv401;
	@ViewInject(R.id.order_tv402)
	private TextView tv402;
	@ViewInject(R.id.order_tv501)
	private TextView tv501;
	@ViewInject(R.id.order_tv502)
	private TextView tv502;
	@ViewInject(R.id.order_tv601)
	private TextView tv601;
	@ViewInject(R.id.order_tv602)
	private TextView tv602;
	@ViewInject(R.id.order_tv701)
	private TextView tv701;
	@ViewInject(R.id.order_tv702)
	private TextView tv702;
	@ViewInject(R.id.order_tv801)
	private TextView tv801;
	@ViewInject(R.id.order_tv802)
	private TextView tv802;
	@ViewInject(R.id.order_tv901)
	private TextView tv901;
	@ViewInject(R.id.order_tv902)
	private TextView tv902;
	@ViewInject(R.id.order_tv1001)
	private TextView tv1001;
	@ViewInject(R.id.order_tv1002)
	private TextView tv1002;
	@ViewInject(R.id.order_tv1101)
	private TextView tv1101;
	@ViewInject(R.id.order_tv1102)
	private TextView tv1102;

	/**
	 * Confirm button. It is made visible only for status "3" with process "8", and it triggers
	 * finishOrder.
	 */
	@ViewInject(R.id.order_sure)
	private Button sure;

	/**
	 * The three file buttons below map to FileType "1", "2" and "3" in onClick.
	 */
	@ViewInject(R.id.order_search)
	private TextView searchImage;
	@ViewInject(R.id.order_searchPaper)
	private TextView searchPaper;
	@ViewInject(R.id.order_searchMovie)
	private TextView searchMovie;

	/**
	 * Pay button. It is shown for process "3" and hidden again for process "4", and it opens the
	 * payment-method dialog.
	 */
	@ViewInject(R.id.order_payFor)
	private Button payFor;

	/**
	 * Role label. initData overwrites it only for the seller case.
	 */
	@ViewInject(R.id.userTypes)
	private TextView userType;

	/**
	 * Data from the most recent detail response. It stays null until getDatas has parsed one.
	 */
	private OrderInfoEntity.DataBean list;
	private SelectPicPopupWindow selectPicPopupWindow;

	private final String TAG = OrderInfoActivity.class.getSimpleName();
	/**
	 * URL buffer reused by every search call and cleared before it is refilled, so the image
	 * viewer never sees URLs from an earlier search.
	 */
	private ArrayList<String> fileList = new ArrayList<>();
	/**
	 * Starts as an empty string and is set only from the detail response. AlPay and
	 * ConfirmOrderByWX send it as OrderNO, so before the details load they send an empty value.
	 */
	private String orderNo = "";
	/**
	 * Taken from the ORDERID extra. When it stays empty, getDatas and deleteOrder send nothing at
	 * all.
	 */
	private String orderId = "";
	private String OrderType = "";
	/**
	 * Index of the chosen payment method in ConfirmOrder's list, where 0 means Alipay.
	 */
	private int select = 0;
	/**
	 * Set by onClick before search runs. The request and the response callback both read this
	 * field rather than search's parameter, so the callback follows whatever value the field holds
	 * when the response arrives.
	 */
	private String searchType;
	/**
	 * The CarBuyOrSall extra. It is compared only against "saler".
	 */
	private String userTypes;

	@Override
	public void onClick(View view) {
		// Dispatches by the clicked view's id. Every listener registered in initView points back
		// here.
		switch (view.getId()) {

		case R.id.ll_my_order_info_backs:
			onBackPressed();
			break;

		case R.id.my_user_defaul:
			deleteOrder();
			break;
		case R.id.order_search:
			// Type "1" opens images, "2" opens attachments in the same image viewer, and "3" plays
			// the first video URL.
			searchType = "1";
			search(searchType);// 图片
			break;
		case R.id.order_payFor:
			ConfirmOrder();

			break;
		case R.id.order_searchPaper:
			searchType = "2";
			search(searchType);
			// 查看附件
			break;
		case R.id.order_searchMovie:
			searchType = "3";
			search(searchType);
			break;
		case R.id.order_sure:
			finishOrder();
			break;
		default:

			break;
		}
	}

	@Override
	public void initView() {
		// All seven clickable controls share this activity as their listener. A control missing
		// from this list would never reach onClick.
		ll_my_order_info_back.setOnClickListener(this);
		defulOrder.setOnClickListener(this);
		sure.setOnClickListener(this);
		searchMovie.setOnClickListener(this);
		searchPaper.setOnClickListener(this);
		payFor.setOnClickListener(this);
		searchImage.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Both getStringExtra calls are null-checked, so a missing extra keeps the empty-string
		// default rather than storing null.
		if (intent.getStringExtra("ORDERID") != null) {
			orderId = intent.getStringExtra("ORDERID");
		}
		// The label is replaced only when both CarBuyOrSall and OrderType are present and
		// CarBuyOrSall equals "saler". In every other case the layout's own text stays.
		if (intent.getStringExtra("CarBuyOrSall") != null
				&& intent.getStringExtra("OrderType") != null) {
			userTypes = intent.getStringExtra("CarBuyOrSall");
			if (userTypes.equals("saler")) {
				userType.setText("买家");
			}
		}
		// Loading the details here is what sets orderNo and reveals the timeline.
		getDatas();
	}

	@Override
	public void onBackPressed() {
		// deleteOrder and finishOrder also call this to leave the screen after the server reports
		// success. The slide-right transition is applied after finish.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	public void getDatas() {
		if (NetWorkUtils.isConnected(OrderInfoActivity.this)) {
			// With no order ID, neither a request nor a toast happens, and the screen keeps its
			// layout defaults.
			if (!orderId.equals("")) {
				Log.e(TAG, "----id---" + orderId);
				HttpClientUtil util = new HttpClientUtil(
						new OnGetResponseData() {
							@SuppressLint("SimpleDateFormat")
							@Override
							public void OnGetData(String result) {
								Log.e(TAG, "huoqu---：" + result);
								// The container is shown before parsing, so it stays visible even
								// when the body cannot be parsed.
								buyOrder_allItem.setVisibility(View.VISIBLE);
								Gson gson = new Gson();
								OrderInfoEntity order = gson.fromJson(result,
										OrderInfoEntity.class);
								// Gson returns null for an empty body. Only that case is caught
								// here, and a parsed entity is then used without further checks.
								if (order == null) {
									Toast.makeText(OrderInfoActivity.this, "服务器异常",
											Toast.LENGTH_SHORT).show();
									return;
								}
								list = order.getData();
								name.setText(list.getUserName());
								carName.setText(list.getBrandName() + " "
										+ list.getCarsName());
								todoMoney.setText("订金：￥"
										+ list.getCarSubscription() + "元");
								finalMoney.setText("成交价：￥"
										+ list.getFinalPrice() + "万元");
								orderNo = list.getOrderNo();
								orderNum.setText("订单号：" + orderNo);
								// OrderStatus "3" is an order in progress, and OrderProcess "1" to
								// "8" picks how far the timeline goes. Status "1" reveals all
								// twelve rows, and status "2" hides the whole container. Any other
								// value changes no row. For example, status "3" with process "4"
								// reveals rows 1 to 5, selects iv05, sets tv401 as the current
								// stage, and hides the pay button.
								if (list.getOrderStatus().equals("3")) {
									// Process "1" shows only the first row with its creation time.
									// Cancelling is still offered.
									if (list.getOrderProcess().equals("1")) {
										defulOrder.setVisibility(View.VISIBLE);
										iv01.setSelected(true);
										item01.setVisibility(View.VISIBLE);
										view01.setVisibility(View.VISIBLE);

										tv001.setTextColor(getResources().getColor(R.color.blacks));
										tv002.setText(list.getOrderCreTime());
									} else if (list.getOrderProcess().equals(
											"2")) {
										// Process "2" shows rows 1 to 3 and marks row 3 as
										// current, and both row 2 and row 3 get the image-upload
										// time. Cancelling is still offered.
										iv03.setSelected(true);
										defulOrder.setVisibility(View.VISIBLE);
										item01.setVisibility(View.VISIBLE);
										item02.setVisibility(View.VISIBLE);
										item03.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										tv201.setTextColor(getResources().getColor(R.color.blacks));
										tv202.setText(list.getUPImgTime());
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());

									} else if (list.getOrderProcess().equals(
											"3")) {
										// Process "3" is the deposit stage, so the pay button
										// appears here. tv302 shows the device's current clock,
										// formatted as yyyy/MM/dd HH:mm:ss, rather than a time
										// from the server.
										iv04.setSelected(true);
										defulOrder.setVisibility(View.VISIBLE);
										item01.setVisibility(View.VISIBLE);
										item02.setVisibility(View.VISIBLE);
										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);

										tv301.setTextColor(getResources().getColor(R.color.blacks));
										tv301.setText("订金支付(2000元)");
										tv201.setText("示例客服审核通过");
										// 支付
										payFor.setVisibility(View.VISIBLE);

										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										tv202.setText(list
												.getTBIsImgPassedTime());
										// 获取当前时间
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy/MM/dd HH:mm:ss");
										Date curDate = new Date(System
												.currentTimeMillis());// 获取当前时间
										String str = formatter.format(curDate);
										tv302.setText(str);

									} else if (list.getOrderProcess().equals(
											"4")) {
										// From process "4" on, this code no longer makes the
										// cancel button visible, and the pay button is hidden.
										// Each later branch re-applies all of the earlier rows'
										// texts and times, because any stage can be loaded
										// directly.
										iv05.setSelected(true);
										item01.setVisibility(View.VISIBLE);
										item02.setVisibility(View.VISIBLE);
										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);

										tv401.setTextColor(getResources().getColor(R.color.blacks));
										tv401.setText("待卖方上传购车合同");

										payFor.setVisibility(View.GONE);
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										tv202.setText(list
												.getTBIsImgPassedTime());
										tv302.setText("请拨打示例热线：400-0000-000");
										tv402.setText(list.getUPContractTime());

									} else if (list.getOrderProcess().equals(
											"5")) {
										// Process "5" reveals rows 1 to 7 and marks row 7. The row
										// texts switch to the contract-review wording, and the
										// contract upload, approval and contract times fill rows 5
										// to 7.
										iv07.setSelected(true);
										item01.setVisibility(View.VISIBLE);
										item02.setVisibility(View.VISIBLE);
										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);

										tv601.setTextColor(getResources().getColor(R.color.blacks));
										tv401.setText("待卖方上传购车合同");
										tv601.setText("待示例客服审核购车合同");
										tv501.setText("查看购车合同");

										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										tv202.setText(list
												.getTBIsImgPassedTime());
										tv302.setText("请拨打示例热线：400-0000-000");
										tv402.setText(list.getUPContractTime());
										tv502.setText(list
												.getTBIsContracPassedTime());
										tv602.setText(list.getContractTime());

									} else if (list.getOrderProcess().equals(
											"6")) {
										// Process "6" adds row 8, which waits for the inspection
										// video, and fills in the video upload time.
										iv08.setSelected(true);
										tv401.setText("待卖方上传购车合同");
										tv601.setText("待示例客服审核购车合同");
										tv501.setText("查看购车合同");
										item01.setVisibility(View.VISIBLE);
										item02.setVisibility(View.VISIBLE);
										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);
										item08.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);
										view08.setVisibility(View.VISIBLE);
										tv701.setTextColor(getResources().getColor(R.color.blacks));
										tv701.setText("待卖家上传验车视频");

										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										tv202.setText(list
												.getTBIsImgPassedTime());
										tv302.setText("请拨打示例热线：400-0000-000");
										tv402.setText(list.getUPContractTime());
										tv502.setText(list
												.getTBIsContracPassedTime());
										tv602.setText(list.getContractTime());
										tv702.setText(list.getVideoCarTime());

									} else if (list.getOrderProcess().equals(
											"7")) {
										// Process "7" reveals rows 1 to 10 and selects iv10. Rows
										// 8 and 9 both show the video approval time.
										iv10.setSelected(true);
										tv401.setText("待卖方上传购车合同");
										tv601.setText("购车合同审核通过（示例客服）");
										tv501.setText("查看购车合同");

										tv701.setText("待示例卖家上传验车视频");
										item01.setVisibility(View.VISIBLE);
										item02.setVisibility(View.VISIBLE);
										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);
										item08.setVisibility(View.VISIBLE);
										item09.setVisibility(View.VISIBLE);
										item10.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);
										view08.setVisibility(View.VISIBLE);
										view09.setVisibility(View.VISIBLE);
										view10.setVisibility(View.VISIBLE);

										tv1101.setTextColor(getResources().getColor(R.color.blacks));
										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										tv202.setText(list
												.getTBIsImgPassedTime());
										tv302.setText("请拨打示例热线：400-0000-000");
										tv402.setText(list.getUPContractTime());
										tv502.setText(list
												.getTBIsContracPassedTime());
										tv602.setText(list.getContractTime());
										tv702.setText(list.getVideoCarTime());
										tv801.setText("查看验车视频");
										tv901.setText("验车视频审核通过（示例客服）");
										tv802.setText(list
												.getTBIsViedoPassedTime());
										tv902.setText(list
												.getTBIsViedoPassedTime());
										tv901.setTextColor(getResources().getColor(R.color.blacks));

									} else if (list.getOrderProcess().equals(
											"8")) {
										// Process "8" reveals rows 1 to 11 and is the only stage
										// that shows the confirm button. Row 11's time comes from
										// the seal-deal time.
										iv11.setSelected(true);
										tv401.setText("待卖方上传购车合同");
										tv601.setText("购车合同审核通过（示例客服）");
										tv501.setText("查看购车合同");

										tv801.setText("查看验车视频");
										tv901.setText("验车视频审核通过（示例客服）");
										item01.setVisibility(View.VISIBLE);
										item02.setVisibility(View.VISIBLE);
										item03.setVisibility(View.VISIBLE);
										item04.setVisibility(View.VISIBLE);
										item05.setVisibility(View.VISIBLE);
										item06.setVisibility(View.VISIBLE);
										item07.setVisibility(View.VISIBLE);
										item08.setVisibility(View.VISIBLE);
										item09.setVisibility(View.VISIBLE);
										item10.setVisibility(View.VISIBLE);
										item11.setVisibility(View.VISIBLE);

										view01.setVisibility(View.VISIBLE);
										view02.setVisibility(View.VISIBLE);
										view03.setVisibility(View.VISIBLE);
										view04.setVisibility(View.VISIBLE);
										view05.setVisibility(View.VISIBLE);
										view06.setVisibility(View.VISIBLE);
										view07.setVisibility(View.VISIBLE);
										view08.setVisibility(View.VISIBLE);
										view09.setVisibility(View.VISIBLE);
										view11.setVisibility(View.VISIBLE);
										view12.setVisibility(View.VISIBLE);

										sure.setVisibility(View.VISIBLE);

										tv002.setText(list.getOrderCreTime());
										tv102.setText(list.getUPImgTime());
										tv202.setText(list
												.getTBIsImgPassedTime());
										tv302.setText("请拨打示例热线：400-0000-000");
										tv402.setText(list.getUPContractTime());
										tv502.setText(list
												.getTBIsContracPassedTime());
										tv602.setText(list.getContractTime());
										tv702.setText(list.getVideoCarTime());
										tv802.setText(list
												.getTBIsViedoPassedTime());
										tv902.setText(list
												.getTBIsViedoPassedTime());

										// 获取当前时间
										SimpleDateFormat formatter3 = new SimpleDateFormat(
												"yyyy/MM/dd HH:mm:ss");
										Date curDate3 = new Date(
												System.currentTimeMillis());// 获取当前时间
										String st3 = formatter3.format(curDate3);
										tv1102.setText(list.getSealADealTime());
										tv1001.setTextColor(getResources().getColor(R.color.blacks));
									}
								} else if (list.getOrderStatus().equals("1")) {
									// Status "1" reveals all twelve rows with iv12 selected. It
									// fills the same times as process "8" but does not show the
									// confirm button.
									iv12.setSelected(true);
									tv401.setText("待卖方上传购车合同");
									tv601.setText("购车合同审核通过（示例客服）");
									tv501.setText("查看购车合同");

									tv801.setText("查看验车视频");
									tv901.setText("待示例客服审核验车视频");
									item01.setVisibility(View.VISIBLE);
									item02.setVisibility(View.VISIBLE);
									item03.setVisibility(View.VISIBLE);
									item04.setVisibility(View.VISIBLE);
									item05.setVisibility(View.VISIBLE);
									item06.setVisibility(View.VISIBLE);
									item07.setVisibility(View.VISIBLE);
									item08.setVisibility(View.VISIBLE);
									item09.setVisibility(View.VISIBLE);
									item10.setVisibility(View.VISIBLE);
									item11.setVisibility(View.VISIBLE);
									item12.setVisibility(View.VISIBLE);

									view01.setVisibility(View.VISIBLE);
									view02.setVisibility(View.VISIBLE);
									view03.setVisibility(View.VISIBLE);
									view04.setVisibility(View.VISIBLE);
									view05.setVisibility(View.VISIBLE);
									view06.setVisibility(View.VISIBLE);
									view07.setVisibility(View.VISIBLE);
									view08.setVisibility(View.VISIBLE);
									view09.setVisibility(View.VISIBLE);
									view11.setVisibility(View.VISIBLE);
									view12.setVisibility(View.VISIBLE);

									tv002.setText(list.getOrderCreTime());
									tv102.setText(list.getUPImgTime());
									tv202.setText(list.getTBIsImgPassedTime());
									tv302.setText("请拨打示例热线：400-0000-000");
									tv402.setText(list.getUPContractTime());
									tv502.setText(list
											.getTBIsContracPassedTime());
									tv602.setText(list.getContractTime());
									tv702.setText(list.getVideoCarTime());
									tv802.setText(list.getTBIsViedoPassedTime());
									tv902.setText(list.getTBIsViedoPassedTime());

									// 获取当前时间
									SimpleDateFormat formatter3 = new SimpleDateFormat(
											"yyyy/MM/dd HH:mm:ss");
									Date curDate3 = new Date(
											System.currentTimeMillis());// 获取当前时间
									String st3 = formatter3.format(curDate3);
									tv1102.setText(list.getSealADealTime());
									tv1101.setTextColor(getResources().getColor(R.color.blacks));

								} else if (list.getOrderStatus().equals("2")) {
									// Status "2" hides the whole container instead of drawing a
									// timeline.
									DefulView();
								}
							}
						});
				try {
					String url = "http://203.0.113.1:9000/WebService/TBService.ashx/?action=CarOrderDetail";
					Map<String, String> map = new HashMap<String, String>();
					// The stored "uid" is sent as UserId. When nothing is stored, the map holds
					// null for it.
					String userId = SPManager.getString(this,
							"uid", null);
					map.put("OrderID", orderId);
					map.put("UserId", userId);
					// Everything after this point depends on the OnGetData callback above. This
					// method returns without waiting for the response.
					util.postRequest(url, map);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} else {
			Toast.makeText(OrderInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void deleteOrder() {
		if (NetWorkUtils.isConnected(OrderInfoActivity.this)) {
			// An empty order ID skips the request silently, just as in getDatas.
			if (!orderId.equals("")) {
				HttpClientUtil util = new HttpClientUtil(
						new OnGetResponseData() {
							@Override
							public void OnGetData(String result) {
								// The timeline is hidden as soon as any response arrives,
								// including a failed one.
								buyOrder_allItem.setVisibility(View.GONE);
								Log.e(TAG, "取消---：" + result);
								Gson gson = new Gson();
								DeleteOrderEntity order = gson.fromJson(result,
										DeleteOrderEntity.class);
								// Success requires both a parsed body and flag true. Otherwise the
								// toast shows the server's msg, or a generic server-error text
								// when parsing returned null.
								if (order != null && order.isFlag()) {
									Toast.makeText(OrderInfoActivity.this,
											"取消成功", Toast.LENGTH_SHORT).show();
									onBackPressed();
								} else {
									Toast.makeText(OrderInfoActivity.this,
											order == null ? "服务器异常" : order.getMsg(), Toast.LENGTH_SHORT)
											.show();
								}

							}
						});
				try {
					String url = "http://203.0.113.1:9000/WebService/TBService.ashx/?action=CancelOrder";
					Map<String, String> map = new HashMap<String, String>();
					map.put("OrderID", orderId);
					util.postRequest(url, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(OrderInfoActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void search(String type) {
		// Posts GetOrderFile with OrderId and FileType. The callback then either opens the image
		// viewer or hands a video URL to another app.
		if (NetWorkUtils.isConnected(OrderInfoActivity.this)) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Gson gson = new Gson();
					GetUpFileEntity getfile = gson.fromJson(result,
							GetUpFileEntity.class);
					Log.e(TAG, "查看---：" + result);
					if (getfile == null) {
						Toast.makeText(OrderInfoActivity.this, "服务器异常",
								Toast.LENGTH_SHORT).show();
					} else if (searchType.equals("1")) {
						// For images, the buffer is cleared before the message check, so an empty
						// result also empties it. For attachments, it is cleared only when data
						// was found.
						fileList.clear();
						// A response whose msg equals this no-data text opens nothing. Each
						// OrderFileURL can hold several comma-separated URLs, so items
						// "a.jpg,b.jpg" and "c.jpg" produce three entries, and the viewer opens at
						// index 0.
						if (!getfile.getMsg().equals("没有查询到相关数据")) {
							for (int i = 0; i < getfile.getData().size(); i++) {
								// 取出集合中的下标，再根据下标取出url
								String str = getfile.getData().get(i)
										.getOrderFileURL();
								fileList.addAll(Arrays.asList(str.split(",")));
							}
							Log.e(TAG, "图片数量=======" + fileList.size());
							imageBrower(0, fileList);
						}

					} else if (searchType.equals("2")) {
						if (!getfile.getMsg().equals("没有查询到相关数据")) {
							fileList.clear();
							for (int i = 0; i < getfile.getData().size(); i++) {
								String str = getfile.getData().get(i)
										.getOrderFileURL();
								fileList.addAll(Arrays.asList(str.split(",")));
							}
							imageBrower(0, fileList);
						}
					} else if (searchType.equals("3")
							&& !getfile.getData().isEmpty()) {

						// Only the first item's URL is used. It goes out as an ACTION_VIEW intent
						// typed video/mp4, so any installed player that accepts that type can open
						// it.
						String str = getfile.getData().get(0).getOrderFileURL();
						Intent intents = new Intent(Intent.ACTION_VIEW);
						intents.setDataAndType(Uri.parse(str), "video/mp4");
						Log.e(TAG, "播放视频：" + Uri.parse(str));
						startActivity(intents);
					}
				}
			});
			try {
				String url = "http://203.0.113.1:9000/WebService/TBService.ashx/?action=GetOrderFile";
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderId", orderId);
				map.put("FileType", searchType);
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(OrderInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}

	}

	protected void imageBrower(int position, ArrayList<String> urls2) {

		// The URL list goes as the "image_urls" extra and the start position as "image_index".
		// ImagePagerActivity reads these key names, so they must stay the same.
		Intent intent = new Intent(OrderInfoActivity.this,
				ImagePagerActivity.class);

		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	public void AlPay() {
		// Asks the server for the Alipay order fields and an RSA key for orderNo. The signed pay
		// string is then built locally and PayTask runs on a new thread. Its result reaches
		// mHandler as an SDK_PAY_FLAG message.
		if (NetWorkUtils.isConnected(OrderInfoActivity.this)) {

			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {

					Gson gson = new Gson();
					AlPayEntity getfile = gson.fromJson(result,
							AlPayEntity.class);
					Log.e(TAG, "zhifu---：" + result);
					// Every order field comes from the server response, and the client only
					// arranges them into the key="value" form built by getOrderInfo.
					String orderInfo = getOrderInfo(
								getfile.getData().getSubject(),
								getfile.getData().getBody(),
								getfile.getData().getTotal_fee(),
								getfile.getData().getPartner(),
								getfile.getData().getSeller(),
								getfile.getData().getOut_trade_no(),
								getfile.getData().getNotify_url(),
								getfile.getData().getIt_b_pay());

					// 对订单做RSA 签名

					String rsakey = getfile.getData().getRsa_key();
					Log.e(TAG, orderInfo);

							// Signs the exact string that is sent afterwards, so orderInfo must
							// not change between signing and sending.
							String sign = sign(orderInfo, rsakey);

					try {
								/**
						 * 仅需对sign 做URL编码
						 */
								sign = URLEncoder.encode(sign, "UTF-8");
					} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
					}

					// 完整的符合支付宝参数规范的订单信息
								final String payInfo = orderInfo + "&sign=\"" + sign
										+ "\"" + "&" + getSignType();

					// PayTask.pay blocks until the payment UI finishes. That is why it runs off
					// the main thread and hands its result back by message.
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(OrderInfoActivity.this);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(payInfo, true);

							System.out.println(result + "result");
							// The raw result string travels in obj, and mHandler parses it with
							// PayResult.
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					// 必须异步调用
					Thread payThread = new Thread(payRunnable);
					// The thread is not kept anywhere, and nothing cancels it if the activity
					// finishes first.
					payThread.start();

				}
			});

			try {

				String url = "http://203.0.113.1:9000/WebService/TBService.ashx/?action=GetZFBPay";
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderNO", orderNo);
				util.postRequest(url, map);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(OrderInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Hides the entire timeline container. getDatas uses this for OrderStatus "2".
	 */
	private void DefulView() {

		buyOrder_allItem.setVisibility(View.GONE);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Only resultStatus is read from the parsed result.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(OrderInfoActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					// On success the details are fetched again, so the timeline advances past the
					// deposit stage without reopening the screen.
					getDatas();
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderInfoActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(OrderInfoActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * The what-code for Alipay results, and the only code mHandler acts on. Other values fall
	 * through to default.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private void finishOrder() {
		// Posts OrderOK with OrderId. Success and failure are handled like a cancel, but the
		// timeline is not hidden first.
		if (NetWorkUtils.isConnected(OrderInfoActivity.this)) {

			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Gson gson = new Gson();
					DeleteOrderEntity order = gson.fromJson(result,
							DeleteOrderEntity.class);
					Log.e(TAG, "确认订单：" + result);
					if (order != null && order.isFlag()) {
						Toast.makeText(OrderInfoActivity.this, "确认成功",
								Toast.LENGTH_SHORT).show();
						// After a confirmed order, the screen closes through onBackPressed.
						onBackPressed();
					} else {
						Toast.makeText(OrderInfoActivity.this, order == null ? "服务器异常"
								: order.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			try {
				String url = "http://203.0.113.1:9000/WebService/TBService.ashx?action=OrderOK";
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderId", orderId);
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(OrderInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void ConfirmOrder() {
		// Reset to 0 because the list below opens with item 0 checked, and select only changes
		// when the user taps an item.
		select = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("请选择支付方式");
		// 设置一个下拉的列表选择项
		builder.setSingleChoiceItems(R.array.type, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						select = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 goes to Alipay and every other index to WeChat. Dismissing the dialog
				// without pressing the button starts no payment.
				if (select == 0) {
					// 支付宝
					AlPay();
				} else {
					// 微信
					Log.e(TAG, "微信支付");
					ConfirmOrderByWX();
					select = 0;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Joins the fields as key="value" pairs separated by &, in a fixed order, followed by fixed
	 * service, payment_type, charset and return_url entries. For example, partner "P" and seller
	 * "S" begin the string with partner="P"&seller_id="S". The values are inserted without
	 * escaping.
	 */
	public String getOrderInfo(String subject, String body, String price,
			String partner, String seller, String out_trade_no,
			String notify_url, String it_b_pay) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + partner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"" + it_b_pay + "\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	public String sign(String content, String rsakey) {
		// The key comes from the server response, and SignUtils produces the signature string.
		return SignUtils.sign(content, rsakey);
	}

	public String getSignType() {
		// Appended after the sign field when AlPay assembles payInfo.
		return "sign_type=\"RSA\"";
	}

	/*------------------------------- 微信 --------------------------------------- */
	private PayReq req;
	/**
	 * Created during field initialisation with this activity as context and no app ID. The ID is
	 * supplied later through registerApp, right before a request is made.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private StringBuffer sb;

	/**
	 * 微信支付
	 */
	private void ConfirmOrderByWX() {
		// A new request object for each attempt, so no prepay fields from an earlier attempt
		// remain.
		req = new PayReq();
		sb = new StringBuffer();

		// Registers the app ID before the network call. sendPayReq registers it again right before
		// sending.
		msgApi.registerApp("YOUR_WX_APP_ID");
		if (NetWorkUtils.isConnected(OrderInfoActivity.this)) {

			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					Log.e(TAG, "微信支付" + result);
					Gson gson = new Gson();
					WXCreateOrder wx = gson.fromJson(result,
							WXCreateOrder.class);
					if (wx != null) {
						// Only flag true goes on to build the request. Otherwise the server's msg
						// is shown, and a null parse shows the generic server-error text.
						if (wx.isFlag()) {

							// Registers this activity with ScreenManager before the pay request
							// goes out.
							ScreenManager.getScreenManager()
									.pushActivity(OrderInfoActivity.this);
							genPayReq(wx.getData());
						} else {
							Toast.makeText(OrderInfoActivity.this,
									wx.getMsg(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(OrderInfoActivity.this, "服务器异常",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			try {
				// Posts GetWXPay with orderNo. The response carries the prepay fields and the
				// signature.
				String url = "http://203.0.113.1:9000/WebService/TBService.ashx/?action=GetWXPay";
				Map<String, String> map = new HashMap<String, String>();
				map.put("OrderNO", orderNo);
				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(OrderInfoActivity.this, "当前网络不可用",
					Toast.LENGTH_SHORT).show();

		}

	}

	private void genPayReq(WXCreateOrder.WXEntity bean) {

		// The partner, prepay, nonce and timestamp values come from the server, while appId and
		// the fixed package value are set here.
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = bean.getParnerId();
		req.prepayId = bean.getPrepayId();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = bean.getNonceStr();
		req.timeStamp = bean.getTimestamp();

		// signParams collects the signed field names and values, but the signature itself is taken
		// from the server response below.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair(
				"package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		// 签名由服务端返回
		req.sign = bean.getSign();

		System.out.println(req.sign);

		Log.e(TAG, "APP_ID:" + req.appId + "partnerId:" + req.partnerId
				+ "prepayId：" + req.prepayId + "packageValue:" + req.packageValue
				+ "nonceStr:" + req.nonceStr + "timeStamp:" + req.timeStamp);

		// Sends immediately, so req must be complete at this point.
		sendPayReq();
	}

	private void sendPayReq() {

		msgApi.registerApp("YOUR_WX_APP_ID");
		// Hands req to the WeChat API. The outcome arrives asynchronously through onResp whenever
		// a response is routed to this handler.
		msgApi.sendReq(req);

	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	/**
	 * For a payment-type response, shows the error code in a dialog. Separately, any response with
	 * errCode 0 shows a success toast. Unlike the Alipay path, nothing reloads the order details
	 * here.
	 */
	@Override
	public void onResp(BaseResp resp) {

		// 5 为微信支付的回调类型
		if (resp.getType() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
			builder.setMessage(getString(R.string.pay_result_callback_msg,
					String.valueOf(resp.errCode)));
			builder.show();
		}
		if (resp.errCode == 0) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

		}
	}

}
