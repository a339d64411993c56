/*
 * Shows a paged list of the stored user's orders, fetched from the MyCarOrderYesList action, in a
 * pull-to-refresh list. initData first calls initList, which binds OrderLibAdapter, the pull
 * labels and the row click handler, and then downLoad loads page 1. A pull-down runs downLoad
 * again, which replaces the adapter rows and the parallel lists idList and BuyList. A pull-up
 * increments PageIndex and runs addMore, which appends to them. onResume also posts a delayed
 * message that puts the list into its refreshing state.
 */
package com.fenvinex.tbw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.OrderInfoActivity;
import com.fenvinex.tbw.activity.OrderInfoBuyActivity;
import com.fenvinex.tbw.adapter.OrderLibAdapter;
import com.fenvinex.tbw.bean.MyOrderEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单Fragment
 */
public class MyOrderFinish extends BaseFragment implements OnRefreshListener2<ListView> {
	private String title;
	private OrderLibAdapter orderLibAdapter;
	private ListView order_listview;
	private List<MyOrderEntity.DataEntity> orderList;
	/**
	 * Page size sent as a string with every request.
	 */
	private String PageSize = "10";
	/**
	 * Last page asked for. A successful downLoad resets it to 1, onPullUpToRefresh increments it,
	 * and addMore decrements it when no reply arrives or there is no network.
	 */
	private int PageIndex = 1;
	/**
	 * Order IDs and buyer/seller marks, one entry per row, kept in the same order as the adapter
	 * rows.
	 */
	private List<String> idList = new ArrayList<String>();
	private List<String> BuyList = new ArrayList<String>();
	private boolean isNull;
	private PullToRefreshListView mPullScrollView;
	/**
	 * Message 1 closes the refresh indicator; message 2 switches the view into its refreshing
	 * state.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mPullScrollView.onRefreshComplete();
				break;
			case 2:
				mPullScrollView.setRefreshing(true);
				break;
			}
		}
	};
	private final String TAG = MyOrderFinish.class.getSimpleName();

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_order_more, null);
		ViewUtils.inject(this, view);
		mPullScrollView = (PullToRefreshListView) view.findViewById(R.id.order_pulltoReflash);
		order_listview = mPullScrollView.getRefreshableView();
		title = getArguments().getString("arg");
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		initList();
		downLoad();
	}

	/**
	 * 初始化listview数据
	 */
	private void initList() {
		orderLibAdapter = new OrderLibAdapter(getActivity(), "1");
		order_listview.setAdapter(orderLibAdapter);

		mPullScrollView.setMode(Mode.BOTH);
		mPullScrollView.setOnRefreshListener(this);
		mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		order_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A "buyer" mark opens OrderInfoBuyActivity, and any other value opens
				// OrderInfoActivity; both get the order ID and the mark. position - 1 skips the
				// list's header row at position 0.
				if (BuyList.get(position - 1).equals("buyer")) {
					Intent intent = new Intent(getActivity(), OrderInfoBuyActivity.class);
					intent.putExtra("ORDERID", idList.get(position - 1));
					intent.putExtra("CarBuyOrSall", BuyList.get(position - 1));
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				} else {
					Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
					intent.putExtra("ORDERID", idList.get(position - 1));
					intent.putExtra("CarBuyOrSall", BuyList.get(position - 1));
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
		});
	}

	public void downLoad() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				if (result != null) {
					// The indicator closes a second after a non-null reply arrives.
					handler.sendEmptyMessageDelayed(1, 1000);
					Gson gson = new Gson();
					MyOrderEntity order = gson.fromJson(result, MyOrderEntity.class);
					orderList = order.getData();
					// Both lists are cleared before refilling so their indexes match the rows
					// upDateRes puts in place.
					idList.clear();
					BuyList.clear();
					for (int i = 0; i < orderList.size(); i++) {
						idList.add(orderList.get(i).getOrderID());
						BuyList.add(orderList.get(i).getCarBuyOrSall());
					}
					orderLibAdapter.upDateRes(orderList);
					// Resetting paging means the next pull-up asks for page 2.
					PageIndex = 1;

				} else {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		});
		try {
			String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=MyCarOrderYesList";
			Map<String, String> map = new HashMap<String, String>();
			String uid = SPManager.getString(getActivity(), "uid", null);
			map.put("PageSize", PageSize);
			// downLoad always sends page 1; PageIndex is only sent by addMore.
			map.put("PageIndex", "1");
			map.put("UserId", uid);
			util.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		downLoad();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; addMore undoes it when the page could not be fetched.
		PageIndex++;
		addMore();

	}

	public void addMore() {
		if (NetWorkUtils.isConnected(getActivity())) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {
					Log.e(TAG, "加载更多：" + result);
					Gson gson = new Gson();
					// Gson returns null for a null input string, so a missing reply ends up in the
					// order == null branch.
					MyOrderEntity order = gson.fromJson(result, MyOrderEntity.class);
					if (order == null) {
						// 没有返回：提示，这一页留给下次上拉
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
						PageIndex--;
						handler.sendEmptyMessageDelayed(1, 1000);
					} else if (order.isFlag()) {
						orderList = order.getData();
						for (int i = 0; i < orderList.size(); i++) {
							idList.add(orderList.get(i).getOrderID());
							BuyList.add(orderList.get(i).getCarBuyOrSall());
						}
						orderLibAdapter.addRes(orderList);
						handler.sendEmptyMessageDelayed(1, 1000);

					} else {
						handler.sendEmptyMessageDelayed(1, 1000);
					}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=MyCarOrderYesList";
				Map<String, String> map = new HashMap<String, String>();
				String uid = SPManager.getString(getActivity(), "uid", null);

				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex + "");
				map.put("UserId", uid);

				util.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			PageIndex--;
			handler.sendEmptyMessageDelayed(1, 1000);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume, one second later, message 2 puts the list into its refreshing state.
		handler.sendEmptyMessageDelayed(2, 1000);
	}

}
