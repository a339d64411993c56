/*
 * Shows a paged, pull-to-refresh list of car sources fetched from a web service, and opens a
 * detail screen for a tapped row. Pulling down asks for page 1 and replaces the adapter's rows.
 * Pulling up asks for the next page and appends to them. The adapter rows and carSourID are filled
 * in the same order, so a row position maps to a source ID. A Handler closes the spinner after a
 * delay (message 1) and, one second after each resume, either refreshes or stops depending on the
 * stored "isReflash" flag (message 2).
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
import com.fenvinex.tbw.adapter.CarSourListAdapter;
import com.fenvinex.tbw.bean.CarSourListEntity;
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

/**
 * 车源界面  全部车源
 */
public class CarAllFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	
	//车源列表
	private CarSourListAdapter carAdapter;
	private ListView listView;
	private final String Tag = CarAllFragment.class.getSimpleName();
	private PullToRefreshListView mPullScrollView;
	private String pageSize = "10"; //页面大小 
	/**
	 * Last page asked for: upLoad sends it as PageIndex, and a successful downLoad sets it back to
	 * 1.
	 */
	private int index = 1;//跳转页面下标
	/**
	 * Becomes true when a page answer's message is not the success text; from then on pull-up
	 * sends no request and only closes the spinner, until a pull-down sets it false again.
	 */
	private boolean isNull; // 是否有数据
	private List<CarSourListEntity> list; 
	//车源id
	private List<String> carSourID ;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View contextView = inflater.inflate(R.layout.fragment_allcar, container, false);
		// Made anew with each view; holds one ID per adapter row in row order, so onItemClick can
		// look up an ID by position.
		carSourID = new ArrayList<String>();
		mPullScrollView = (PullToRefreshListView) contextView.findViewById(R.id.allcar_Lv);
		
		return contextView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();

	}
	
	// 初始化 listview控件
	private void initList(){
		listView = mPullScrollView.getRefreshableView();
		
		carAdapter = new CarSourListAdapter(getActivity());
		mPullScrollView.setAdapter(carAdapter);
		
		// BOTH turns on the pull-down header, which calls onPullDownToRefresh, and the pull-up
		// footer, which calls onPullUpToRefresh.
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(this);
		
		// getLoadingLayoutProxy(true, false) labels the header only; the (false, true) calls below
		// label the footer.
		mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		downLoad();//刷新
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// The page number goes up before the request and upLoad lowers it again on a null answer.
		// Example: index 3, pull up, page 4 is asked for; no answer sets it back to 3, so the next
		// pull asks for 4 again.
		if (!isNull) {
			index ++;
			upLoad();//加载更多
		}else{
			// The end of the list was reached: no request, only the footer spinner closes after
			// one second.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mPullScrollView.onRefreshComplete();
				break;
			// Posted by onResume. "isReflash" counts as true when it was never stored; true puts
			// the list into its refreshing state, false closes a running refresh.
			case 2:
				boolean isReflashs= SPManager.getBoolean(getActivity(), "isReflash", true);
				Log.e(Tag, "quanbu---"+isReflashs);
				if(isReflashs){
					mPullScrollView.setRefreshing(true);
				}else{
					mPullScrollView.onRefreshComplete();
				}
				
				break;

			default:
				break;
			}
			
			
			super.handleMessage(msg);
		}
		
	};
	
	/** 
	 * 上拉获取全部信息
	 */
	public void upLoad(){
		
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
			
			@Override
			public void OnGetData(String result) {
				// A null result is taken as no answer from the network.
				if (result != null) {							
					// 刷新完成
					mPullScrollView.onRefreshComplete(); 
					// 解析获取车源全部信息
					Gson gson = new Gson();
					CarSourListEntity carSour = gson.fromJson(result, CarSourListEntity.class);
					//没有数据时，不再加载更多
					if(carSour.getMsg().equals("获取数据成功")){
						// Only the exact success message appends rows; any other message marks the
						// end of the list.
						carAdapter.addRes(carSour.getData());//添加数据
						
						// IDs are appended in the order addRes added the rows, keeping positions
						// aligned.
						for (int i = 0; i < carSour.getData().size(); i++) {
							carSourID.add(carSour.getData().get(i).getID());//将车源id 添加到集合中
						}
						
						isNull = false;
						
					}else{
						isNull =  true;

					}
					
				}else{	
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(1, 1000);
					index--; // 没有返回时，下次上拉重新加载这一页
				}
				
			}
		});

		try {
			String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourList";
			Map<String, String> map = new HashMap<String, String>();
			Log.e(Tag, "下标："+index);
			map.put("PageSize", "10");
			// The page number already raised by onPullUpToRefresh; PageSize is fixed at 10 and the
			// filter keys go out empty.
			map.put("PageIndex", index+"");
			map.put("CarModel", "");
			map.put("CarType", "");
			map.put("InsdeColor", "");
			map.put("OutsideColor", "");
			map.put("CarLocationID", "");

			
			util.postRequest(url, map);
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 下拉获取全部信息
	 */
	public void downLoad(){
		// Unlike upLoad, connectivity is checked first; offline only a toast shows and the spinner
		// closes.
		if (NetWorkUtils.isConnected(getActivity())) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				
				@Override
				public void OnGetData(String result) {
					if (result != null) {							
						// 刷新完成
						handler.sendEmptyMessageDelayed(1, 1000);
						// 解析获取车源全部信息
						Gson gson = new Gson();
						// The message is not checked here, so any non-null answer replaces the
						// whole list.
						CarSourListEntity carSour = gson.fromJson(result, CarSourListEntity.class);
						
							// 重新从第一页开始加载
							index = 1;
							// A refresh turns load-more back on even after the end of the list was
							// reached.
							isNull = false;
							// Cleared and refilled before upDateRes so the ID list matches the new
							// rows one to one.
							carSourID.clear();//清空集合
							for (int i = 0; i < carSour.getData().size(); i++) {
								carSourID.add(carSour.getData().get(i).getID());//将车源id 添加到集合中
							}
							carAdapter.upDateRes(carSour.getData());//重新显示
	
					}else{	
						Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessageDelayed(1, 1000);
					}
					
				}
			});

			try {
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourList";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", "10");
				map.put("PageIndex", "1");
				map.put("CarModel", "");
				map.put("CarType", "");
				map.put("InsdeColor", "");
				map.put("OutsideColor", "");
				map.put("CarLocationID", "");

				
				util.postRequest(url, map);
					
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),CarYuanInfoActivity.class);
		// The pull-to-refresh ListView holds its own header at position 0, so adapter row n
		// arrives as position n + 1.
		intent.putExtra("carSourID", carSourID.get(position-1));
		System.out.println(carSourID.get(position-1));
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted, not run at once, so the refresh choice is made one second after the fragment
		// resumes.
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
