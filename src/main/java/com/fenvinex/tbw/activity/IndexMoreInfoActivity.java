/*
 * Lists news in a pull-to-refresh list that pages through the server's news list. Pulling down
 * reloads page one and replaces the list contents. Pulling up requests the next page and appends
 * it, until a reply whose message is not the success text marks the end through isNull. index
 * holds the last page requested, and each path ends the refresh animation on success, on failure
 * or with no network. Tapping a row opens IndexInfoActivity for that item.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.IndexAdapter;
import com.fenvinex.tbw.bean.IndexNews;
import com.fenvinex.tbw.bean.NewsListEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_infomation)
public class IndexMoreInfoActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	@ViewInject(R.id.allNews_lv)
	private PullToRefreshListView mPullScrollView; // 刷新
	private ListView listView;
	private IndexAdapter adapter;
	/**
	 * Message 1 closes the refresh animation; the end-of-data path posts it with a one-second
	 * delay instead of closing at once.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mPullScrollView.onRefreshComplete();
				break;
			}
		}
	};
	private List<IndexNews> list;

	/**
	 * Set once a page reply does not carry the success message; while it is true, pull-up stops
	 * requesting. A pull-down refresh resets it.
	 */
	private boolean isNull;
	/**
	 * size is the page size sent with each next-page request; index is the page number, starting
	 * at one.
	 */
	private int size = 10;
	private int index = 1;

	@ViewInject(R.id.ll_infomation_back)
	private LinearLayout back;

	private final String TAG = IndexMoreInfoActivity.class.getSimpleName();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_infomation_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		// Loads page one before initData has created the adapter; the callback calls
		// adapter.upDateRes, so the reply has to arrive after initData has run.
		listView = mPullScrollView.getRefreshableView();
		UpDataIndex();
	}

	@Override
	public void initData() {
		adapter = new IndexAdapter(this, list);
		listView.setAdapter(adapter);

		// BOTH enables pull-down and pull-up, routed to onPullDownToRefresh and onPullUpToRefresh.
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
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		UpDataIndex();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// For example, after page 1 has loaded, a pull-up raises index to 2 and requests
		// PageIndex=2 with PageSize=10; once isNull is set, nothing is requested and the animation
		// closes after one second.
		if (!isNull) {
			index += 1;
			downLoadnewsList();
		} else {
			Toast.makeText(this, "全部数据已加载完", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	private void downLoadnewsList() {
		if (NetWorkUtils.isConnected(IndexMoreInfoActivity.this)) {

			HttpClientUtil clientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {
							mPullScrollView.onRefreshComplete();
							Gson gson = new Gson();
							NewsListEntity newsList = gson.fromJson(result,
									NewsListEntity.class);
							if (newsList == null) {
								Toast.makeText(IndexMoreInfoActivity.this, "请检查网络",
										Toast.LENGTH_SHORT).show();
								// 没有加载到这一页，下次上拉重新请求它
								index -= 1;
								return;
							}
							list = newsList.getData();

							// On success the new page is appended; any other message marks the end
							// but keeps what is already shown.
							if (newsList.getMsg().equals("获取数据成功")) {
								adapter.addRes(list);
							} else {
								isNull = true;
							}
						}
					});
			try {
				String lastUrl = "http://203.0.113.10:9000/WebService/TBService.ashx/?action="
						+ "GetNewsList&&PageSize="
						+ size
						+ "&&PageIndex="
						+ index;
				Map<String, String> Params = new HashMap<String, String>();
				Params.put("", "");
				clientUtil.postRequest(lastUrl, Params);
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(IndexMoreInfoActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
			// Undoes the increment from onPullUpToRefresh, so the next pull-up retries the same
			// page.
			index -= 1;
			mPullScrollView.onRefreshComplete();
		}
	}

	private void UpDataIndex() {
		if (NetWorkUtils.isConnected(IndexMoreInfoActivity.this)) {

			HttpClientUtil clientUtil = new HttpClientUtil(
					new OnGetResponseData() {

						@Override
						public void OnGetData(String result) {

							Gson gson = new Gson();
							NewsListEntity newsList = gson.fromJson(result,
									NewsListEntity.class);
							if (newsList == null) {
								Toast.makeText(IndexMoreInfoActivity.this, "请检查网络",
										Toast.LENGTH_SHORT).show();
								mPullScrollView.onRefreshComplete();
								return;
							}
							list = newsList.getData();

							adapter.upDateRes(list);
							// 刷新后从第一页重新分页
							index = 1;
							isNull = false;

							mPullScrollView.onRefreshComplete();

						}
					});

			try {
				// Always asks for page one, with fixed values that match the starting size and
				// index.
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action="
						+ "GetNewsList&&PageSize=10&&PageIndex=1";
				Map<String, String> Params = new HashMap<String, String>();
				Params.put("", "");
				clientUtil.postRequest(url, Params);
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(IndexMoreInfoActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
			mPullScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions here count the pull-to-refresh header row, so one is subtracted to reach the
		// adapter item. The item's getCarId value is passed as "INDEX" together with "Indexs", so
		// IndexInfoActivity treats it as a news id.
		String carId = ((IndexNews) adapter.getItem(position - 1)).getCarId();
		Intent intent = new Intent(this, IndexInfoActivity.class);
		intent.putExtra("INDEX", carId);
		intent.putExtra("Indexs", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

}
