/*
 * Shows the user's quotation offers in a pull-to-refresh list paged from a web service, and lets
 * the user open, select and delete them. initData reads the user id and loads the first page
 * through downLoadData. Pulling down calls downLoad to reload page 1, and pulling up calls upLoad
 * for the next PageIndex. Each response row is spread into parallel lists (ID, CarBuyID, prices,
 * timeout, location, lists) in the same order as the adapter's rows. Selection lives both on each
 * row's select flag and in OfferID and list; remove joins the selected IDs and posts a delete,
 * which reloads page 1 when it succeeds.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.QuoteRecordAdapter;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.MyFindCarOfferEntity;
import com.fenvinex.tbw.bean.MyFindCarOfferEntity.MyFindCarOfferData;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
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
 * Acts as both QuoteRecordAdapter callbacks: CheckedCallBack opens the seller-info screen for a
 * row, and CheckedCallBack1 toggles a row's selection.
 */
@ContentView(R.layout.activity_quotation_lib)
public class QuotationLibActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, QuoteRecordAdapter.CheckedCallBack,QuoteRecordAdapter.CheckedCallBack1 {
    private final String TAG = QuotationLibActivity.class.getSimpleName();
    private final String Tag = QuotationLibActivity.class.getSimpleName();
    /**
     * True while in edit mode, where row clicks toggle selection instead of opening the detail
     * screen.
     */
    private boolean isShow;
    /**
     * Comma-joined selected IDs, built in onClick just before delete() sends them.
     */
    private String offerID;
    @ViewInject(R.id.ll_my_quotation_back)
    private LinearLayout ll_my_quotation_back;
    @ViewInject(R.id.quotation_Lv)
    private PullToRefreshListView PullScrollView;
    @ViewInject(R.id.quota_car_lib_finish)
    private TextView finish;
    private QuoteRecordAdapter quoteAdapter;
    @ViewInject(R.id.quota_lib_canle)
    private LinearLayout quota_lib_canle;
    /**
     * Parity toggles edit mode: count starts at 1, so the first tap enters edit mode (count
     * becomes 2) and the second tap leaves it.
     */
    private int count = 1;
    @ViewInject(R.id.quota_all)
    private Button all;
    //保存已加载的报价单数据
    private List<MyFindCarOfferData> lists;
    //保存选中的报价单ID
    private List<String> OfferID;
    /**
     * Parity toggles select-all. An odd value selects every loaded item on the next click, an
     * even value clears the selection.
     */
    private int count1 = 1;
    /**
     * Set when a page's response lacks the success message. While true, pull-up no longer
     * requests further pages. A page-1 reload (downLoad) resets it.
     */
    private boolean isNull;
    /**
     * The page size is fixed. PageIndex is the last page asked for: onRefresh raises it before
     * upLoad, and a failed upLoad lowers it again.
     */
    private String PageSize = "10";
    private int PageIndex = 1;
    private String UserID;
    /**
     * Parallel per-row lists: index i holds a field of adapter row i, and setChecked and the click
     * handlers read them by that index.
     */
    private List<String> ID;
    private List<String> CarBuyID;
    private List<String> MarketPrice;
    private List<String> Price;
    private List<String> TimeoutDay;
    private List<String> CarLocation;
    /**
     * Row objects of the current selection, added and removed together with their IDs in OfferID.
     */
    private List<MyFindCarOfferData> list;
    @ViewInject(R.id.quota_remove)
    private Button remove;
    /**
     * Message 1 ends the pull indicator; onRefresh posts it one second after each pull, so the
     * header or footer closes even if no response arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PullScrollView.onRefreshComplete();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_quotation_back:
                this.onBackPressed();
                break;
            case R.id.quota_car_lib_finish:
                // An odd count enters edit mode: it shows the action bar, switches the adapter
                // into change mode and re-registers the selection callback. An even count reverses
                // this.
                if (count % 2 != 0) {
                    finish.setText("完成");
                    quota_lib_canle.setVisibility(View.VISIBLE);
                    isShow = true;
                    quoteAdapter.isChange(isShow);
                    quoteAdapter.setCallBack1(this);
                } else {
                    finish.setText("编辑");
                    quota_lib_canle.setVisibility(View.GONE);
                    isShow = false;
                    quoteAdapter.isChange(isShow);
                    quoteAdapter.setCallBack1(this);
                }
                count++;
                break;
            // Select-all: an odd count1 marks every loaded row and adds only the IDs not already
            // in OfferID, so rows picked by hand are not added twice. For example, with rows 0–2
            // and row 1 already picked, OfferID goes from [id1] to [id1, id0, id2]. The loop
            // relies on the adapter rows, ID and lists sharing one order.
            case R.id.quota_all:
                if (count1 % 2 != 0) {
                    for (int i = 0; i <= lists.size() - 1; i++) {
                        ((MyFindCarOfferData) quoteAdapter.getItem(i)).setSelect(true);
                        if (!OfferID.contains(ID.get(i))) {
                            OfferID.add(ID.get(i));
                            list.add(lists.get(i));
                        }
                        quoteAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An even count1 unselects every row and empties OfferID and list.
                    for (int i = 0; i <= lists.size() - 1; i++) {
                        ((MyFindCarOfferData) quoteAdapter.getItem(i)).setSelect(false);
                        OfferID.clear();
                        list.clear();
                        quoteAdapter.notifyDataSetChanged();
                    }

                }
                count1++;

                break;
            // Both branches send the current OfferID; with nothing selected, only a toast shows
            // and no request is made.
            case R.id.quota_remove:
                if (count1 % 2 != 0) {
                    if (OfferID.size() != 0) {
                        isShow = true;
                        // For example, OfferID ["7", "9"] becomes "7,9".
                        offerID = stringListToString(OfferID);
                        delete();
                    } else {
                        Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (OfferID.size() != 0) {
                        offerID = stringListToString(OfferID);
                        delete();
                    } else {
                        Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                    }


                }
                break;
        }

    }

    @Override
    public void initView() {
        // All lists are created here, before initData sends the first request, so the response
        // callbacks can always add to them.
        ID = new ArrayList<String>();
        MarketPrice = new ArrayList<>();
        Price = new ArrayList<>();
        TimeoutDay = new ArrayList<>();
        CarLocation = new ArrayList<>();
        list = new ArrayList<>();
        CarBuyID = new ArrayList<>();
        OfferID = new ArrayList<>();
        lists = new ArrayList<>();
        ll_my_quotation_back.setOnClickListener(this);
        finish.setOnClickListener(this);
        all.setOnClickListener(this);
        remove.setOnClickListener(this);
        quoteAdapter = new QuoteRecordAdapter(this);
        PullScrollView.setAdapter(quoteAdapter);
        // BOTH makes pull-down and pull-up each trigger onRefresh, which tells them apart by which
        // indicator is shown.
        PullScrollView.setMode(PullToRefreshBase.Mode.BOTH);// 上拉或者下拉
        PullScrollView.setOnRefreshListener(this);
        PullScrollView.setOnLastItemVisibleListener(this);
        // 上拉下拉标签。。。
        PullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        PullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        PullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // (false, true) selects the footer's labels, used for pull-up loading; the calls above
        // with (true, false) set the header's labels.
        PullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        PullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");


        // The list's position 0 is the pull-to-refresh header, so data index = position - 1. For
        // example, tapping the first data row gives position 1 and index 0.
        PullScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode, a tap opens QuotaInfoActivity with the row's ID and DefulInfo
                // "2".
                if (isShow == false) {
                    Intent intent = new Intent(QuotationLibActivity.this, QuotaInfoActivity.class);
                    intent.putExtra("ID", ID.get(position - 1));
                    intent.putExtra("DefulInfo", "2");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if(isShow) {
                    // In edit mode, a tap flips the row's select flag and keeps OfferID and list
                    // in step. OfferID.remove takes a String here, so it removes that value, not
                    // an index.
                    if (((MyFindCarOfferData) quoteAdapter.getItem(position - 1)).isSelect()) {
                        ((MyFindCarOfferData) quoteAdapter.getItem(position - 1)).setSelect(false);
                        OfferID.remove(ID.get(position - 1));
                        list.remove(lists.get(position-1));
                    } else {
                        ((MyFindCarOfferData) quoteAdapter.getItem(position - 1)).setSelect(true);
                        OfferID.add(ID.get(position - 1));
                        list.add(lists.get(position-1));
                    }
                    quoteAdapter.notifyDataSetChanged();

                }
            }
        });


    }

    @Override
    public void initData() {
        // The user id comes from shared preferences under "uid" (null if absent) and is sent with
        // every page request.
        UserID = SPManager.getString(this, "uid", null);
        downLoadData();
        quoteAdapter.setCallBack(this);
        quoteAdapter.setCallBack1(this);
    }

    @Override
    public void onBackPressed() {
        // The slide-right transition must follow finish() to replace the default exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * First load: fetches the page at PageIndex (1 at start) and appends its rows to the adapter
     * and to the parallel lists.
     */
    public void downLoadData() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String result) {
                    // The indicator is closed before any parsing, so it also closes on a failed
                    // response.
                    PullScrollView.onRefreshComplete();
                    // lists starts over with this first page; upLoad appends the later pages.
                    lists = new ArrayList<>();
                    Log.e(Tag, "报价单：" + result);
                    Gson gson = new Gson();
                    // Gson returns null for a null result string, so the check below also catches
                    // a request that produced no body.
                    MyFindCarOfferEntity car = gson.fromJson(result,
                            MyFindCarOfferEntity.class);
                    if (car == null) { // the request failed
                        Toast.makeText(QuotationLibActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // addRes is the same adapter call upLoad uses to append a page.
                    quoteAdapter.addRes(car.getData());
                    for (int i = 0; i < car.getData().size(); i++) {
                        ID.add(car.getData().get(i).getID());
                        CarBuyID.add(car.getData().get(i).getCarBuyID());
                        MarketPrice.add(car.getData().get(i).getZprice());
                        Price.add(car.getData().get(i).getBprice());
                        TimeoutDay.add(car.getData().get(i).getTimeoutDay());
                        CarLocation.add(car.getData().get(i).getCarLocationName());
                        lists.add(car.getData().get(i));
                        Log.e(Tag, "获得市场行情价" + car.getData().get(i).getZprice());
                    }
                }
            });
            try {
                // All three load methods post the same action with PageSize 10 and the current
                // PageIndex (downLoad: page 1). They differ only in how the adapter is updated.
                String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/"
                        + "?action=MyFindCarOffer";
                Map<String, String> map = new HashMap<String, String>();
                map.put("PageSize", PageSize);
                map.put("PageIndex", PageIndex + "");
                map.put("UserID", UserID);
                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            PullScrollView.onRefreshComplete();
        }
    }

    /**
     * Pull-down reload: on a response, it clears every parallel list and the selection, replaces
     * the adapter rows with page 1, and restarts paging.
     */
    public void downLoad() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String result) {
                    PullScrollView.onRefreshComplete();
                    if (result == null) { // the request failed: the rows and the lists stay as they are
                        Toast.makeText(QuotationLibActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    lists = new ArrayList<>();
                    // The selection is cleared too, because the reloaded rows are new objects
                    // whose select flags start fresh and no longer match the old OfferID and list
                    // entries.
                    ID.clear(); CarBuyID.clear(); MarketPrice.clear(); Price.clear(); TimeoutDay.clear(); CarLocation.clear(); OfferID.clear(); list.clear();
                    Gson gson = new Gson();
                    MyFindCarOfferEntity car = gson.fromJson(result,
                            MyFindCarOfferEntity.class);
                    // upDateRes replaces the adapter's rows, unlike the addRes used by the other
                    // loads.
                    quoteAdapter.upDateRes(car.getData());
                    for (int i = 0; i < car.getData().size(); i++) {
                        ID.add(car.getData().get(i).getID());
                        CarBuyID.add(car.getData().get(i).getCarBuyID());
                        MarketPrice.add(car.getData().get(i).getZprice());
                        Price.add(car.getData().get(i).getBprice());
                        TimeoutDay.add(car.getData().get(i).getTimeoutDay());
                        CarLocation.add(car.getData().get(i).getCarLocationName());
                        lists.add(car.getData().get(i));
                    }
                    // Page 1 is shown again, so paging restarts from it.
                    PageIndex = 1;
                    isNull = false;
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/"
                        + "?action=MyFindCarOffer";
                Map<String, String> map = new HashMap<String, String>();
                map.put("PageSize", PageSize);
                // The literal "1" is used instead of PageIndex, so the reload asks for page 1
                // whatever page was reached.
                map.put("PageIndex", "1");
                map.put("UserID", UserID);
                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            PullScrollView.onRefreshComplete();
        }
    }

    /**
     * Pull-up page load: onRefresh has already raised PageIndex. Example: with pages 1 and 2
     * loaded, PageIndex goes from 2 to 3. A null response lowers it back to 2, so the next pull
     * asks for page 3 again. A reply with another message sets isNull, and later pulls only show
     * the toast.
     */
    public void upLoad() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String result) {
                    PullScrollView.onRefreshComplete();


                    Gson gson = new Gson();
                    MyFindCarOfferEntity car = gson.fromJson(result,
                            MyFindCarOfferEntity.class);
                    // Exact match on the server's success text. Any other message is treated as
                    // "no more data"; a failed request leaves its page to the next pull-up.
                    if (car != null && car.getMsg().equals("获取数据成功")) {
                        // The new rows are appended both to the adapter and to the parallel lists,
                        // keeping their indexes aligned.
                        quoteAdapter.addRes(car.getData());
                        isNull = false;
                        for (int i = 0; i < car.getData().size(); i++) {
                            ID.add(car.getData().get(i).getID());
                            CarBuyID.add(car.getData().get(i).getCarBuyID());
                            MarketPrice.add(car.getData().get(i).getZprice());
                            Price.add(car.getData().get(i).getBprice());
                            TimeoutDay.add(car.getData().get(i).getTimeoutDay());
                            CarLocation.add(car.getData().get(i).getCarLocationName());
                            lists.add(car.getData().get(i));
                        }
                    } else if (car == null) {
                        Toast.makeText(QuotationLibActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        PageIndex--;
                    } else {
                        isNull = true;
                    }

                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/"
                        + "?action=MyFindCarOffer";
                Map<String, String> map = new HashMap<String, String>();
                map.put("PageSize", PageSize);
                map.put("PageIndex", PageIndex + "");
                map.put("UserID", UserID);
                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            PullScrollView.onRefreshComplete();
            // No page was asked for, so the next pull-up asks for this page again.
            PageIndex--;
        }
    }

    /**
     * Posts the comma-joined offerID to the delete action. The selection is kept on failure and
     * reset only through the reload after a success.
     */
    public void delete() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String result) {
                    Log.e(Tag, "删除报价：" + result);
                    Gson gson = new Gson();
                    BaseEntity car = gson.fromJson(result,
                            BaseEntity.class);
                    // On success the list is reloaded from page 1, which also resets the
                    // parallel lists and the selection.
                    if (car != null && car.getMsg().equals("删除成功")) {
                        Toast.makeText(QuotationLibActivity.this, car.getMsg(), Toast.LENGTH_SHORT).show();
                        // downLoad itself sets PageIndex to 1 only when its response arrives;
                        // setting it here makes it 1 from the moment of a successful delete.
                        PageIndex = 1;
                        downLoad();

                    } else {
                        // A reply that cannot be parsed, or one with any message other than the
                        // exact success text, lands here.
                        Toast.makeText(QuotationLibActivity.this, "服务器异常，删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/CarFindService.ashx/"
                        + "?action=DeleFindCarOffer";
                Map<String, String> map = new HashMap<String, String>();
                map.put("OfferID", offerID);
                util.postRequest(url, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When offline, no request is made and the selection stays as it is.
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PullScrollView.isHeaderShown()) {// 下拉刷新
            System.out.println("下拉刷新");
            downLoad();
            // This toast shows as soon as the reload is sent, before its response arrives.
            Toast.makeText(QuotationLibActivity.this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
        } else if (PullScrollView.isFooterShown()) {// 上拉加载
            System.out.println("上拉加载");

            // PageIndex advances only while more data is expected. An exhausted page leaves
            // isNull set, so later pulls only show the toast.
            if (!isNull) {
                PageIndex++;
                upLoad();
            } else {
                Toast.makeText(QuotationLibActivity.this, "全部数据已加载完", Toast.LENGTH_SHORT).show();
            }
        }
        // Sent after every pull, whichever branch ran, to close the indicator after one second.
        handler.sendEmptyMessageDelayed(1, 1000);

    }

    @Override
    public void setChecked(int location) {
        // Opens QuotaSellerInfoActivity for the row at this adapter index (no header offset here),
        // passing the parallel-list fields plus the row's Describe and Remarks, then finishes this
        // screen, so going back does not return to it.
        Intent intent = new Intent(this, QuotaSellerInfoActivity.class);
        intent.putExtra("TAG", "2");
        intent.putExtra("ID", ID.get(location));
        intent.putExtra("CarBuyID", CarBuyID.get(location));
        intent.putExtra("MarketPrice", MarketPrice.get(location));
        intent.putExtra("Price", Price.get(location));
        intent.putExtra("TimeoutDay", TimeoutDay.get(location));
        intent.putExtra("CarLocation", CarLocation.get(location));
        String Describe = ((MyFindCarOfferData) quoteAdapter.getItem(location)).getDescribe();
        String Remarks = ((MyFindCarOfferData) quoteAdapter.getItem(location)).getRemarks();
        intent.putExtra("Remarks", Remarks);
        intent.putExtra("Describe", Describe);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();

    }

    @Override
    public void setChecked1(int location) {
        // Same toggle as a tap in edit mode, but indexed directly by the adapter position.
        if (((MyFindCarOfferData) quoteAdapter.getItem(location)).isSelect()) {
            ((MyFindCarOfferData) quoteAdapter.getItem(location)).setSelect(false);
            OfferID.remove(ID.get(location));
            list.remove(lists.get(location));
        } else {
            ((MyFindCarOfferData) quoteAdapter.getItem(location)).setSelect(true);
            OfferID.add(ID.get(location));
            list.add(lists.get(location));
        }
        quoteAdapter.notifyDataSetChanged();
    }


    /**
     * list转string，以逗号分隔
     */
    public static String stringListToString(List<String> stringList) {
        // Returns null for a null or empty list. Otherwise it appends each element plus a comma
        // and cuts at the last comma: ["a", "b"] gives "a,b," and then "a,b".
        if (stringList != null && stringList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String string : stringList) {
                stringBuffer.append(string).append(",");
            }
            return stringBuffer.toString().substring(0, stringBuffer.toString().lastIndexOf(","));
        } else {
            return null;
        }
    }
}
