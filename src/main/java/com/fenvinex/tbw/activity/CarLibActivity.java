/*
 * Shows the current user's vehicle listings in a pull-to-refresh list paged from a web service. An
 * edit mode lets the user pick rows to modify or delete, and a publish button opens a new listing
 * after a certification check. Every fetch parses the JSON reply with Gson and mirrors the rows
 * into two parallel lists, lists for the entries and ID for their IDs, indexed the same as the
 * adapter's rows; list and carID hold the selected subset of those. Pulling down reloads page one,
 * and pulling up fetches the next page until the server stops returning the success message. When
 * started with a "p2p_carlib" extra, tapping a row hands it to ChattingOperationCustomSample's
 * listener and closes the screen instead of opening details.
 */
package com.fenvinex.tbw.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.fenvinex.tbw.adapter.CarLibAdapter;
import com.fenvinex.tbw.albc.ChattingOperationCustomSample;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.MyCarSourListEntity;
import com.fenvinex.tbw.bean.UserRZEntity;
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
 * 我的车库
 */
@ContentView(R.layout.activity_car_lib)
public class CarLibActivity extends BaseActivity implements CarLibAdapter.CheckedCallBack, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private final String Tag = CarLibActivity.class.getSimpleName();
    /**
     * Click counter for the edit button: an odd value means the next click enters edit mode, an
     * even one leaves it. Starting at 1, the first click enters edit mode and makes it 2.
     */
    private int count = 1;
    /**
     * 0 means edit mode, where taps toggle selection; 1 means browse mode, where taps open details
     * or return the row. The value is also passed to each new CarLibAdapter.
     */
    private int isEdit = 1;

    /**
     * Selected entries, kept in step with carID; after a successful delete they are removed from
     * lists with removeAll.
     */
    private List<MyCarSourListEntity.MyCarSourListData> list;
    /**
     * All loaded entries in adapter row order, reset by the first-page loads and appended to by
     * page loads; row positions index into it and into ID.
     */
    private List<MyCarSourListEntity.MyCarSourListData> lists;
    private CarLibAdapter carAdapter;
    private String carSourID;
    /**
     * Source IDs of the loaded entries, in the same order as lists.
     */
    private List<String> ID;

    /**
     * IDs of the selected rows in tap order; its size decides whether modify (exactly one) or
     * delete (at least one) goes ahead.
     */
    private List<String> carID;


    /**
     * Both are sent to the server as strings; PageIndex is 1-based.
     */
    private String PageSize = "10";
    private int PageIndex = 1;
    /**
     * Set once the server answers a page request without the success message; while it is true, a
     * pull-up only shows the all-loaded toast. Each full reload sets it back to false.
     */
    private boolean isNull;

    @ViewInject(R.id.ll_my_car_lib_return)
    private LinearLayout ll_my_car_lib_return;

    @ViewInject(R.id.car_lib_finish)
    private TextView car_lib_finish;

    @ViewInject(R.id.car_lib_Lv)
    private PullToRefreshListView PullScrollView;

    @ViewInject(R.id.car_lib_canle)
    private LinearLayout car_lib_canle;

    @ViewInject(R.id.alter)
    private Button alter;
    @ViewInject(R.id.remove)
    private Button remove;

    @ViewInject(R.id.btn_fabucar)
    private Button btn_fabucar;


    /**
     * Closes the pull indicator one second after every refresh gesture (see onRefresh), so the
     * indicator does not stay open when a request never calls back.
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

    /**
     * Non-null when launched to pick a listing for chat; it hides the edit and publish buttons and
     * changes what a row tap does.
     */
    private String p2p_carlib;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_car_lib_return:
                onBackPressed();

                break;

            case R.id.car_lib_finish:
                // Both branches rebuild the adapter with the new mode and reload page one. The
                // request is sent before setAdapter, and its reply fills whichever adapter
                // carAdapter holds when it arrives. carID is cleared so no selection survives a
                // mode switch.
                if (count % 2 != 0) {
                    carID.clear();
                    car_lib_finish.setText("完成");
                    btn_fabucar.setVisibility(View.GONE);
                    car_lib_canle.setVisibility(View.VISIBLE);
                    isEdit = 0;
                    carAdapter = new CarLibAdapter(this, isEdit);
                    PageIndex = 1;
                    downLoadData();
                    PullScrollView.setAdapter(carAdapter);
                    carAdapter.setCallBack(this);

                } else {
                    carID.clear();
                    car_lib_finish.setText("编辑");
                    btn_fabucar.setVisibility(View.VISIBLE);
                    car_lib_canle.setVisibility(View.GONE);
                    isEdit = 1;
                    carAdapter = new CarLibAdapter(this, isEdit);
                    PageIndex = 1;
                    downLoadData();

                    PullScrollView.setAdapter(carAdapter);
                    carAdapter.setCallBack(this);
                }
                count++;
                break;
            case R.id.alter:
                // Modifying needs exactly one selected ID, which is passed with TAG "2" to
                // SendCarActivity; this screen is then finished.
                if (carID.size() == 1) {
                    Intent intent = new Intent(this, SendCarActivity.class);
                    intent.putExtra("TAG", "2");
                    intent.putExtra("ID", carID.get(0));
                    startActivity(intent);
                    finish();
                    carID.clear();
                } else {
                    Toast.makeText(this, "有且只能选择一个进行修改", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.remove:
                System.out.println(carID.size());
                // The selected IDs are joined into one comma-separated string and kept in
                // carSourID for the request; delete only asks for confirmation before sending it.
                if (carID.size() != 0) {
                    carSourID = stringListToString(carID);
                    delete();
                } else {
                    Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_fabucar:
                // Publishing first asks the server whether the user is certified; isUserRZ opens
                // the form only if the answer is yes.
                isUserRZ();
                break;

        }
    }

    @Override
    public void initView() {
        p2p_carlib = getIntent().getStringExtra("p2p_carlib");
        // In picking mode, neither editing nor publishing is offered.
        if (p2p_carlib != null) {
            car_lib_finish.setVisibility(View.GONE);
            btn_fabucar.setVisibility(View.GONE);
        }
        car_lib_finish.setOnClickListener(this);
        ll_my_car_lib_return.setOnClickListener(this);
        btn_fabucar.setOnClickListener(this);
        alter.setOnClickListener(this);
        remove.setOnClickListener(this);

        carAdapter = new CarLibAdapter(this, 1);
        PullScrollView.setAdapter(carAdapter);
        // BOTH enables pull-down and pull-up. The header labels are set through
        // getLoadingLayoutProxy(true, false) and the footer labels through (false, true).
        PullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        PullScrollView.setOnRefreshListener(this);
        PullScrollView.setOnLastItemVisibleListener(this);
        PullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        PullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        PullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        PullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // 设置上拉刷新文本
        PullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        PullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        PullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        PullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        PullScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one for the pull-to-refresh header
                if (isEdit == 0) {
                    // In edit mode a tap toggles isSelect on the row and adds or removes the
                    // matching entry and ID in list and carID. This mirrors setChecked, which
                    // receives the adapter's unshifted position instead.
                    if (((MyCarSourListEntity.MyCarSourListData) carAdapter.getItem(position - 1)).isSelect()) {
                        ((MyCarSourListEntity.MyCarSourListData) carAdapter.getItem(position - 1)).setSelect(false);
                        list.remove(lists.get(position - 1));
                        carID.remove(ID.get(position - 1));
                    } else {
                        ((MyCarSourListEntity.MyCarSourListData) carAdapter.getItem(position - 1)).setSelect(true);
                        list.add(lists.get(position - 1));
                        carID.add(ID.get(position - 1));
                    }
                    carAdapter.notifyDataSetChanged();
                } else if (isEdit == 1) {
                    if (p2p_carlib != null) {
                        // Picking mode: the tapped entry is returned with 1 to the chat listener,
                        // and the screen closes.
                        ChattingOperationCustomSample.selectContactListener.onSelectCompleted(lists.get(position - 1), 1);
                        finish();
                    } else {
                        // Browse mode opens the details screen for the row's ID.
                        Intent intent = new Intent(CarLibActivity.this, CarYuanInfoActivity.class);
                        intent.putExtra("carSourID", ID.get(position - 1));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The four collections are created here; the click handlers and callbacks above read them,
        // so they depend on this having run.
        list = new ArrayList<MyCarSourListEntity.MyCarSourListData>();
        lists = new ArrayList<MyCarSourListEntity.MyCarSourListData>();
        ID = new ArrayList<String>();
        carID = new ArrayList<String>();
        carAdapter = new CarLibAdapter(this, 1);
        downLoadData();
        PullScrollView.setAdapter(carAdapter);
        carAdapter.setCallBack(this);
    }

    /**
     * Loads the page at PageIndex and appends it to the adapter through addRes. Before that, lists
     * is replaced and ID is cleared, so both mirror only this page. It is called on first load and
     * on each mode switch, both times with PageIndex 1.
     */
    public void downLoadData() {
        isNull = false;
        if (NetWorkUtils.isConnected(CarLibActivity.this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String Json) {
                    PullScrollView.onRefreshComplete();
                    lists = new ArrayList<MyCarSourListEntity.MyCarSourListData>();
                    ID.clear();
                    Gson gson = new Gson();
                    MyCarSourListEntity car = gson.fromJson(Json, MyCarSourListEntity.class);
                    // Success is recognized only by this exact message text; any other reply, or a
                    // null parse, leaves the adapter untouched.
                    if (car != null && car.getMsg().equals("获取数据成功")) {
                        for (int i = 0; i < car.getData().size(); i++) {
                            lists.add(car.getData().get(i));
                            ID.add(car.getData().get(i).getID());
                        }
                        carAdapter.addRes(car.getData());
                    } else {
                        PullScrollView.onRefreshComplete();
                    }
                }
            });
            try {
                String url = "http://203.0.113.1:9000/WebService/CarSourService.ashx/?action=MyCarSourList";
                Map<String, String> parmes = new HashMap<String, String>();
                // The user id is read from shared preferences under "uid", with null as the
                // default.
                parmes.put("UserID", SPManager.getString(this, "uid", null));
                parmes.put("PageSize", PageSize);
                parmes.put("PageIndex", PageIndex + "");
                util.postRequest(url, parmes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            PullScrollView.onRefreshComplete();
        }
    }

    /**
     * Pull-down reload that always asks for page 1. On success it clears all four lists, which
     * drops any selection, and replaces the adapter's rows with upDateRes instead of appending.
     */
    public void downLoad() {
        isNull = false;
        if (NetWorkUtils.isConnected(CarLibActivity.this)) {

            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String Json) {
                    Log.e(Tag, String.valueOf(Json));
                    PullScrollView.onRefreshComplete();
                    Gson gson = new Gson();
                    MyCarSourListEntity car = gson.fromJson(Json, MyCarSourListEntity.class);
                    if (car != null && car.getMsg().equals("获取数据成功")) {
                        lists.clear();
                        ID.clear();
                        list.clear();
                        carID.clear();
                        for (int i = 0; i < car.getData().size(); i++) {
                            lists.add(car.getData().get(i));
                            ID.add(car.getData().get(i).getID());
                        }
                        carAdapter.upDateRes(car.getData());
                        PageIndex = 1; // 刷新后从第一页重新分页
                    } else {
                        PullScrollView.onRefreshComplete();
                    }
                }
            });
            try {
                String url = "http://203.0.113.1:9000/WebService/CarSourService.ashx/?action=MyCarSourList";
                Map<String, String> parmes = new HashMap<String, String>();
                parmes.put("UserID", SPManager.getString(this, "uid", null));
                parmes.put("PageSize", PageSize);
                parmes.put("PageIndex", "1");
                util.postRequest(url, parmes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            PullScrollView.onRefreshComplete();
        }
    }

    /**
     * Pull-up page load; onRefresh has already incremented PageIndex. Example: after page 1, a
     * pull-up sends PageIndex 2. If the reply cannot be parsed, or there is no network, PageIndex
     * goes back to 1, so the next pull asks for page 2 again.
     */
    public void upLoad() {
        if (NetWorkUtils.isConnected(CarLibActivity.this)) {

            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String json) {
                    Log.e(Tag, String.valueOf(json));
                    PullScrollView.onRefreshComplete();
                    Gson gson = new Gson();
                    MyCarSourListEntity car = gson.fromJson(json, MyCarSourListEntity.class);
                    if (car == null) {
                        PageIndex--; // 没有返回时，下次上拉重新加载这一页
                    } else if (car.getMsg().equals("获取数据成功")) {
                        for (int i = 0; i < car.getData().size(); i++) {
                            lists.add(car.getData().get(i));
                            ID.add(car.getData().get(i).getID());
                        }
                        isNull = false;
                        carAdapter.addRes(car.getData());
                    } else {
                        // Any reply without the success message is taken as the end of the data.
                        isNull = true;
                        PullScrollView.onRefreshComplete();
                    }
                }
            });
            try {
                String url = "http://203.0.113.1:9000/WebService/CarSourService.ashx/?action=MyCarSourList";
                Map<String, String> parmes = new HashMap<String, String>();
                parmes.put("UserID", SPManager.getString(this, "uid", null));
                parmes.put("PageSize", PageSize);
                parmes.put("PageIndex", PageIndex + "");
                util.postRequest(url, parmes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            PullScrollView.onRefreshComplete();
            PageIndex--;
        }
    }

    /**
     * Asks for confirmation; on "yes" it sends carSourID to the delete action. On the success
     * message, the selected entries and IDs are removed from lists and ID by equality, the adapter
     * is reset to the remaining lists, and the selection is cleared. On any other reply nothing
     * changes locally.
     */
    public void delete() {
        new AlertDialog.Builder(this).setTitle("跳板提示").setMessage("是否删除车源？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除
                        if (NetWorkUtils.isConnected(CarLibActivity.this)) {

                            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                                @Override
                                public void OnGetData(String json) {
                                    Log.e(Tag, String.valueOf(json));
                                    Gson gson = new Gson();
                                    BaseEntity car = gson.fromJson(json, BaseEntity.class);
                                    System.out.println(json);
                                    if (car != null && car.getMsg().equals("删除成功")) {
                                        Toast.makeText(CarLibActivity.this, car.getMsg(), Toast.LENGTH_SHORT).show();
                                        lists.removeAll(list);
                                        ID.removeAll(carID);
                                        carAdapter.upDateRes(lists);
                                        carID.clear();
                                        list.clear();
                                    } else {
                                        Toast.makeText(CarLibActivity.this, "服务器异常，删除失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            try {
                                String url = "http://203.0.113.1:9000/WebService/CarSourService.ashx/?action=DeleCar";
                                Map<String, String> parmes = new HashMap<String, String>();
                                parmes.put("ID", carSourID);
                                util.postRequest(url, parmes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(CarLibActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("否", null).show();
    }


    /**
     * Closes with the slide-right animation, the reverse of the slide-left used when this screen
     * opens others.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Adapter callback for a row's own selection control. The position is an adapter index with no
     * header offset, so it indexes lists and ID directly.
     */
    @Override
    public void setChecked(int position) {
        if (((MyCarSourListEntity.MyCarSourListData) carAdapter.getItem(position)).isSelect()) {
            ((MyCarSourListEntity.MyCarSourListData) carAdapter.getItem(position)).setSelect(false);
            list.remove(lists.get(position));
            carID.remove(ID.get(position));
        } else {
            ((MyCarSourListEntity.MyCarSourListData) carAdapter.getItem(position)).setSelect(true);
            list.add(lists.get(position));
            carID.add(ID.get(position));
        }
        carAdapter.notifyDataSetChanged();
    }

    /**
     * Paging is driven by the footer pull in onRefresh, not by reaching the last row.
     */
    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Whether the header or the footer is showing tells which gesture fired.
        if (PullScrollView.isHeaderShown()) {
            System.out.println("下拉刷新");
            downLoad();
            // The toast appears at once, before the reload's reply arrives.
            Toast.makeText(this, "已经是最新数据了", Toast.LENGTH_SHORT).show();
        } else if (PullScrollView.isFooterShown()) {
            System.out.println("上拉加载");
            if (!isNull) {
                PageIndex++;
                upLoad();
            } else {
                Toast.makeText(this, "全部数据已加载完", Toast.LENGTH_SHORT).show();
            }
        }
        // Scheduled for both gestures, including the case where no request was made.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Appends each string with a comma and cuts at the last comma: ["12","34"] builds "12,34,",
     * lastIndexOf(",") is 5, and the result is "12,34". Returns null for a null or empty list.
     */
    public static String stringListToString(List<String> stringList) {
        if (stringList != null && stringList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String string : stringList) {
                stringBuffer.append(string + ",");
            }
            return stringBuffer.toString().substring(0, stringBuffer.toString().lastIndexOf(","));
        }
        return null;
    }


    /**
     * Asks the IsUserRZ action about the stored user. If the reply has its flag set and data whose
     * getIsCertify is "1", it opens SendCarActivity with TAG "1" for a new listing; otherwise it
     * shows a toast saying certification is needed. A null parse, a false flag or missing data
     * ends without any message.
     */
    public void isUserRZ() {
        if (NetWorkUtils.isConnected(CarLibActivity.this)) {

            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String json) {
                    Gson gson = new Gson();
                    UserRZEntity rz = gson.fromJson(json, UserRZEntity.class);

                    if (rz == null || !rz.isFlag() || rz.getData() == null) {
                        return;
                    }
                    if (rz.getData().getIsCertify().equals("1")) {
                        Intent intent = new Intent(CarLibActivity.this, SendCarActivity.class);
                        intent.putExtra("TAG", "1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        Toast.makeText(CarLibActivity.this, "您尚未认证，认证后方可发布!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            try {
                String url = "http://203.0.113.1:9000/WebService/TBService.ashx/?action=IsUserRZ";
                Map<String, String> parmes = new HashMap<String, String>();
                parmes.put("UserID", SPManager.getString(this, "uid", null));
                util.postRequest(url, parmes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
