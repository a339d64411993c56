/*
 * Shows a paged list of car sources matching a model, type, inside and outside colour and
 * location, fetched by POST, with pull-down to reload page one and pull-up to append the next
 * page. onCreateView reads the filters from the arguments and sends the first request;
 * onActivityCreated then builds the adapter and the list wiring. carSourID holds the row ids in
 * adapter order so a tap can open the detail activity for that row, while PageIndex and isNull
 * drive paging. A handler closes the refresh animation after a delay and, one second after each
 * resume, either starts a refresh or resets a stored flag.
 */
package com.fenvinex.tbw.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.adapter.CarSourListAdapter;
import com.fenvinex.tbw.bean.CarSourListEntity;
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

public class CarSelectFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>{
	private PullToRefreshListView PullScrollView;
	private CarSourListAdapter carAdapter;
	/**
	 * Set when a footer load answers with a msg other than the success text; while true, footer
	 * pulls send no request, until downLoad or setFilter clears it.
	 */
	private boolean isNull;
	/**
	 * Row ids in the same order as the adapter's rows, appended wherever rows are appended and
	 * cleared wherever rows are replaced.
	 */
	private List<String> carSourID;
	private final String Tag=CarSelectFragment.class.getSimpleName();
	private String pageSize="10";
	/**
	 * Page last asked for by a footer load; the first request and every header reload use page 1.
	 */
	private  int 	PageIndex=1;
	/**
	 * Static, so every instance of this fragment shares one set of filters; onCreateView and
	 * setFilter overwrite them for all instances.
	 */
	private static String CarModel, normsID, InsdeColor, OutsideColor,
			CarLocationID;
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PullScrollView.onRefreshComplete();
				break;
				case 2:
					// The stored "isReflash" flag defaults to true, so a resume starts the list's
					// refresh unless something saved false; that false is then put back to true,
					// so it skips only one resume.
					boolean isReflash = SPManager.getBoolean(getActivity(), "isReflash", true);
					Log.e(Tag, "筛选---" + isReflash);
					if (isReflash) {						
						PullScrollView.setRefreshing(true);
					} else {
						SPManager.saveBoolean(getActivity(), "isReflash", true);
						PullScrollView.onRefreshComplete();
					}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 初始化要 筛选的参数
	 */
	public void setFilter(String carModel, String normsIDs, String insdeColor,
			String outsideColor, String carLocationID) {
		CarModel = carModel;
		normsID = normsIDs;
		InsdeColor = insdeColor;
		OutsideColor = outsideColor;
		CarLocationID = carLocationID;
		// The rows go with their ids, so none stays tappable when the new filter's page fails.
		carSourID.clear();
		// PageIndex and isNull are reset as well, so footer paging under the new filter starts
		// again from page 1.
		carAdapter.clear(null);
		PageIndex = 1;
		isNull = false;
		downLoad();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View contextView = inflater.inflate(R.layout.fragment_allcar, container, false);
		carSourID=new ArrayList<String>();
		PullScrollView=(PullToRefreshListView) contextView.findViewById(R.id.allcar_Lv);
		// getArguments() must not be null here; each missing filter becomes the empty string in
		// the request.
		CarModel = getArguments().getString("CarModel", "");
		normsID = getArguments().getString("normsID", "");
		InsdeColor = getArguments().getString("InsdeColor", "");
		OutsideColor = getArguments().getString("OutsideColor", "");
		CarLocationID = getArguments().getString("CarLocationID", "");
		// Sends PageIndex (1 on a new instance) without checking connectivity; a null result only
		// shows a toast and closes the animation.
		downLoadData();
		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
	}
	private void initList(){
		// Built here rather than in onCreateView; the callbacks of every load write rows into this
		// adapter.
		carAdapter = new  CarSourListAdapter(getActivity());
		PullScrollView.setAdapter(carAdapter);
		// BOTH enables header and footer pulls, and onRefresh tells them apart with isHeaderShown
		// and isFooterShown.
		PullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		PullScrollView.setOnRefreshListener(this);
		// Header labels come from the (true, false) proxy, footer labels from the (false, true)
		// proxy below.
		PullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新");
		PullScrollView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开以刷新");

		PullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		PullScrollView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("放开以加载");
	PullScrollView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent=new Intent (getActivity(), CarYuanInfoActivity.class);
			// Positions are offset by one from carSourID, so position 1 opens the id at index 0.
			intent.putExtra("carSourID", carSourID.get(arg2-1));
			System.out.println(carSourID.get(arg2-1));
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	});
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (PullScrollView.isHeaderShown()) {
			downLoad();
		} else if (PullScrollView.isFooterShown()) {
			if (!isNull) {
				// Incremented before the request; upLoad steps it back when there is no network
				// or no answer, so the next footer pull asks for the same page.
				PageIndex++;
				upLoad();
			} 
		}
		// The animation is closed after one second whatever the request does; the answer callbacks
		// may close it earlier.
		handler.sendEmptyMessageDelayed(1, 1000);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 *获得所有车源
	 */
	public void downLoadData() {
		HttpClientUtil hcu = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				if (result != null) {
					PullScrollView.onRefreshComplete();
					Gson gson = new Gson();
					CarSourListEntity carSour = gson.fromJson(result,CarSourListEntity.class);
					// Ids are appended in the same order as the rows passed to addRes, which keeps
					// tap positions aligned.
					for (int i = 0; i < carSour.getData().size(); i++) {
						carSourID.add(carSour.getData().get(i).getID());
					}
					carAdapter.addRes(carSour.getData());
				} else {
					Toast.makeText(getActivity(), "请检查网络",Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		});
		try {
			 String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourList";
			Map<String, String> map = new HashMap<String, String>();
			map.put("PageSize", pageSize);
			 map.put("PageIndex", PageIndex+"");
			map.put("CarModel", CarModel);
			// The normsID filter goes to the server under the key "CarType".
			map.put("CarType", normsID);
			map.put("InsdeColor", InsdeColor);
			map.put("OutsideColor", OutsideColor);
			map.put("CarLocationID", CarLocationID);
			// Any exception while building or sending the request is only printed, leaving the
			// list as it was.
			hcu.postRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void downLoad() {
		if(NetWorkUtils.isConnected(getActivity())){
			HttpClientUtil hcu = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					if (result != null) {
						Log.e(Tag, result);
						Gson gson = new Gson();
						// Closing is queued before parsing, so the animation ends even if the rows
						// below change nothing.
						handler.sendEmptyMessageDelayed(1, 1000);
						CarSourListEntity carSour = gson.fromJson(result,CarSourListEntity.class);
						// the adapter is replaced below, so the ids and the pages start over too
						carSourID.clear();
						PageIndex = 1;
						isNull = false;
						// An empty page clears the adapter and shows a "no data" toast instead of
						// keeping old rows.
						if(carSour.getData().size() != 0){
							for (int i = 0; i < carSour.getData().size(); i++) {
								carSourID.add(carSour.getData().get(i).getID());
							}
							carAdapter.upDateRes(carSour.getData());
						} else{
							carAdapter.clear(carSour.getData());
							Toast.makeText(getActivity(), "没有查询到相关数据", Toast.LENGTH_SHORT).show();
						}
					} else {
						// A null result leaves rows, ids and paging state unchanged.
						Toast.makeText(getActivity(), "服务器异常",Toast.LENGTH_SHORT).show();
					}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourList";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", pageSize);
				// Always page 1, whatever PageIndex holds at the time.
				map.put("PageIndex", "1");
				map.put("CarModel", CarModel);
				map.put("CarType", normsID);
				map.put("InsdeColor", InsdeColor);
				map.put("OutsideColor", OutsideColor);
				map.put("CarLocationID", CarLocationID);
				hcu.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}
	public void upLoad() {
		if(NetWorkUtils.isConnected(getActivity())){
			HttpClientUtil hcu = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					if (result != null) {
						PullScrollView.onRefreshComplete();
						Gson gson = new Gson();
						CarSourListEntity carSour = gson.fromJson(result,CarSourListEntity.class);
						// Only this exact msg appends rows; for example, with 10 rows a page and
						// page 3 answering otherwise, rows stay at 20 and isNull blocks further
						// footer loads.
						if (carSour.getMsg().equals("获取数据成功")) {
							for (int i = 0; i < carSour.getData().size(); i++) {
								carSourID.add(carSour.getData().get(i).getID());
							}
							isNull = false;
							carAdapter.addRes(carSour.getData());
						} else {
							isNull = true;
						}
					} else {
						Toast.makeText(getActivity(), "服务器异常",Toast.LENGTH_SHORT).show();
						PageIndex--;
					}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourList";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", pageSize);
				map.put("PageIndex", PageIndex+"");
				map.put("CarModel", CarModel);
				map.put("CarType", normsID);
				map.put("InsdeColor", InsdeColor);
				map.put("OutsideColor", OutsideColor);
				map.put("CarLocationID", CarLocationID);
				hcu.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(1, 1000);
			PageIndex--;
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Queued one second after each resume; onDestroyView removes it if the view goes first.
		handler.sendEmptyMessageDelayed(2, 1000);
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A message 2 still pending would read the settings without an activity; a new view
		// posts its own at resume.
		handler.removeMessages(2);
	}
}
