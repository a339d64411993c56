/*
 * Shows a paged list of car-finding requests in a pull-to-refresh list, fetched by POST from a web
 * service and parsed with Gson into CarFindListsEntity. Pulling down calls downLoad, which
 * replaces every row with page 1; pulling up raises PageIndex and calls upLoad, which appends the
 * next page. A list of row IDs is kept in the same order as the adapter's rows, so a tap can open
 * the detail screen for that row. A Handler runs delayed messages that end the refresh animation
 * or, on resume, start an automatic refresh when a stored preference allows it.
 */
package com.fenvinex.tbw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.adapter.FindCarLibAdapter;
import com.fenvinex.tbw.bean.CarFindListsEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindCarListBFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	/**
	 * Sent as the PageSize field of every request, so each page asks for up to 10 rows.
	 */
	private String PageSize = "10";
	/**
	 * One-based number of the last page asked for; onPullUpToRefresh raises it before upLoad, and
	 * failures in upLoad lower it again.
	 */
	private int PageIndex = 1;
	private static final String Tag = FindCarListBFragment.class.getSimpleName();
	private PullToRefreshListView PullScrollView;
	private ListView listView;
	private String title;
	/**
	 * Static, so the value set by setUserCate is shared by every instance of this fragment. Until
	 * then the lists ask for "0" (everyone's requests).
	 */
	private static String UserCate = "0";
	private FindCarLibAdapter findadAdapter;
	/**
	 * IDs of the shown rows in adapter order; every path that changes the adapter's rows changes
	 * this list the same way.
	 */
	private List<String> list;
	/**
	 * Set when a pull-up reply arrives without the success text, and cleared by a successful
	 * upLoad or downLoad.
	 */
	private boolean isNull;

	/**
	 * Must be called after onActivityCreated, since list and the adapter are created by then. It
	 * empties the list, resets paging to page 1 and reloads.
	 */
	public void setUserCate(String UserCates) {

		UserCate = UserCates;
		PageIndex = 1;
		// The rows go with their IDs, so none stays tappable when the new filter's page fails.
		list.clear();
		findadAdapter.upDateRes(new ArrayList<CarFindListsEntity.CarFindListsData>());
		downLoad();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.fragment_search_more, container, false);
		PullScrollView = (PullToRefreshListView) contextView.findViewById(R.id.findallcarB_Lv);
		list = new ArrayList<String>();
		// Requires an arguments Bundle; without one getArguments() returns null and this line
		// throws.
		title = getArguments().getString("arg");

		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();

	}

	private void initList() {
		// Created here and not in onCreateView, so setUserCate can only run once onActivityCreated
		// has finished.
		findadAdapter = new FindCarLibAdapter(getActivity(), 0);
		listView = PullScrollView.getRefreshableView();
		PullScrollView.setAdapter(findadAdapter);
		// BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh through OnRefreshListener2.
		PullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		PullScrollView.setOnRefreshListener(this);
		// The (true, false) proxy holds the pull-down labels at the top; the (false, true) proxy
		// below holds the pull-up labels at the bottom.
		PullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		PullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		PullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		
		listView.setOnItemClickListener(this);

	}

	/**
	 * Asks for the current PageIndex with UserCate "0" and appends the reply to both the ID list
	 * and the adapter, without checking the reply's message.
	 */
	public void downLoadData() {

		final boolean isConnected = NetWorkUtils.isConnected(getActivity());
		if (isConnected) {
			HttpClientUtil clientUtil = new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {
					PullScrollView.onRefreshComplete();
					Log.e(Tag, "寻车结果====----------：" + result);
					Gson gson = new Gson();
					CarFindListsEntity car = gson.fromJson(result, CarFindListsEntity.class);
					for (int i = 0; i < car.getData().size(); i++) {
						list.add(car.getData().get(i).getID());
					}
					findadAdapter.addRes(car.getData());
				}

			});
			try {
				String url = "http://203.0.113.1:9000/WebService/CarFindService.ashx/?action=CarFindLists";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex + "");
				map.put("UserCate", "0");
				clientUtil.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			// Message 1 ends the refresh animation one second later, so the list does not keep
			// spinning after the toast.
			handler.sendEmptyMessageDelayed(1, 1000);
		}

	}

	/**
	 * Does not check connectivity first; a null result from HttpClientUtil counts as a network
	 * failure and leaves the shown rows unchanged.
	 */
	public void downLoad() {
		HttpClientUtil clientUtil = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				if (result != null) {
					handler.sendEmptyMessageDelayed(1, 1000);
					Gson gson = new Gson();
					CarFindListsEntity car = gson.fromJson(result, CarFindListsEntity.class);
					// Cleared before refilling because upDateRes replaces the adapter's rows, and
					// the IDs must still line up with them.
					list.clear();
					for (int i = 0; i < car.getData().size(); i++) {
						list.add(car.getData().get(i).getID());
					}
					findadAdapter.upDateRes(car.getData());
					// Page 1 is shown again, so paging restarts from it.
					PageIndex = 1;
					isNull = false;
				} else {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(1, 1000);
				}

			}
		});
		try {
			String url = "http://203.0.113.1:9000/WebService/CarFindService.ashx/?action=CarFindLists";
			Map<String, String> map = new HashMap<String, String>();
			map.put("PageSize", PageSize);
			map.put("PageIndex", "1");
			map.put("UserCate", UserCate);
			clientUtil.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs with PageIndex already raised: with page 3 shown, a pull-up asks for page 4, and when
	 * offline PageIndex drops back to 3.
	 */
	public void upLoad() {
		boolean isConnected = NetWorkUtils.isConnected(getActivity());
		if (isConnected) {
			
			HttpClientUtil clientUtil = new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {
					handler.sendEmptyMessageDelayed(1, 1000);
					Gson gson = new Gson();
					CarFindListsEntity car = gson.fromJson(result, CarFindListsEntity.class);
					// Any message other than the success text counts as no more pages. isNull then
					// stops onPullUpToRefresh from asking for further pages. A failed request leaves
					// its page to the next pull-up.
					if (car != null && car.getMsg().equals("获取数据成功")) {
						for (int i = 0; i < car.getData().size(); i++) {
							list.add(car.getData().get(i).getID());
						}
						findadAdapter.addRes(car.getData());
						isNull = false;
					} else if (car == null) {
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
						PageIndex--;
					} else {
						isNull = true;
					}

				}

			});
			try {
				String url = "http://203.0.113.1:9000/WebService/CarFindService.ashx/?action=CarFindLists";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex + "");
				map.put("UserCate", UserCate);
				clientUtil.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(1, 1000);
			// No page was asked for, so the next pull-up asks for this page again.
			PageIndex--;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(getActivity(), FindAllCarLibInfoActivity.class);
		// The code treats ListView position 1 as the first row, so position - 1 picks the matching
		// ID.
		intent.putExtra("ID", list.get(position - 1));
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		System.out.println("下拉刷新");
		downLoad();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		System.out.println("上拉加载");
		// When isNull is set, no request is sent and only the delayed message below ends the
		// animation.
		if (!isNull) {
			PageIndex++;
			upLoad();
		}
		// Sent on every pull-up, so the animation stops after one second even if the page has not
		// arrived yet.
		handler.sendEmptyMessageDelayed(1, 1000);

	}

	@Override
	public void onResume() {
		super.onResume();
		// After a one-second delay, message 2 decides whether to refresh automatically on each
		// return to this screen.
		handler.sendEmptyMessageDelayed(2, 1000);
	}

	/**
	 * Message 1 ends the refresh animation. Message 2 reads the "isReflashs" preference, which
	 * defaults to true; when it is true, setRefreshing(true) starts the pull-down refresh, which
	 * calls downLoad.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PullScrollView.onRefreshComplete();
				break;
			case 2:
				boolean isReflash = SPManager.getBoolean(getActivity(), "isReflashs", true);
				if (isReflash) {
					PullScrollView.setRefreshing(true);
				} else {
					PullScrollView.onRefreshComplete();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
