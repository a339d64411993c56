/*
 * Lists the car sources of one dealer, identified by the "userID" argument sent as CarDealerID,
 * with pull-down to reload page one and pull-up to append further pages. onCreateView sends the
 * first request, and onActivityCreated creates the ID list, the adapter and the list listeners. ID
 * holds row ids in adapter order so a tap opens the detail activity for that row, while PageIndex
 * and isNull drive paging. The handler's only job is closing the refresh animation after a delay.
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
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.adapter.CarSellAdapter;
import com.fenvinex.tbw.bean.CompanCarSourListEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarSellFragment extends Fragment  implements PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener{
	private PullToRefreshListView PullScrollView;
	private CarSellAdapter adapter;
	private String  userID;
	private final String Tag = CarSellFragment.class.getSimpleName();
	/**
	 * Set when a footer load answers with a msg other than the success text; footer pulls then
	 * only show an "all loaded" toast until a header reload clears it.
	 */
	private boolean isNull;
	/**
	 * Row ids in adapter order; a tap at position p reads index p - 1.
	 */
	private List<String> ID;
	private String PageSize = "10";
	/**
	 * Page last requested; header reloads reset it to 1, footer pulls raise it before sending.
	 */
	private int PageIndex = 1;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PullScrollView.onRefreshComplete();
				break;
				
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contextView = inflater.inflate(
				R.layout.fragment_allcar, container, false);
		PullScrollView = (PullToRefreshListView) contextView
				.findViewById(R.id.allcar_Lv);
		
	// Read without a default, so a missing argument gives null, which is sent as the dealer id as
	// it is.
	userID = getArguments().getString("userID");
		System.out.println(userID);
		downLoadData();
		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
	}

	private void initList() {
		ID=new ArrayList<String>();
		adapter = new CarSellAdapter(getActivity());
		PullScrollView.setAdapter(adapter);
		PullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		PullScrollView.setOnRefreshListener(this);
		// onLastItemVisible is empty, so reaching the end of the list loads nothing; only a footer
		// pull pages.
		PullScrollView.setOnLastItemVisibleListener(this);
		PullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"下拉刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开以刷新");

		PullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
				"上拉加载");
		PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		PullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以加载");
		
		PullScrollView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent (getActivity(),CarYuanInfoActivity.class);
				// Position 1 maps to ID index 0 because of the one-row offset.
				intent.putExtra("carSourID", ID.get(arg2-1));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		
	}
	@Override
	public void onLastItemVisible() {
		
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (PullScrollView.isHeaderShown()) {
			System.out.println("下拉刷新");
			downLoad();
		} else if (PullScrollView.isFooterShown()) {
			System.out.println("上拉加载");
			if (!isNull) {
				// Raised before the request; for example 2 becomes 3, and upLoad sets it back to 2
				// when there is no network or no answer.
				PageIndex++;
				upLoad();
			} else {
				Toast.makeText(getActivity(), "全部数据已加载完", Toast.LENGTH_SHORT).show();
			}
		}
		// Closes the animation one second later, including after the "all loaded" toast where no
		// request is made.
		handler.sendEmptyMessageDelayed(1, 1000);
	}
	/**
	 *首次加载
	 */
	public void downLoadData() {
		if(NetWorkUtils.isConnected(getActivity())){
			HttpClientUtil hcu = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					// The animation is closed first, whether or not the answer holds any rows.
					PullScrollView.onRefreshComplete();
					Gson gson = new Gson();
					CompanCarSourListEntity car = gson
							.fromJson(result, CompanCarSourListEntity.class);
					// An empty first page, or no answer, leaves both ID and the adapter untouched.
					if(car != null && car.getData().size() !=0 ){
						for (int i = 0; i < car.getData().size(); i++) {
							ID.add(car.getData().get(i).getID());
						}
						adapter.addRes(car.getData());
				}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CompanCarSourList";
				Map<String, String> map = new HashMap<String,String>();
				map.put("PageSize", PageSize);
				// PageIndex is still 1 on a new instance, so this asks for the first page.
				map.put("PageIndex", PageIndex + "");
				map.put("CarDealerID", userID);
				hcu.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Without a network nothing is requested and no retry is queued; a header pull is
			// needed.
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			PullScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 上拉加载
	 */
	public void upLoad() {
		if(NetWorkUtils.isConnected(getActivity())){
			HttpClientUtil hcu = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					PullScrollView.onRefreshComplete();
					Gson gson = new Gson();
					CompanCarSourListEntity car = gson.fromJson(result,CompanCarSourListEntity.class);
					// Only this exact msg appends rows; anything else marks the end of data and
					// blocks further footer loads. No answer leaves the page to the next footer pull.
					if (car == null) {
						PageIndex--;
					} else if (car.getMsg().equals("获取数据成功")) {
						for (int i = 0; i < car.getData().size(); i++) {
							ID.add(car.getData().get(i).getID());
						}
						adapter.addRes(car.getData());
						isNull = false;
					} else {
						isNull = true;
					}
				}
			});
			
			try {
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CompanCarSourList";
				Map<String, String> map = new HashMap<String,String>();
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex + "");
				map.put("CarDealerID", userID);
				hcu.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			PullScrollView.onRefreshComplete();
			// Undoes the increment made in onRefresh, so the next footer pull asks for the same
			// page.
			PageIndex--;
		}
		
	}
	/**
	 * 下拉刷新
	 */
	public void downLoad() {
		if(NetWorkUtils.isConnected(getActivity())){
			HttpClientUtil hcu = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					// Queued before parsing, so the animation closes even when the answer is null.
					handler.sendEmptyMessageDelayed(1, 1000);
						Gson gson = new Gson();
						CompanCarSourListEntity car = gson.fromJson(result,CompanCarSourListEntity.class);
						// keep the ids and the page counter in step with the replaced adapter data; no
						// answer keeps them all
						if (car != null) {
							PageIndex = 1;
							isNull = false;
							ID.clear();
							for (int i = 0; i < car.getData().size(); i++) {
								ID.add(car.getData().get(i).getID());
							}
							// Paging restarts from page 1 above because this data replaces the
							// rows rather than adding to them.
							adapter.upDateRes(car.getData());
						}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CompanCarSourList";
				Map<String, String> map = new HashMap<String,String>();
				map.put("PageSize", PageSize);
				// Always page 1, whatever PageIndex holds.
				map.put("PageIndex", "1");
				map.put("CarDealerID", userID);
				hcu.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			// Without a network only the animation is closed; rows, ids and paging state stay as
			// they were.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
		
	}
	
}
