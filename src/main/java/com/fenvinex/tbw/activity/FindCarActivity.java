/*
 * Shows the signed-in user's car-finding requests as a pull-to-refresh list that pages through a
 * web service ten rows at a time. Each page response is parsed with Gson and appended to three
 * views of the same rows: the adapter, the lists of items and the lists of their IDs, which must
 * stay in the same order. An edit toggle rebuilds the adapter with checkmarks, and row taps then
 * build a selection of IDs and items, which the edit and delete buttons act on. When started with
 * a p2p_findcar extra, a row tap hands the chosen item to a listener and closes the screen instead
 * of opening details.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.FindCarLibAdapter;
import com.fenvinex.tbw.adapter.FindCarLibAdapter.CheckedCallBack;
import com.fenvinex.tbw.albc.ChattingOperationCustomSample;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.CarFindListsEntity;
import com.fenvinex.tbw.bean.CarFindListsEntity.CarFindListsData;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, pull-refresh and adapter checkbox callback, so the handlers below all
 * share the same selection and paging fields.
 */
@ContentView(R.layout.activity_find_car_lib)
public class FindCarActivity extends BaseActivity implements OnRefreshListener<ListView>, OnLastItemVisibleListener, CheckedCallBack {

	/**
	 * Log tag, used only for the delete response.
	 */
	private final String Tag= FindCarActivity.class.getSimpleName();
	@ViewInject(R.id.find_car_lib_finish)//完成或者编辑
	private TextView find_car_lib_finish;
	@ViewInject(R.id.find_lib_Lv)
	private PullToRefreshListView PullScrollView;//列表 
	private FindCarLibAdapter findadAdapter;
	@ViewInject(R.id.find_btn_buycar)//发布求购
	private Button find_btn_fabucar;
	@ViewInject(R.id.find_lib_canle)
	private LinearLayout find_car_lib_canle;
	@ViewInject(R.id.ll_my_find_car_lib_return)//返回
	private LinearLayout ll_my_find_car_lib_return;
	
	@ViewInject(R.id.find_alter)
	private Button alter;
	@ViewInject(R.id.find_remove)
	private Button remove;
	/**
	 * Its parity picks the edit-toggle branch: odd turns checkmarks on, even turns them off, and
	 * it grows by one per tap.
	 */
	private int count=1;
	/**
	 * Decides what a row tap does: open details or return the item when 0, toggle selection when
	 * 1.
	 */
	private int isShow=0; //0 不显示勾 1显示勾

	private String p2p_findCar;
	private String FindID ;//寻车Id
	/**
	 * findID and lists hold every loaded row in adapter order, so index i in both is row i; ID and
	 * list hold only the selected rows and are kept in step with each other.
	 */
	private List<String> findID;	//寻车id的集合
	private List<String> ID;	//选中的寻车id的集合
	private List<CarFindListsData> lists;//全部寻车数据
	private List<CarFindListsData> list; // 选中的寻车数据
	private String userID;
	
	
	
	

	/******************* 网络请求参数 *****************************/
	private boolean isNull;	//数据是否为空
	/**
	 * Sent as a string request parameter.
	 */
	private String PageSize="10";//页数据条数
	/**
	 * One-based page number; raised before a footer load and lowered again when that load fails.
	 */
	private int PageIndex=1;	//页数

