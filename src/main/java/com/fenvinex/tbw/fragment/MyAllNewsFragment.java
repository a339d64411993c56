/*
 * Shows one of three message lists (car-source pushes, demand pushes or system messages), chosen
 * by the "arg" string in the fragment arguments, in a pull-to-refresh list that pages ten entries
 * at a time from the server. initView reads the type and finds the list, and initData binds the
 * matching adapter, sets the header and footer labels and runs the first refresh. A pull-down
 * calls UpDataSpSale for page 1, and a pull-up calls DownLoadData for the next page. Both parse
 * the JSON reply with Gson, feed the adapter and fill parallel lists (libId, needId, sysId) in row
 * order, so that onItemClick can open the detail screen for the tapped row. The fields index and
 * isNull carry the paging state between these calls.
 */
package com.fenvinex.tbw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.SystemMessageActivity;
import com.fenvinex.tbw.adapter.AllNewsAdapter;
import com.fenvinex.tbw.adapter.FindCarLibAdapter;
import com.fenvinex.tbw.adapter.SystemAdapter;
import com.fenvinex.tbw.bean.CarFindListsEntity;
import com.fenvinex.tbw.bean.SystemCarLibEntity;
import com.fenvinex.tbw.bean.SystemEntity;
import com.fenvinex.tbw.bean.SystemEntity.SystemData;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多消息界面
 */
