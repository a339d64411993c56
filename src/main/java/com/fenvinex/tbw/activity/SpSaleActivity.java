/*
 * Shows a paged list of sale listings with pull-to-refresh at both ends. A pull-down, or the first
 * load, requests page 1 and replaces all rows and ids. A pull-up increments index and appends the
 * next page. idList is kept parallel to the adapter rows so a tap can open the matching source by
 * id. The request callbacks end the pull indicator by posting message 1 to mHandler after a delay.
 * A page whose data is null sets isNull, and further pull-ups then only show a toast.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.SpSaleLvAdapter;
import com.fenvinex.tbw.bean.SaleAreaEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.view.TitleBar;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 特价专区页面
 */
@SuppressWarnings("rawtypes")
@ContentView(R.layout.activity_spsale)
public class SpSaleActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private final String TAG = SpSaleActivity.class.getSimpleName();
    @ViewInject(R.id.spSale_lv)
    private PullToRefreshListView mPullScrollView;
    @ViewInject(R.id.title_bar)
    private TitleBar titleBar;
    /**
     * The inner ListView of the pull-to-refresh wrapper. It gets the adapter and the item-click
     * listener in initData.
     */
    private ListView listView;
    private SpSaleLvAdapter adapter;
    /**
     * Holds only the most recently received page, because each callback reassigns it rather than
     * merging it.
     */
    private List<SaleAreaEntity.SaleDataEntity> list;
    /**
     * Item ids, in the same order as the adapter rows. onItemClick reads it at position - 1, so
     * list position 1 opens idList[0].
     */
    private List<String> idList = new ArrayList<String>();
    /**
     * Set when a pull-up response parses but has null data. Cleared only by a refresh that returns
     * data.
     */
    private boolean isNull;
    /**
     * One-based page number. A refresh that brings rows resets it to 1, and each pull-up
     * increments it before requesting, so the first pull-up after a refresh asks for page 2. A
     * pull-up that loads nothing (no network, a failed request) takes it back.
     */
    private int index = 1;

    /**
     * Message 1 is the only one handled. It calls onRefreshComplete, because the pull-to-refresh
     * view stays in its refreshing state until that call. Every request path posts it with a 500
     * ms or 1000 ms delay.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mPullScrollView.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_Back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void initView() {

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBack(this);
        titleBar.setTitle("特价专区");

        listView = mPullScrollView.getRefreshableView();
        adapter = new SpSaleLvAdapter(this, list);
        // Mode BOTH enables pull-down, routed to onPullDownToRefresh, and pull-up, routed to
        // onPullUpToRefresh.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        // ListView刷新文本
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // ListView加载文本
        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
    }

    @Override
    public void initData() {
        // The first page is requested through the same method as a pull-down refresh, and the
        // adapter is attached after that.
        UpDataSpSale();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (idList.get(position - 1) != null) {
            Intent intent = new Intent(this, CarYuanInfoActivity.class);
            intent.putExtra("carSourID", idList.get(position - 1));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        UpDataSpSale();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载
        if (!isNull) {
            // For example, index 1 becomes 2 and DownLoadData posts PageIndex "2"; if that load
            // fails, it goes back to 1.
            index++;
            DownLoadData();
        } else {
            // 全部数据已加载完毕
            Toast.makeText(this, "全部数据已加载完", Toast.LENGTH_SHORT).show();
            // The indicator must still be closed, so the completion message is posted even though
            // no request is made.
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * 上拉加载
     */
    private void DownLoadData() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    // The indicator is closed first, whatever the response holds.
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    Gson gson = new Gson();
                    SaleAreaEntity saleArea = gson.fromJson(result, SaleAreaEntity.class);
                    Log.e(TAG, "特价数据---------" + result);
                    // Ids are appended in the same order as adapter.addRes, which keeps idList
                    // aligned with the rows.
                    if (saleArea == null) {
                        Toast.makeText(SpSaleActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        // A response Gson could not turn into an object, for example an empty
                        // body, undoes the increment so the same page is asked for again.
                        index--;
                    } else if (saleArea.getData() != null) {
                        list = saleArea.getData();
                        for (int i = 0; i < list.size(); i++) {
                            // An empty but non-null page appends nothing and does not set isNull,
                            // so later pull-ups keep advancing the page.
                            idList.add(list.get(i).getID());
                        }
                        adapter.addRes(list);
                    } else {
                        // A null data field marks the end of the list for pull-ups until the next
                        // successful refresh.
                        isNull = true;
                    }
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SaleArea";
                // The current page number is sent as text, with a page size of 10 rows.
                String pageIndex = "" + index;
                Map<String, String> map = new HashMap<String, String>();
                map.put("PageSize", "10");
                map.put("PageIndex", pageIndex);
                util.postRequest(url, map);
            } catch (Exception e) {

            }

        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            // With no connection, the increment is undone and the indicator closed, so the next
            // pull-up asks for the same page.
            index--;
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * 刷新数据
     */
    private void UpDataSpSale() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    Gson gson = new Gson();
                    SaleAreaEntity saleArea = gson.fromJson(result, SaleAreaEntity.class);
                    if (saleArea == null) {
                        Toast.makeText(SpSaleActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    } else if (saleArea.getData() != null) {
                        list = saleArea.getData();
                        // Ids are cleared before refilling so they match the rows that upDateRes
                        // puts in place.
                        idList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            idList.add(list.get(i).getID());
                        }
                        adapter.upDateRes(list);
                        // Resetting the page counter and the end flag with the rows makes the next
                        // pull-up continue from page 2.
                        index = 1;
                        isNull = false;
                    }
                    // Posted after every parsed response. When data is null, the rows, index and
                    // isNull are left as they were.
                    mHandler.sendEmptyMessageDelayed(1, 500);
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SaleArea";
                Map<String, String> map = new HashMap<String, String>();
                map.put("PageSize", "10");
                // A refresh always asks for page 1, whatever the current value of index.
                map.put("PageIndex", "1");
                util.postRequest(url, map);
            } catch (Exception e) {

            }

        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 is handled; its "PBID" extra is shown in a toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String brandId = data.getStringExtra("PBID");
                    Toast.makeText(this, brandId, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