	@Override
	public void onClick(View view) {
		// All buttons register this activity as their listener in initView, so they are told apart
		// by view id.
		switch (view.getId()) {
		case R.id.ll_my_find_car_lib_return:
			//返回
			onBackPressed();
			break;

		case R.id.find_car_lib_finish:
			//完成或者编辑
			if((count%2)!=0){//为奇数，单击完成
				find_car_lib_finish.setText("完成");
				find_btn_fabucar.setVisibility(View.GONE);
				find_car_lib_canle.setVisibility(View.VISIBLE);
				isShow=1; 
				// The checkmark flag is given at construction, so switching mode builds a new
				// adapter and reloads from page 1; any old selection is dropped because its rows
				// are reloaded unselected.
				findadAdapter = new FindCarLibAdapter(FindCarActivity.this,isShow);
				PageIndex=1;
				downLoadData();
				PullScrollView.setAdapter(findadAdapter);
				findadAdapter.setCallBack(this);
				ID.clear();
			}else{
				//为偶数时，单击则变为编辑
				find_car_lib_finish.setText("编辑");
				find_btn_fabucar.setVisibility(View.VISIBLE);
				find_car_lib_canle.setVisibility(View.GONE);
				isShow=0;
				findadAdapter = new FindCarLibAdapter(FindCarActivity.this,isShow);
				PageIndex=1;
				downLoadData();
				PullScrollView.setAdapter(findadAdapter);
				findadAdapter.setCallBack(this);
				ID.clear();
			}
			count++;
			break;
		case R.id.find_alter:
			//修改
			if(ID.size()==1){
				Intent intent= new Intent(this,CommissionedBuyCar.class);
				intent.putExtra("TAG", "2");
				intent.putExtra("ID", ID.get(0));
				startActivity(intent);
				ID.clear();
				this.finish();
			}else{
				Toast.makeText(this, "有且只能选择一个进行修改", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.find_remove:
			//删除
			if(ID.size()!=0){
				// Joins the selected IDs with commas for the delete request; the size check means
				// the join never returns null here.
				FindID = stringListToString(ID);
				delete();
			}else{
				Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case R.id.find_btn_buycar:
			//找车 发布求购
			Intent intent= new Intent(this,CommissionedBuyCar.class);
			// TAG "1" opens the same screen for a new request, as opposed to "2" for editing.
			intent.putExtra("TAG", "1");//标识  找车
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {

		//成员变量初始化
		findID = new ArrayList<>();
		// The ID lists are created here, before any click or response handler can touch them.
		ID = new ArrayList<String>();
		list = new ArrayList<>();
	
		find_car_lib_finish.setOnClickListener(this);
		ll_my_find_car_lib_return.setOnClickListener(this);
		find_btn_fabucar.setOnClickListener(this);
		alter.setOnClickListener(this);
		remove.setOnClickListener(this);
		
		findadAdapter = new FindCarLibAdapter(FindCarActivity.this,0);
		PullScrollView.setAdapter(findadAdapter);
		findadAdapter.setCallBack(this);		
		// 设置滚动监听
		PullScrollView.setMode(Mode.BOTH);
		PullScrollView.setOnRefreshListener(this); 
		PullScrollView.setOnLastItemVisibleListener(this);
		
		// Proxy (true, false) sets the header labels and (false, true) below sets the footer
		// labels.
		PullScrollView.getLoadingLayoutProxy(true, false)
		.setLastUpdatedLabel("下拉刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新");
		PullScrollView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开以刷新");

		PullScrollView.getLoadingLayoutProxy(false, true)
					.setLastUpdatedLabel("上拉加载");
		PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
					"正在加载...");
		PullScrollView.getLoadingLayoutProxy(false, true)
					.setReleaseLabel("放开以加载");
		
		PullScrollView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Outside checkmark mode a tap either opens the detail screen or, in p2p mode,
				// returns the item.
				if(isShow==0){//不显示勾
					if(p2p_findCar==null){
						Intent intent = new Intent(FindCarActivity.this,FindCarLibInfoActivity.class); 
						// arg2 is offset by one to skip the list's header row, so arg2-1 is the
						// index into lists.
						FindID = lists.get(arg2-1).getID();
						intent.putExtra("ID", FindID);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}else{
						//回调
						ChattingOperationCustomSample.selectContactListener.onSelectCompleted(lists.get(arg2-1),2);
						// The item was handed over with code 2 before closing, so the caller
						// receives it.
						finish();
					}
					
				}else if(isShow==1){//显示勾
					// Flips the row's flag and adds or removes the matching entries in ID and list
					// together, using the same header offset.
					if(((CarFindListsData)findadAdapter.getItem(arg2-1)).isSelect()){
						((CarFindListsData)findadAdapter.getItem(arg2-1)).setSelect(false);
						ID.remove(findID.get(arg2-1));
						list.remove(lists.get(arg2-1));
					}else{
						((CarFindListsData)findadAdapter.getItem(arg2-1)).setSelect(true);
						ID.add(findID.get(arg2-1));
						list.add(lists.get(arg2-1));
					}
					findadAdapter.notifyDataSetChanged();
					
				}
				
			}
		});

	}

	@Override
	public void initData() {
		// Set only when another screen wants a pick; the edit and publish buttons are then hidden.
		p2p_findCar = getIntent().getStringExtra("p2p_findcar");//Tag
		if(p2p_findCar != null){//p2p
			find_car_lib_finish.setVisibility(View.GONE);
			find_btn_fabucar.setVisibility(View.GONE);
		}
		// Read once here for downLoad and upLoad, while downLoadData reads the stored uid again on
		// each call.
		userID = SPManager.getString(this, "uid", null);
		downLoadData();
		PullScrollView.setAdapter(findadAdapter);
		findadAdapter.setCallBack(this);
	}

	@Override
	public void onBackPressed() {
		// After the base handling, the slide-right transition is applied to the close.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onLastItemVisible() {
		
	}

	// 刷新的handler
	private Handler handler = new Handler() {
		// Message 1 ends the pull indicator; onRefresh posts it one second after every pull.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				PullScrollView.onRefreshComplete();
				break;

			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 刷新与加载
	 * 
	 * @param refreshView
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Header pull reloads page 1 and replaces the rows; footer pull asks for the next page
		// unless the last response said there is no more data.
		if (PullScrollView.isHeaderShown()) {// 下拉刷新
			System.out.println("下拉刷新");		
			downLoad();//下拉刷新 更换adapter数据 
			Toast.makeText(FindCarActivity.this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
		} else if (PullScrollView.isFooterShown()) { 
			System.out.println("上拉加载");
			if(!isNull){
				// Raised first so upLoad requests the new page; upLoad lowers it again on failure.
				PageIndex++;
				upLoad();//上拉加载
			}else{
				Toast.makeText(FindCarActivity.this, "全部数据已加载完", Toast.LENGTH_SHORT).show();
			}
		}
		// Ends the indicator even when no request was made or none has answered yet.
		handler.sendEmptyMessageDelayed(1, 1000);
	}
	
	
	/**
	 * 获取数据  
	 */
	
	

	public void downLoadData(){
		// Loads the page at PageIndex and appends it to the current adapter; callers set PageIndex
		// to 1 and supply a fresh adapter when switching mode.
		isNull = false;
		if(NetWorkUtils.isConnected(FindCarActivity.this)){
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				
				@Override
				public void OnGetData(String result) {
					PullScrollView.onRefreshComplete();
					// The row lists are rebuilt from this response only, so their indexes match
					// the new adapter's rows.
					lists = new ArrayList<>();
					findID.clear();
					Gson gson = new  Gson();
					CarFindListsEntity car = gson.fromJson(result, CarFindListsEntity.class);
					if(car == null){//请求失败
						Toast.makeText(FindCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
						return;
					}
					for(int i=0;i<car.getData().size();i++){
						findID.add(car.getData().get(i).getID());
						lists.add(car.getData().get(i));
					}
					// Appends to the adapter; this stays in step with the rebuilt lists only when
					// the adapter starts empty, as it does after a mode switch and at startup.
					findadAdapter.addRes(car.getData());
						
				}
			});	
			
			try {
				String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=MyCarFindLists";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex + "");
				map.put("UserId", SPManager.getString(FindCarActivity.this, "uid", null));

				util.postRequest(url, map);
			} catch (Exception e) {

				e.printStackTrace();
			}		
		}else{
			Toast.makeText(FindCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			PullScrollView.onRefreshComplete();
		}
		
	}
	
	/**
	 * Header-pull refresh: replaces every row with page 1 and clears the selection, since reloaded
	 * rows start unselected.
	 */
	public void downLoad(){
		if(NetWorkUtils.isConnected(FindCarActivity.this)){
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				
				@Override
				public void OnGetData(String result) {
					// A null result returns before any list is cleared, so the shown rows and
					// selection stay as they were.
					if(result == null){//请求失败，保留已有的数据
						Toast.makeText(FindCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
						PullScrollView.onRefreshComplete();
						return;
					}
					lists = new ArrayList<>();
					findID.clear();
					ID.clear();//重新加载的行都未选中
					list.clear();
					PullScrollView.onRefreshComplete();
					Gson gson = new  Gson();
					CarFindListsEntity car = gson.fromJson(result, CarFindListsEntity.class);
					for(int i=0;i<car.getData().size();i++){
						findID.add(car.getData().get(i).getID());
						lists.add(car.getData().get(i));
					}
					// Replaces the adapter's rows, then paging restarts from page 1 and more pages
					// may be asked for again.
					findadAdapter.upDateRes(car.getData());
					PageIndex=1;//刷新后从第一页重新分页
					isNull = false;
						
				}
			});	
			
			try {
				String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=MyCarFindLists";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", PageSize);
				// Always page 1, whatever PageIndex holds.
				map.put("PageIndex", "1");
				map.put("UserId", userID);

				util.postRequest(url, map);
			} catch (Exception e) {

				e.printStackTrace();
			}		
		}else{
			Toast.makeText(FindCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			PullScrollView.onRefreshComplete();
		}
		
	}
	
	/**
	 * Footer-pull paging: appends the page at PageIndex to the adapter and to both row lists, in
	 * that same order.
	 */
	public void upLoad(){
		if(NetWorkUtils.isConnected(FindCarActivity.this)){
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				
				@Override
				public void OnGetData(String result) {
					PullScrollView.onRefreshComplete();
					// 追加到已有数据之后，保持与列表位置对应
					if(lists == null){
						lists = new ArrayList<>();
					}
					Gson gson = new  Gson();
					CarFindListsEntity car = gson.fromJson(result, CarFindListsEntity.class);
					// A page counts as loaded only when the message equals the server's success
					// text; any other message means no more data.
					if(car != null && car.getMsg().equals("获取数据成功")){
						for(int i=0;i<car.getData().size();i++){
							findID.add(car.getData().get(i).getID());
							lists.add(car.getData().get(i));
						}				
						findadAdapter.addRes(car.getData());
						isNull = false;
					}else if(car == null){//请求失败，下次上拉再请求这一页
						Toast.makeText(FindCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
						// For example, PageIndex went from 2 to 3 before the request; failing
						// brings it back to 2, so the next pull asks for page 3 again.
						PageIndex--;
					}else{
						// Blocks further footer loads until a header refresh or downLoadData
						// resets it.
						isNull = true;
					}
						
				}
			});	
			
			try {
				String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=MyCarFindLists";
				Map<String, String> map = new HashMap<String, String>();
				map.put("PageSize", PageSize);
				map.put("PageIndex", PageIndex + "");
				map.put("UserId", userID);

				util.postRequest(url, map);
			} catch (Exception e) {

				e.printStackTrace();
			}		
		}else{
			Toast.makeText(FindCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			PullScrollView.onRefreshComplete();
			// No request was sent, so the page number raised in onRefresh is undone.
			PageIndex--;//没有请求这一页，下次上拉再请求它
		}
		
	}

	/**
	 * 接口回调选中状态
	 */
	@Override
	public void setChecked(int position) {
		// The adapter passes its own position, with no header row, so it indexes findID and lists
		// directly.
		if(((CarFindListsEntity.CarFindListsData)findadAdapter.getItem(position)).isSelect()){
			((CarFindListsEntity.CarFindListsData)findadAdapter.getItem(position)).setSelect(false);
			ID.remove(findID.get(position));
			list.remove(lists.get(position));
		}else{
			((CarFindListsEntity.CarFindListsData)findadAdapter.getItem(position)).setSelect(true);
			ID.add(findID.get(position));
			list.add(lists.get(position));
		}
		findadAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * 删除
	 */
	public void delete(){
		// Deletion happens only after the user confirms; choosing no does nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(FindCarActivity.this)
		.setTitle("跳板提示")
		.setMessage("是否删除寻车？").setPositiveButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if(NetWorkUtils.isConnected(FindCarActivity.this)){
					/********************************** 删除 **************************************/
					HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
						
						@Override
						public void OnGetData(String result) {
							Log.e(Tag, "删除寻车："+result);
							Gson gson = new Gson();
							BaseEntity car = gson.fromJson(result, BaseEntity.class);
							// Success is judged by an exact match on the returned message.
							if(car != null && car.getMsg().equals("删除成功")){
								Toast.makeText(FindCarActivity.this,car.getMsg() , Toast.LENGTH_LONG).show();
								// The selected items are removed from the full list and the
								// adapter is refilled with what remains, and the selected IDs are
								// removed from findID, so both lists keep the same order.
								lists.removeAll(list);
								findadAdapter.upDateRes(lists);
								findID.removeAll(ID);
								ID.clear();
							}else{
								Toast.makeText(FindCarActivity.this, "服务器异常，删除失败", Toast.LENGTH_LONG).show();
							}
						}
					});	
					
					try {
						String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/?action=DeleFindCar";
						Map<String, String> map = new HashMap<String, String>();
						// FindID holds the comma-joined selection built in onClick.
						map.put("ID", FindID);
						util.postRequest(url, map);
					} catch (Exception e) {
						e.printStackTrace();
					}		
				}else{
					Toast.makeText(FindCarActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
				}
			}
		}).setNegativeButton("否", null);
		builder.show();
	}
	

	/**
	 * 把List<String>转成以逗号分隔的字符串
	 * @param stringList  
	 * @return  逗号分隔的字符串，列表为空时返回null
	 */
	public static String stringListToString(List<String> stringList) {
		// For ["a","b"] the buffer becomes "a,b," and is cut at the last comma to give "a,b"; a
		// null or empty list gives null.
		if (stringList != null && stringList.size() > 0) {
			StringBuffer stringBuffer = new StringBuffer();
			for (String string : stringList) {
				stringBuffer.append(string + ",");
			}
			// Cutting at the last comma drops only the trailing separator added by the loop.
			return stringBuffer.toString().substring(0, stringBuffer.toString().lastIndexOf(","));
		} else {
			return null;
		}
	}
}
