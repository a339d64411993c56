/*
 * Runs a keyword search over car listings in two alternating lists. Each edit to the search field
 * requests keyword suggestions into carList, and choosing a suggestion or submitting the text runs
 * a paged search into the pull-to-refresh list. Search results fill ID and carSourList in the same
 * order as the rows shown, so a tapped row maps to its car ID. PageIndex and isNull carry the
 * paging state between a fresh search, a header pull that reloads page one and footer pulls that
 * append later pages. Every request's answer arrives through an OnGetResponseData callback.
 */
package com.fenvinex.tbw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.CarSearchAdapter;
import com.fenvinex.tbw.adapter.CarSellAdapter;
import com.fenvinex.tbw.adapter.KeyAdapter;
import com.fenvinex.tbw.bean.CompanCarSourListEntity;
import com.fenvinex.tbw.bean.CompanCarSourListEntity.CompanCarSourListData;
import com.fenvinex.tbw.bean.KeyEntity;
import com.fenvinex.tbw.bean.KeyEntity.KeyData;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.search_cheyuan)
public class SearchActivity extends FragmentActivity implements OnClickListener,
		TextWatcher,OnRefreshListener<ListView>,OnLastItemVisibleListener{
	
	private final String Tag = SearchActivity.class.getSimpleName();
	
	@ViewInject(R.id.page)
	private ViewPager pager;
	@ViewInject(R.id.titles)
	private TabPageIndicator indicator ;
	@ViewInject(R.id.cancle)
	private TextView cancle;
	@ViewInject(R.id.search_car_icon)
	private ImageView search;
	@ViewInject(R.id.search_car_clear)
	private Button clear;
	@ViewInject(R.id.search_edit)
	private AutoCompleteTextView edit;
	@ViewInject(R.id.carSearch_listView1)
	private ListView carList;
	@ViewInject(R.id.carSearch_list)
	private PullToRefreshListView PullScrollView;
	
	private KeyAdapter keyadapter;
	private CarSearchAdapter searchAdapter;
	private List<String> list;
	/**
	 * The text of the last search submitted; only downLoad reads it, so a header pull repeats that
	 * search even if the field has changed since.
	 */
	private String term;
	/**
	 * Car IDs in the same order as the result rows, used to open the tapped row's details; every
	 * path that starts a new search clears it first, and each page's answer appends to it.
	 */
	private List<String> ID;
	private CarSellAdapter Caradapter;
	/**
	 * Suggestion names shown by keyadapter, indexed by the tapped position in carList.
	 */
	private List<String> name;
	private List<CompanCarSourListData> carSourList;
	
	private List<KeyData> lists;
	/**
	 * PageIndex is 1-based; a new search or a header pull's answer resets it and a footer pull
	 * advances it.
	 */
	private int PageIndex=1;
	/**
	 * Sent as the PageSize form value, so it is kept as text.
	 */
	private String PageSize="10";
	/**
	 * Set when a pull-up answer's message is not the success text; while true, footer pulls only
	 * show a toast. downLoadCar and a header pull's answer reset it.
	 */
	private boolean isNull;
	private FragmentPagerAdapter adapter;
	private int count;
	private boolean flag=true;
	/**
	 * 延时结束刷新状态
	 */
	private Handler handler =new Handler(){
		// onRefresh posts message 1 one second after every pull, so the spinner stops then even if
		// the answer has not arrived.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PullScrollView.onRefreshComplete();

				break;
			}

			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before the content view is set, and
		// ViewUtils.inject sets it from the @ContentView annotation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fills the @ViewInject fields from the layout; the listener setup below depends on them
		// being non-null.
		ViewUtils.inject(this);
		cancle.setOnClickListener(this);
		search.setOnClickListener(this);
		clear.setOnClickListener(this);
		edit.addTextChangedListener(this);
		initView();
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		ID = new ArrayList<String>();
		name = new ArrayList<String>();
		//引用适配器
		searchAdapter = new CarSearchAdapter(this);
		carSourList = new ArrayList<CompanCarSourListData>();
		Caradapter = new CarSellAdapter(this);
		
		//创建适配器
		edit.setThreshold(1);
		keyadapter = new KeyAdapter(this);
		carList.setAdapter(keyadapter);
		//给加入的列表设定监听
		carList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				//将自己输入的赋值成下拉项
				edit.setText(name.get(position));
				// setText has already fired afterTextChanged, which showed carList and hid the
				// result list, so the visibility is switched back below after the search starts.
				term = edit.getText().toString();
				ID.clear();
				// The adapter is emptied before downLoadCar because its answer appends rows with
				// addRes rather than replacing them.
				if(carSourList.size()!=0){
					carSourList.clear();
					Caradapter.upDateRes(carSourList);
					Caradapter.notifyDataSetChanged();
				}
				downLoadCar();
				//将加载更多加入,搜索列表隐藏
				PullScrollView.setVisibility(View.VISIBLE);
				// This must follow setText, or afterTextChanged would leave the suggestions
				// showing instead of the results.
				carList.setVisibility(View.GONE);
			}
		});
		//车源加入适配器
		PullScrollView.setAdapter(Caradapter);
		
		//下拉刷新，上拉加载更多
		PullScrollView.setMode(Mode.BOTH);
		//上拉下拉设置监听
		PullScrollView.setOnRefreshListener(this);
		PullScrollView.setOnLastItemVisibleListener(this);
		//下拉刷新样式设置
		PullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		PullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		//上拉加载样式设置
		PullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		PullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		PullScrollView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(SearchActivity.this,CarYuanInfoActivity.class);
				// Positions in the pull-to-refresh list are shifted by one, so the first result
				// arrives as position 1 and reads ID index 0.
				intent.putExtra("carSourID", ID.get(position-1));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		//设置设备自带的搜索方式
		edit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				boolean handled = false;
				// Handles both the keyboard's Go action and a hardware Enter key, whose event is
				// null for plain IME actions.
				if (arg1 == EditorInfo.IME_ACTION_GO
						|| (arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					//获取自己输入的关键词
					ID.clear();
					if(carSourList.size()!=0){
						carSourList.clear();
						Caradapter.upDateRes(carSourList);
						Caradapter.notifyDataSetChanged();
					}
					term = edit.getText().toString();
					downLoadCar();
					//将车源加入列表中
					PullScrollView.setVisibility(View.VISIBLE);
					carList.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),0);
					}
					// Also requests the suggestions again for the submitted text; that callback
					// clears name before it parses the answer.
					upLoadData();
					handled = true;
				}
				return handled;
			}
		});
	}
	@Override
	public void onBackPressed() {
		// The slide-out animation is set after finish so it replaces the default exit transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.cancle:
			// The cancle button has two roles: it closes the screen when the field is empty and
			// runs a search otherwise, matching the label afterTextChanged gives it.
			if(edit.getText().toString().equals("")){
				cancle.setText("取消");
				onBackPressed();
			}else { 
				cancle.setText("搜索");
				ID.clear();
				if(carSourList.size()!=0){
					carSourList.clear();
					Caradapter.upDateRes(carSourList);
					Caradapter.notifyDataSetChanged();
				}
				term = edit.getText().toString();
				System.out.println(term);
				downLoadCar();
				 PullScrollView.setVisibility(View.VISIBLE);
				 carList.setVisibility(View.GONE);
			}
			break;
		// Same steps as the search branch of cancle: clear the IDs and rows, fetch page one, show
		// the results.
		case R.id.search_car_icon:
			ID.clear();
			if(carSourList.size()!=0){
				carSourList.clear();
				Caradapter.upDateRes(carSourList);
				Caradapter.notifyDataSetChanged();
			}
			term = edit.getText().toString();
			System.out.println(term);
			downLoadCar();
			PullScrollView.setVisibility(View.VISIBLE);
			carList.setVisibility(View.GONE);
			break;
		case R.id.search_car_clear:
			// Setting empty text fires afterTextChanged, which resets the cancle label and clears
			// the suggestions.
			edit.setText("");
			clear.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press starts the check, so a drag or release never hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	// 判断点击位置是否在输入框之外
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText counts; any other focused view keeps the keyboard as it is.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The comparisons are strict, so a touch on the exact border counts as outside.
			// Example: a field at left 20, top 100, 300 wide and 50 high keeps the keyboard for a
			// touch at (150, 120) and hides it for (150, 200).
			if (event.getX() > left && 
				event.getX() < right 
				&& event.getY() > top
					&& event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Every non-empty edit clears the old suggestions, shows carList in place of the results
		// and requests new suggestions for the whole current text.
		if(edit.getText().toString().length()!=0){
			cancle.setText("搜索");
			clear.setVisibility(View.VISIBLE);
			name.clear();
			keyadapter.upDateRes(name);
			keyadapter.notifyDataSetChanged();
			carList.setVisibility(View.VISIBLE);
			PullScrollView.setVisibility(View.GONE);
			//加载搜索关键词下拉列表
			downLoadData();
		}else if(edit.getText().toString().length()==0){
			cancle.setText("取消");
			name.clear();
			keyadapter.upDateRes(name);
			keyadapter.notifyDataSetChanged();
		}
	}
	/**
	 * 下载搜索关键词联想列表
	 */
	public void downLoadData() {
		// Without a network connection no request is sent and the suggestion list stays cleared.
		if (NetWorkUtils.isConnected(SearchActivity.this)) {
			HttpClientUtil http = new HttpClientUtil(new OnGetResponseData() {
				
				@Override
				public void OnGetData(String str) {
					Log.e(Tag, "联想--------" + str);
					Gson gson = new Gson();
					KeyEntity car = gson.fromJson(str, KeyEntity.class);
					// An empty result or no answer leaves name as it was; afterTextChanged has
					// already cleared it before the request.
					if (car != null && car.getData().size() != 0) {
						name.clear();
						for (int i = 0; i < car.getData().size(); i++) {
							//获取关键词名称
							name.add(car.getData().get(i).getName());
						}
						//将关键词加入到下拉列表
						keyadapter.upDateRes(name);
					}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=SearchCorrelative";
				Map<String, String> map = new HashMap<String, String>();
				System.out.println(edit.getText().toString());
				map.put("term", edit.getText().toString());
				http.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//无网络状态
		} else {
			Toast.makeText(SearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 刷新搜索关键词联想列表
	 */
	public void upLoadData() {
		if (NetWorkUtils.isConnected(SearchActivity.this)) {
			HttpClientUtil http = new HttpClientUtil(new OnGetResponseData() {
				
				@Override
				public void OnGetData(String str) {
					Log.e(Tag, "刷新----" + str);
					// Unlike downLoadData, name is cleared before parsing, so an empty answer
					// leaves it empty; the adapter is given the list only when names arrived.
					name.clear();
					Gson gson = new Gson();
					KeyEntity car = gson.fromJson(str, KeyEntity.class);
					if (car != null && car.getData().size() != 0) {
						for (int i = 0; i < car.getData().size(); i++) {
							name.add(car.getData().get(i).getName());
						}
						keyadapter.upDateRes(name);
					}
				}
			});
			try {
				String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=SearchCorrelative";
				Map<String, String> map = new HashMap<String, String>();
				map.put("term", edit.getText().toString());
				http.postRequest(url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//无网络状态
		} else {
			Toast.makeText(SearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLastItemVisible() {
	
		
	}

	/**
	 * A header pull reloads page one for term, and a footer pull asks for the next page unless
	 * isNull is set. Example: after a fresh search PageIndex is 1, and the first footer pull
	 * raises it to 2 before upLoad sends it.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		//下拉刷新
		if (PullScrollView.isHeaderShown()) {
			System.out.println("下拉刷新");
			downLoad();
			// Shown as soon as the request is sent, not when its answer arrives.
			Toast.makeText(SearchActivity.this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
			// 上拉加载
		} else if (PullScrollView.isFooterShown()) {
			System.out.println("上拉加载");
			//还有数据时加载下一页
			if (isNull != true) {
				// Raised before the request; upLoad lowers it again when the request cannot be
				// sent or gets no answer.
				PageIndex = PageIndex + 1;
				upLoad();
			} else {
				Toast.makeText(SearchActivity.this, "全部数据已加载完", Toast.LENGTH_SHORT).show();
			}
		}
		// 延时结束刷新状态
		handler.sendEmptyMessageDelayed(1, 1000);
	}
	/**
	 * 下载车源数据
	 */
	public void downLoadCar() {
			// Any new search starts from page one and allows footer pulls again.
			PageIndex = 1;
			isNull = false;
			if (NetWorkUtils.isConnected(SearchActivity.this)) {
				HttpClientUtil http = new HttpClientUtil(new OnGetResponseData() {
					
					@Override
					public void OnGetData(String str) {
						// Replaced by each answer, so it holds only this answer's rows, while ID
						// and the adapter rows keep accumulating.
						carSourList = new ArrayList<CompanCarSourListData>();
						Log.e(Tag,str);
						PullScrollView.setVisibility(View.VISIBLE);
						PullScrollView.onRefreshComplete();
						Gson gson = new Gson();
						CompanCarSourListEntity car = gson.fromJson(str, CompanCarSourListEntity.class);
						if(car != null && car.getData().size()!=0){
							for(int i=0;i<car.getData().size();i++){
								ID.add(car.getData().get(i).getID());
								carSourList.add(car.getData().get(i));
							}
							// Appends; callers empty the adapter before calling, so the list shows
							// only this search.
							Caradapter.addRes(car.getData());
						}
					}
				});
				try {
					String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourSearch";
					Map<String, String> map = new HashMap<String, String>();
					map.put("PageSize", PageSize);
					map.put("PageIndex", PageIndex+"");
					// Sends the field's current text, not term.
					map.put("Term", edit.getText().toString());
					http.postRequest(url, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(SearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				// Ends the refresh state at once, since no answer will arrive to end it.
				PullScrollView.onRefreshComplete();
			}
		}
	
	/**
	 * 下拉刷新
	 */
	public void downLoad() {
			if (NetWorkUtils.isConnected(SearchActivity.this)) {
				HttpClientUtil http = new HttpClientUtil(new OnGetResponseData() {
					
					@Override
					public void OnGetData(String str) {
						// Ends the refresh state as soon as the answer arrives, before the delayed
						// message from onRefresh.
						PullScrollView.onRefreshComplete();
						Gson gson = new Gson();
						CompanCarSourListEntity car = gson.fromJson(str, CompanCarSourListEntity.class);
						// no answer keeps the rows, their IDs and carSourList
						if(car != null){
							// carSourList is rebuilt for each answer, so it holds only the latest
							// page.
							carSourList = new ArrayList<CompanCarSourListData>();
							//页数重置
							PageIndex = 1;
							isNull = false;
							ID.clear();
							for(int i=0;i<car.getData().size();i++){
								ID.add(car.getData().get(i).getID());
								carSourList.add(car.getData().get(i));
							}
							// Replaces every row with page one, keeping the rows in step with the
							// rebuilt ID list.
							Caradapter.upDateRes(car.getData());
						}
					}
				});
				try {
					String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourSearch";
					Map<String, String> map = new HashMap<String, String>();
					map.put("PageSize", PageSize);
					map.put("PageIndex", "1");
					// Page one is sent as a literal, so the value of PageIndex when the pull
					// starts does not matter.
					map.put("Term", term);
					http.postRequest(url, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(SearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				PullScrollView.onRefreshComplete();
			}
		}
	/**
	 * 加载更多
	 */
	public void upLoad() {
			if (NetWorkUtils.isConnected(SearchActivity.this)) {
				HttpClientUtil http = new HttpClientUtil(new OnGetResponseData() {
					
					@Override
					public void OnGetData(String str) {
						Log.e(Tag,"加载更多--"+edit.getText().toString());
						PullScrollView.onRefreshComplete();
						Gson gson = new Gson();
						CompanCarSourListEntity car = gson.fromJson(str, CompanCarSourListEntity.class);
						// Success is judged by this exact message text; any other text is treated
						// as no more data. No answer leaves the page to the next pull-up.
						if(car == null){
							// Lowers the page already raised by onRefresh, so the next pull-up
							// asks for the same page again.
							PageIndex = PageIndex - 1;
						}else if(car.getMsg().equals("获取数据成功")){
							// Each new ID is added in the same order as the rows addRes appends,
							// so a row's position still maps to its ID.
							for(int i=0;i<car.getData().size();i++){
								ID.add(car.getData().get(i).getID());
								carSourList.add(car.getData().get(i));
							}
							Caradapter.addRes(car.getData());
							isNull = false;
						}else {
							isNull = true;
							
						}
					}
				});
				try {
					String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarSourSearch";
					Map<String, String> map = new HashMap<String, String>();
					map.put("PageSize", PageSize);
					map.put("PageIndex", PageIndex+"");
					map.put("Term", edit.getText().toString());
					http.postRequest(url, map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(SearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				PullScrollView.onRefreshComplete();
				// Undoes the increment made by onRefresh, since no request was sent.
				PageIndex = PageIndex - 1;
			}
		}
}
