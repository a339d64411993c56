/*
 * Shows a policy news list through PolicyNewsAdapter inside a pull-to-refresh wrapper that can be
 * pulled from either end. Neither pull fetches anything: onRefresh only ends the indicator one
 * second later through the handler, and the last-item callback does nothing.
 */
package com.fenvinex.tbw.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.PolicyNewsAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

public class MyPolicyNewsFragment extends BaseFragment
		implements
			PullToRefreshBase.OnLastItemVisibleListener,
			PullToRefreshBase.OnRefreshListener<ListView> {
	
	private PullToRefreshListView mPullScrollView;
	private ListView listView;
	private PolicyNewsAdapter adapter;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_news_policy, null);
		ViewUtils.inject(this, view);
		mPullScrollView = (PullToRefreshListView) view.findViewById(R.id.PolicyNews_lv);
		listView = mPullScrollView.getRefreshableView();
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The adapter is built without data, and nothing in this class feeds it rows.
		adapter = new PolicyNewsAdapter(getActivity());
		listView.setAdapter(adapter);
		
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		// A single OnRefreshListener gets both header and footer pulls in BOTH mode, so either
		// pull lands in onRefresh.
		mPullScrollView.setOnRefreshListener(this);
		mPullScrollView.setOnLastItemVisibleListener(this);
		// Proxy (true, false) addresses the header texts, and (false, true) below addresses the
		// footer texts.
		mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
	}

	@Override
	public void onLastItemVisible() {
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Keeps the spinner visible for about a second before message 1 closes it.
		handler.sendEmptyMessageDelayed(1, 1000);
	}
	
	//结束刷新状态
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					mPullScrollView.onRefreshComplete();
					break;
				default:
					break;
				}
			}
		};
	
}
