/*
 * Lists the signed-in user's car orders in a list that refreshes from the top and loads more from
 * the bottom. initData and each pull-down call downLoad, which posts for page 1 and replaces the
 * rows; each pull-up raises PageIndex and calls addMore, which posts for that page and appends.
 * Both replies arrive through OnGetResponseData callbacks that keep idList and BuyList aligned
 * with the adapter rows and end the spinner through the handler a second later. A row tap reads
 * those two lists to open one of two order detail screens.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	/**
	 * Pull-to-refresh wrapper taken from the layout; order_listview is the ListView inside it,
	 * which gets the adapter and the click listener.
	 */
	private PullToRefreshListView mPullScrollView;
	private ListView order_listview;

	private OrderLibAdapter adapters;
	/**
	 * Rows of the last page loaded; idList and BuyList hold each shown row's order id and buy/sell
	 * role at the row's index.
	 */
	private List<MyOrderEntity.DataEntity> list = new ArrayList<MyOrderEntity.DataEntity>();
	private boolean isNull;
	/**
	 * Rows per page, sent as a string with both the refresh and the load-more request.
	 */
	private String PageSize = "10";
	/**
	 * Page number for pull-up requests, starting at 1; a pull-down that gets an answer resets it.
	 */
	private int PageIndex = 1;
	private List<String> idList = new ArrayList<String>();
	private List<String> BuyList = new ArrayList<String>();

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_order_more, null);
		ViewUtils.inject(this, view);
		mPullScrollView = (PullToRefreshListView) view
				.findViewById(R.id.order_pulltoReflash);
		order_listview = mPullScrollView.getRefreshableView();
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The adapter and listeners must exist before downLoad runs, because its reply calls
		// adapters.upDateRes.
		initList();
		downLoad();
	}

	private void initList() {
		adapters = new OrderLibAdapter(getActivity(), "2");
		order_listview.setAdapter(adapters);

		// BOTH turns on the header and footer indicators; as an OnRefreshListener2 this class gets
		// pull-down in onPullDownToRefresh and pull-up in onPullUpToRefresh.
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(this);
		// Proxy (true, false) sets only the header texts, and (false, true) further down sets only
		// the footer texts.
		mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"下拉刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以刷新");

		mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				"上拉加载");
		mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载");

		order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The code treats position 0 as a header row, so position 1 reads index 0 of
				// BuyList and idList; the role "saler" opens OrderInfoActivity, and any other
				// value opens OrderInfoBuyActivity with the same two extras.
				if (BuyList.get(position - 1).equals("saler")) {
					Intent intent = new Intent(getActivity(),
							OrderInfoActivity.class);
					intent.putExtra("ORDERID", idList.get(position - 1));
					intent.putExtra("CarBuyOrSall", BuyList.get(position - 1));
					startActivity(intent);
					// Called right after startActivity so the slide animation applies to the
					// screen just launched.
					getActivity().overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
				} else {
					Intent intent = new Intent(getActivity(),
							OrderInfoBuyActivity.class);
					intent.putExtra("ORDERID", idList.get(position - 1));
					intent.putExtra("CarBuyOrSall", BuyList.get(position - 1));
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
				}

			}
		});

	}

	/**
	 * Reloads from the first page: the request always sends PageIndex "1" whatever the field
	 * holds, and a reply replaces every row.
	 */
	public void downLoad() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			public void OnGetData(String result) {
				if (result != null) {
					// The spinner end is queued before parsing, so it is already scheduled
					// whatever the parse does next.
					handler.sendEmptyMessageDelayed(1, 1000);
					Gson gson = new Gson();
					MyOrderEntity order = gson.fromJson(result,
							MyOrderEntity.class);
					list = order.getData();
					// Both lists are emptied and rebuilt from this page so their indexes match the
					// rows that upDateRes puts in the adapter.
					idList.clear();
					BuyList.clear();
					for (int i = 0; i < list.size(); i++) {
						idList.add(list.get(i).getOrderID());
						BuyList.add(list.get(i).getCarBuyOrSall());
					}
					adapters.upDateRes(list);
					// After this reset a pull-up asks for page 2 again; e.g. with pages up to 4
					// loaded, a pull-down and then a pull-up sends PageIndex 2.
					PageIndex = 1;
				} else {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
					handler.sendEmptyMessageDelayed(1, 1000);
				}

			}
		});

		try {
			String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=MyCarOrderNoList";
			Map<String, String> map = new HashMap<String, String>();
			// The stored uid, or null when none is saved, goes in as UserId.
			String uid = SPManager.getString(getActivity(), "uid", null);
			map.put("PageSize", PageSize);
			map.put("PageIndex", "1");
			map.put("UserId", uid);
			util.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; what 1 ends the header or
	 * footer indicator, what 2 starts the refreshing state, and other codes are ignored.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mPullScrollView.onRefreshComplete();
				break;
			case 2:
				mPullScrollView.setRefreshing(true);
				break;

			default:
				break;
			}
		};

	};

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		downLoad();

	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// The page number rises before the request and addMore lowers it on failure; e.g. at 1 a
		// pull-up asks for 2, a failure drops it back to 1, and the next pull-up asks for 2 again.
		PageIndex++;
		addMore();

	}

	public void addMore() {
		// Offline, no request is made, but the footer indicator is still ended and the page is
		// left to the next pull-up.
		if (NetWorkUtils.isConnected(getActivity())) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

				@SuppressWarnings("static-access")
				public void OnGetData(String result) {
					Log.e(TAG, "加载更多：" + result);
					Gson gson = new Gson();
					MyOrderEntity order = gson.fromJson(result,
							MyOrderEntity.class);

					// This message text marks an empty page; the refresh is ended either way. No
					// answer leaves the page to the next pull-up.
					if (order == null) {
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
						PageIndex--;
						handler.sendEmptyMessageDelayed(1, 1000);
					} else if (!order.getMsg().equals("没有查询到数据")) {
						list = order.getData();
						// Each row's id and role go on the ends of idList and BuyList, matching
						// addRes appending to the adapter; with PageSize 10 the second page fills
						// indexes 10 to 19.
						for (int i = 0; i < list.size(); i++) {
							idList.add(list.get(i).getOrderID());
							BuyList.add(list.get(i).getCarBuyOrSall());
						}
						adapters.addRes(list);
						handler.sendEmptyMessageDelayed(1, 1000);
					} else {
						handler.sendEmptyMessageDelayed(1, 1000);
					}

				}
			});

			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=MyCarOrderNoList";
				Map<String, String> map = new HashMap<String, String>();
				String uid = SPManager.getString(getActivity(), "uid", null);
				map.put("PageSize", PageSize);
				// Sends the page number raised in onPullUpToRefresh.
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
		// After one second, message 2 puts the list into its refreshing state on every resume, the
		// first one included.
		handler.sendEmptyMessageDelayed(2, 1000);
	}

	/**
	 * Log tag for the raw page reply that addMore prints.
	 */
	private final String TAG = MyOrderFragment.class.getSimpleName();
}