public class MyAllNewsFragment extends BaseFragment implements OnRefreshListener2<ListView>, OnItemClickListener {
    /**
     * Handed to AllNewsAdapter as its starting data; the rows it shows later come through
     * upDateRes and addRes.
     */
    private List<SystemCarLibEntity.SystemCarLib> carLibList;// 车源里list
    private AllNewsAdapter adapter;
    private FindCarLibAdapter findCarLibAdapter;
    /**
     * Set from the "arg" argument in initView; every branch in this class compares it with the
     * three literal type names, and a value matching none of them binds no adapter.
     */
    private String System_type = "";// 消息类型
    private PullToRefreshListView mPullScrollView;
    private ListView listView;
    private List<CarFindListsEntity.CarFindListsData> carFindList;// 需求Lists集合
    private List<SystemEntity.SystemData> systemList;
    private SystemAdapter systemAdapter;
    /**
     * Number of the last page loaded. A successful refresh resets it to 1, and each load-more
     * request increments it first. It is decremented again when the request cannot be sent or the
     * reply is null, so the same page is asked for on the next pull-up.
     */
    private int index = 1;
    private String url = "";
    /**
     * Set when a load-more reply's message is not the success text; while it is true, pull-ups
     * only show the "all loaded" toast. A successful refresh clears it.
     */
    private boolean isNull;
    /**
     * Car-source IDs in adapter row order: cleared and refilled on refresh, appended on load-more,
     * and read by row in onItemClick.
     */
    List<String> libId = new ArrayList<>();// id集合
    List<String> needId = new ArrayList<>();
    /**
     * For system messages, keeps the title, content and publish time of each row, since the detail
     * screen receives these values instead of an ID.
     */
    List<SystemEntity.SystemData> sysId = new ArrayList<>();
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment. Message 1 ends the pull-to-refresh animation; senders post it with
     * a 1000 ms delay, so the indicator stays visible for about a second.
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
    private final String TAG = MyAllNewsFragment.class.getSimpleName();

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_news_more, null);
        ViewUtils.inject(this, view);
        // The fragment must be created with an arguments Bundle holding "arg"; a null value would
        // make the equals checks in initData throw.
        System_type = getArguments().getString("arg");
        mPullScrollView = (PullToRefreshListView) view.findViewById(R.id.allNews_lv);
        listView = mPullScrollView.getRefreshableView();
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only one adapter is built, for the chosen type; the other adapter fields stay null and
        // are only used in branches for their own type.
        if (System_type.equals("车源")) {// 车源消息
            adapter = new AllNewsAdapter(getActivity(), carLibList);
            listView.setAdapter(adapter);

        } else if (System_type.equals("需求")) {// 需求消息
            findCarLibAdapter = new FindCarLibAdapter(getActivity(), 0);
            listView.setAdapter(findCarLibAdapter);

        } else if (System_type.equals("系统")) {// 系统消息
            systemAdapter = new SystemAdapter(getActivity(), systemList);
            listView.setAdapter(systemAdapter);
        }
        // Mode.BOTH turns on both pull-down refresh and pull-up loading.
        // getLoadingLayoutProxy(true, false) labels the header and (false, true) labels the
        // footer.
        mPullScrollView.setMode(Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        listView.setOnItemClickListener(this);
        // The first load goes through the refresh path, so page 1 arrives with index and isNull
        // reset.
        UpDataSpSale();
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        UpDataSpSale();
    }

    // 加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Guard against loading past the end; isNull was set by an earlier reply that lacked the
        // success message.
        if (!isNull) {
            index++;
            DownLoadData();
        } else {
            Toast.makeText(getActivity(), "全部数据已加载完", Toast.LENGTH_SHORT).show();
            // The pull-up left the footer in its loading state, so it has to be closed even though
            // no request is made.
            handler.sendEmptyMessageDelayed(1, 1000);
        }

    }

    // 加载更多
    private void DownLoadData() {
        if (NetWorkUtils.isConnected(getActivity())) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String result) {
                    // Closes the footer as soon as any reply arrives, before parsing.
                    mPullScrollView.onRefreshComplete();
                    if (result == null) {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        index--;// 没有加载到这一页，下次上拉重新请求它
                        return;
                    }
                    Gson gson = new Gson();
                    // For each type the IDs of all returned rows are appended first. The rows are
                    // then added to the adapter only when the message equals the success text;
                    // otherwise isNull marks the end of the data.
                    if (System_type.equals("车源")) {
                        SystemCarLibEntity entity = gson.fromJson(result, SystemCarLibEntity.class);
                        for (int i = 0; i < entity.getData().size(); i++) {
                            libId.add(entity.getData().get(i).getID());
                        }
                        if (entity.getMsg().equals("获取数据成功")) {
                            adapter.addRes(entity.getData());
                        } else {
                            isNull = true;
                        }
                    } else if (System_type.equals("需求")) {
                        CarFindListsEntity entity = gson.fromJson(result, CarFindListsEntity.class);
                        for (int i = 0; i < entity.getData().size(); i++) {
                            needId.add(entity.getData().get(i).getID());
                        }
                        if (entity.getMsg().equals("获取数据成功")) {
                            findCarLibAdapter.addRes(entity.getData());
                        } else {
                            isNull = true;
                        }

                    } else if (System_type.equals("系统")) {
                        SystemEntity entity = gson.fromJson(result, SystemEntity.class);
                        for (int i = 0; i < entity.getData().size(); i++) {
                            // Copies only the three fields the detail screen needs into a new
                            // SystemData.
                            SystemData systemData = new SystemData();
                            systemData.setPuTime(entity.getData().get(i).getPuTime());
                            systemData.setTitle(entity.getData().get(i).getTitle());
                            systemData.setContent(entity.getData().get(i).getContent());
                            sysId.add(systemData);
                        }
                        if (entity.getMsg().equals("获取数据成功")) {
                            systemAdapter.addRes(entity.getData());
                        } else {
                            isNull = true;
                        }

                    }
                }
            });
            try {
                // Worked example: after a refresh index is 1, so the first pull-up makes it 2 and
                // sends PageIndex "2" with PageSize "10", which asks for the second block of ten
                // entries.
                String indexs = index + "";
                Map<String, String> map = new HashMap<>();
                if (System_type.equals("车源")) {// 车源信息
                    url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SysCarSourPush";
                    // Car-source and demand requests send the stored "uid" as UserID; the
                    // system-message request sends no user.
                    map.put("UserID", SPManager.getString(getActivity(), "uid", null));
                } else if (System_type.equals("需求")) {
                    url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SysFindCarPush";
                    map.put("UserID", SPManager.getString(getActivity(), "uid", null));
                } else if (System_type.equals("系统")) {
                    url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SystemPush";
                }
                map.put("PageSize", "10");
                map.put("PageIndex", indexs);
                util.postRequest(url, map);
            } catch (Exception e) {
            }

        } else {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            // Undoes the increment from onPullUpToRefresh, since no request was sent.
            index--;
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    // 刷新数据
    private void UpDataSpSale() {
        if (NetWorkUtils.isConnected(getActivity())) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String result) {
                    // On a null reply, shows a toast and closes the header, leaving the list and
                    // paging state unchanged.
                    if (result == null) {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    Gson gson = new Gson();
                    // 车源消息
                    if (System_type.equals("车源")) {
                        SystemCarLibEntity entity = gson.fromJson(result, SystemCarLibEntity.class);
                        // Cleared before refilling so that the IDs line up with the rows upDateRes
                        // puts in place.
                        libId.clear();
                        for (int i = 0; i < entity.getData().size(); i++) {
                            libId.add(entity.getData().get(i).getID());
                        }
                        adapter.upDateRes(entity.getData());
                        // 需求
                    } else if (System_type.equals("需求")) {
                        CarFindListsEntity entity = gson.fromJson(result, CarFindListsEntity.class);
                        needId.clear();
                        for (int i = 0; i < entity.getData().size(); i++) {
                            needId.add(entity.getData().get(i).getID());
                        }
                        findCarLibAdapter.upDateRes(entity.getData());
                        // 系统消息
                    } else if (System_type.equals("系统")) {
                        SystemEntity entity = gson.fromJson(result, SystemEntity.class);
                        sysId.clear();
                        for (int i = 0; i < entity.getData().size(); i++) {
                            SystemData systemData = new SystemData();
                            systemData.setPuTime(entity.getData().get(i).getPuTime());
                            systemData.setTitle(entity.getData().get(i).getTitle());
                            systemData.setContent(entity.getData().get(i).getContent());
                            sysId.add(systemData);
                        }
                        systemAdapter.upDateRes(entity.getData());
                    }
                    index = 1;// 刷新后从第一页重新分页
                    // Clearing isNull lets pull-ups load again after an earlier end-of-data reply.
                    isNull = false;
                    handler.sendEmptyMessageDelayed(1, 1000);

                }
            });
            try {
                Map<String, String> map = new HashMap<>();
                if (System_type.equals("车源")) {// 车源
                    url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SysCarSourPush";
                    map.put("UserID", SPManager.getString(getActivity(), "uid", null));
                } else if (System_type.equals("需求")) {// 需求
                    url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SysFindCarPush";
                    map.put("UserID", SPManager.getString(getActivity(), "uid", null));
                } else if (System_type.equals("系统")) {// 系统消息
                    url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=SystemPush";
                }
                map.put("PageSize", "10");
                // A refresh always asks for page 1, whatever index was before.
                map.put("PageIndex", "1");
                util.postRequest(url, map);
            } catch (Exception e) {
            }

        } else {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(1, 1000);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (System_type.equals("车源")) {// 车源信息
            Intent intent = new Intent(getActivity(), CarYuanInfoActivity.class);
            // position is offset by one because the pull-to-refresh list has a header row at
            // position 0. For example, tapping the first entry gives position 1, which reads libId
            // index 0.
            intent.putExtra("carSourID", libId.get(position - 1));
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (System_type.equals("需求")) {// 需求
            Intent intent = new Intent(getActivity(), FindAllCarLibInfoActivity.class);
            intent.putExtra("ID", needId.get(position - 1));
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (System_type.equals("系统")) {// 系统消息
            // System messages carry no ID, so the detail screen gets the title, content and time
            // copied into sysId.
            String title = sysId.get(position - 1).getTitle();
            String content = sysId.get(position - 1).getContent();
            String time = sysId.get(position - 1).getPuTime();
            Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("time", time);
            getActivity().startActivity(intent);
            // Slides the new screen in from the side.
            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }

    }

}
