/*
 * Shows one user's car-finding requests, fetched page by page with the MyCarFindLists action and
 * that user's UserId, in a pull-to-refresh list. Pulling down reloads page 1 through downLoad;
 * pulling up raises PageIndex and appends the next page through upLoad. A list of IDs kept in the
 * adapter's row order lets a tap open a detail screen, and the CarHome argument decides which
 * screen that is. A Handler ends the refresh animation after a delay and, on resume, either starts
 * a refresh or sets the stored "isReflashs" preference back to true.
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
import com.fenvinex.tbw.activity.FindCarLibInfoActivity;
import com.fenvinex.tbw.adapter.FindCarLibAdapter;
import com.fenvinex.tbw.bean.CarFindListsEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSearchFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	private String PageSize = "10";
	private int PageIndex = 1;
	private PullToRefreshListView PullScrollView;
	private ListView listview;
	private String UserId;
	private FindCarLibAdapter findadAdapter;
	/**
	 * IDs of the shown rows in adapter order, read by onItemClick with position - 1.
	 */
	private List<String> ID;
	private boolean isNull;
	/**
	 * An empty value makes a tap open FindCarLibInfoActivity; any other value opens
	 * FindAllCarLibInfoActivity.
	 */
	private String CarHome="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.fragment_search_more, container, false);
		PullScrollView = (PullToRefreshListView) contextView.findViewById(R.id.findallcarB_Lv);
		ID = new ArrayList<String>();
		Bundle mBundle = getArguments();
		// The stored "uid" (null if none is saved) is used only when both arguments are missing;
		// if either is present, both fields come from the arguments.
		if (mBundle.getString("userID") == null&&mBundle.getString("CarHome")==null) {
			UserId = SPManager.getString(getActivity(), "uid", null);
		} else {
			UserId = getArguments().getString("userID");
			CarHome=getArguments().getString("CarHome");
		}
		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();

	}

	private void initList() {
		listview = PullScrollView.getRefreshableView();
		findadAdapter = new FindCarLibAdapter(getActivity(), 0);
		PullScrollView.setAdapter(findadAdapter);
		PullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		PullScrollView.setOnRefreshListener(this);
		PullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		PullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		PullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		listview.setOnItemClickListener(this);
	}

	/**
	 * Asks for the current PageIndex for UserId and adds the reply's rows to the adapter, ending
	 * the refresh as soon as the reply arrives.
	 */
	public void downLoadData() {

		boolean isConnected = NetWorkUtils.isConnected(getActivity());
		if (isConnected) {
			HttpClientUtil clientUtil = new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {
					PullScrollView.onRefreshComplete();
					Gson gson = new Gson();
					CarFindListsEntity car = gson.fromJson(result, CarFindListsEntity.class);
					ID.clear();
					for (int i = 0; i < car.getData().size(); i++) {
						ID.add(car.getData().get(i).getID());
					}
					findadAdapter.addRes(car.getData());
				}
			});
			try {
				String url = "http://203.0.113.1:9000/WebService/CarFindService.ashx/?action=MyCarFindLists";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex + "");
				map.put("UserId", UserId);
				clientUtil.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(1, 1000);
		}

	}

	/**
	 * Reloads page 1 for UserId without a connectivity check; a null result counts as a network
	 * failure and leaves the shown rows as they were.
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
					// the IDs must line up with them.
					ID.clear();
					for (int i = 0; i < car.getData().size(); i++) {
						ID.add(car.getData().get(i).getID());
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
			String url = "http://203.0.113.1:9000/WebService/CarFindService.ashx/?action=MyCarFindLists";
			Map<String, String> map = new HashMap<String, String>();
			map.put("PageSize", PageSize);
			map.put("PageIndex", "1");
			map.put("UserId", UserId);
			clientUtil.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs after onPullUpToRefresh has raised PageIndex; if the device is offline or the reply
	 * cannot be parsed, PageIndex drops back one so the same page is asked for again.
	 */
	public void upLoad() {
		boolean isConnected = NetWorkUtils.isConnected(getActivity());
		if (isConnected) {
			HttpClientUtil clientUtil = new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {
					// Unlike downLoad, the animation ends as soon as the reply arrives, without a
					// delay.
					PullScrollView.onRefreshComplete();
					Gson gson = new Gson();
					CarFindListsEntity car = gson.fromJson(result, CarFindListsEntity.class);
					// Any message other than the success text is taken to mean there are no more
					// pages, and isNull then blocks later pull-ups.
					if (car != null && car.getMsg().equals("获取数据成功")) {

						for (int i = 0; i < car.getData().size(); i++) {
							ID.add(car.getData().get(i).getID());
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
				String url = "http://203.0.113.1:9000/WebService/CarFindService.ashx/?action=MyCarFindLists";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex + "");
				map.put("UserId", UserId);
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
		// CarHome is "" unless the arguments supplied it, so a list of one's own requests goes to
		// FindCarLibInfoActivity.
		if (CarHome.equals("")) {
			Intent intent = new Intent(getActivity(), FindCarLibInfoActivity.class);
			// The code treats ListView position 1 as the first row, so position - 1 picks the
			// matching ID.
			intent.putExtra("ID", ID.get(position - 1));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			Intent intent = new Intent(getActivity(), FindAllCarLibInfoActivity.class);
			intent.putExtra("ID", ID.get(position - 1));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		downLoad();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Once a page reply lacks the success text, isNull stops further pull-up requests. A
		// successful upLoad or a page-1 reload (downLoad) sets it back to false.
		if (!isNull) {
			PageIndex++;
			upLoad();
		} else {
			// Reached only when no request is sent; when upLoad runs, its callback ends the
			// animation instead.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Message 2 runs one second after every resume and decides whether to refresh then.
		handler.sendEmptyMessageDelayed(2, 1000);
	}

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
					// When the preference is false, this resume skips the refresh but sets it back
					// to true, so the next resume refreshes unless something stores false again.
					SPManager.saveBoolean(getActivity(), "isReflashs", true);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
