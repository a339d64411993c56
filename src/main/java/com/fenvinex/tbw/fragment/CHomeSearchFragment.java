/*
 * Shows a pull-to-refresh list of car-finding posts for one tab, either everyone's posts or the
 * current user's, chosen from the "arg" title that CSearchFragment passes in. onCreateView picks
 * the mode, and onActivityCreated wires the adapter and loads page 1 through DownLoadData, which
 * replaces what the adapter shows. Pulling down reloads page 1. Pulling up advances index and
 * calls Updata, which appends the next page until a reply's msg differs from the success text,
 * after which isNull blocks further requests. Tapping a row opens CFindAllCarLibInfoActivity with
 * that post's ID.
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
import com.fenvinex.tbw.activity.CFindAllCarLibInfoActivity;
import com.fenvinex.tbw.adapter.CFindCarLibAdapter;
import com.fenvinex.tbw.bean.GetCarDataEntity;
import com.fenvinex.tbw.bean.GetCarEntity;
import com.fenvinex.tbw.constant.RequestUrlPaths;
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

public class CHomeSearchFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private final String TAG = CHomeSearchFragment.class.getSimpleName();
	private List<String> carSourID = new ArrayList<String>();
	private String title;
	/**
	 * 0 for a title ending in 全部 and 1 for any other title; both DownLoadData and Updata read it
	 * to pick the endpoint and whether UserCate or UserId is sent.
	 */
	private int SearchType;

	private List<GetCarDataEntity> list;
	private CFindCarLibAdapter adapter;
	private PullToRefreshListView mPullScrollView;
	private ListView search_listview;
	/**
	 * Set true when an appended page comes back with a msg other than the success text. While it
	 * is true, pull-up sends no request and only shows the end toast; pull-down clears it.
	 */
	private boolean isNull;
	// 服务端页码从1开始，首页已由DownLoadData加载
	private int index = 1;
	/**
	 * Set only in mode 0 and left null otherwise; the mode 1 branches send UserId instead and
	 * never read it.
	 */
	private String userCate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contextView = inflater.inflate(R.layout.fragment_search_more,
				container, false);
		mPullScrollView = (PullToRefreshListView) contextView
				.findViewById(R.id.findallcarB_Lv);
		search_listview = mPullScrollView.getRefreshableView();

		// The arguments and their "arg" string must be present, otherwise endsWith throws a
		// NullPointerException. CSearchFragment always supplies "全部" or "我的".
		Bundle args = getArguments();
		title = args.getString("arg");
		// endsWith rather than equals, so any title ending in 全部 selects mode 0, while "我的" falls
		// to mode 1.
		if (title.endsWith("全部")) {
			userCate = "2";
			SearchType = 0;
		} else {
			SearchType = 1;
		}
		return contextView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initList must run first so the adapter exists when a response callback calls upDateRes.
		// The adapter is built while list is still null.
		initList();
		DownLoadData();

	}

	private void initList() {
		adapter = new CFindCarLibAdapter(CHomeSearchFragment.this.getActivity(),
				list);
		search_listview.setAdapter(adapter);
		// BOTH turns on pull-down and pull-up. The proxy calls below label the header with (true,
		// false) and the footer with (false, true), each separately.
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(this);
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
		search_listview.setOnItemClickListener(this);

	}

	/**
	 * Requests page 1 for the current mode and replaces the adapter's content with the reply. It
	 * runs on first display and on every pull-down.
	 */
	private void DownLoadData() {
		if (NetWorkUtils.isConnected(getActivity())) {
			if (SearchType == 0) {

				HttpClientUtil util = new HttpClientUtil(
						new OnGetResponseData() {

							@Override
							public void OnGetData(String result) {
								// Ends the pull indicator before parsing, so the spinner stops
								// whatever the reply contains.
								mPullScrollView.onRefreshComplete();

								Gson gson = new Gson();
								GetCarEntity entity = gson.fromJson(result,
										GetCarEntity.class);
								// upDateRes replaces the shown rows with this page rather than
								// adding to them, which is what a pull-down reload needs.
								list = entity.getData();
								adapter.upDateRes(list);

							}
						});

				try {
					// 拼参数
					String url = RequestUrlPaths.BASE_URL_PATH
							+ RequestUrlPaths.GetCarFindLists;

					Map<String, String> map = new HashMap<String, String>();
					// Page size 10 and page 1 are fixed here; Updata sends the same size with the
					// page number taken from index.
					map.put("PageSize", "10");
					map.put("PageIndex", "1");
					map.put("UserCate", userCate);
					util.postRequest(url, map);// 发送请求
				} catch (Exception e) {
				}

			} else if (SearchType == 1) {
				HttpClientUtil util = new HttpClientUtil(
						new OnGetResponseData() {

							@Override
							public void OnGetData(String result) {
								mPullScrollView.onRefreshComplete();
								Gson gson = new Gson();
								GetCarEntity entity = gson.fromJson(result,
										GetCarEntity.class);
								list = entity.getData();
								adapter.upDateRes(list);

							}
						});
				try {
					// 拼参数
					String url = RequestUrlPaths.BASE_URL_PATH
							+ RequestUrlPaths.GetMyCarFindLists;
					// Reads the stored "uid" through SPManager with a null default, so if no user
					// id has been saved, UserId is put into the map as null.
					String uid = SPManager.getString(CHomeSearchFragment.this
							.getActivity(), "uid", null);
					Map<String, String> map = new HashMap<String, String>();
					map.put("PageSize", "10");
					map.put("PageIndex", "1");
					map.put("UserId", uid);
					util.postRequest(url, map);// 发送请求
				} catch (Exception e) {
				}
			}
		} else {
			// With no connection, onRefreshComplete still runs so that a pull which led here does
			// not keep spinning.
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			mPullScrollView.onRefreshComplete();
		}
	}

	/**
	 * Requests page index for the current mode and appends it to the adapter. It differs from
	 * DownLoadData only in the page number and in checking msg before adding rows.
	 */
	private void Updata() {
		if (NetWorkUtils.isConnected(getActivity())) {
			if (SearchType == 0) {
				HttpClientUtil util = new HttpClientUtil(
						new OnGetResponseData() {

							@Override
							public void OnGetData(String result) {
								mPullScrollView.onRefreshComplete();

								Gson gson = new Gson();
								GetCarEntity entity = gson.fromJson(result,
										GetCarEntity.class);
								// The field is overwritten with only this page, so it never holds
								// the rows accumulated so far; those are kept only in the adapter.
								list = entity.getData();

								// Only the exact success text appends rows. Any other msg marks
								// the end, so the next pull-up shows the toast instead of sending
								// a request.
								if (entity.getMsg().equals("获取数据成功"))
									adapter.addRes(list);
								else {
									isNull = true;
								}

							}
						});

				try {
					// 拼参数
					String url = RequestUrlPaths.BASE_URL_PATH
							+ RequestUrlPaths.GetCarFindLists;
					Map<String, String> map = new HashMap<String, String>();
					map.put("PageSize", "10");
					// onPullUpToRefresh has already incremented index before this call, so this is
					// the next page number.
					map.put("PageIndex", index + "");
					map.put("UserCate", userCate);
					util.postRequest(url, map);// 发送请求
				} catch (Exception e) {
				}

			} else if (SearchType == 1) {
				HttpClientUtil util = new HttpClientUtil(
						new OnGetResponseData() {

							@Override
							public void OnGetData(String result) {
								mPullScrollView.onRefreshComplete();
								Gson gson = new Gson();
								GetCarEntity entity = gson.fromJson(result,
										GetCarEntity.class);
								list = entity.getData();
								if (entity.getMsg().equals("获取数据成功"))
									adapter.addRes(list);
								else
									isNull = true;

							}
						});
				try {
					// 拼参数
					String url = RequestUrlPaths.BASE_URL_PATH
							+ RequestUrlPaths.GetMyCarFindLists;
					String uid = SPManager.getString(CHomeSearchFragment.this
							.getActivity(), "uid", null);
					Map<String, String> map = new HashMap<String, String>();
					map.put("PageSize", "10");
					map.put("PageIndex", index + "");
					map.put("UserId", uid);
					util.postRequest(url, map);// 发送请求
				} catch (Exception e) {
				}
			}

		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			mPullScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新后从第一页重新分页
		index = 1;
		// Clearing the flag lets pull-up request pages again after the list had reached its end.
		isNull = false;
		DownLoadData();

	}

	/**
	 * index starts at 1 because page 1 comes from DownLoadData. The first pull-up sends page 2 and
	 * the next sends page 3. If page 3's msg is not the success text, isNull becomes true and the
	 * following pull-up only shows the toast. index is not rolled back when a page fails.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isNull) {
			index += 1;
			Updata();
		} else {
			Toast.makeText(getActivity(), "全部数据已加载完", Toast.LENGTH_SHORT)
					.show();
			// No request runs in this branch, so no callback would end the footer's refreshing
			// state; message 1 does that 1000 ms later.
			handler.sendEmptyMessageDelayed(1, 1000);

		}

	}

	/**
	 * Handles only what == 1, which ends the pull indicator. It is created with the fragment
	 * instance and is bound to the Looper of the thread that creates it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mPullScrollView.onRefreshComplete();

				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The subtraction treats position as counting one row before the first data item, so a tap
		// reported at position 1 reads adapter item 0.
		String CarId = ((GetCarDataEntity) adapter.getItem(position - 1))
				.getID();
		Intent intent = new Intent(getActivity(),
				CFindAllCarLibInfoActivity.class);
		// The post's ID goes to CFindAllCarLibInfoActivity under the extra key "ID".
		intent.putExtra("ID", CarId);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}
}
