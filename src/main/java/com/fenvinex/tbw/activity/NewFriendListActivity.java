/*
 * Shows the current user's pending friend applications in a list. initView creates an empty
 * NewFriendListAdapter and registers the activity as its CheckedCallBack. initData posts the
 * stored uid as "Userid" and hands the parsed NewFriendJson rows to the adapter. When a row is
 * checked, setChecked sets that row's num flag to true and invalidates the list so it redraws.
 * Without a connection only a toast appears and no request is sent.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.BrandLvAdapter;
import com.fenvinex.tbw.adapter.NewFriendListAdapter;
import com.fenvinex.tbw.bean.NewFriendJson;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.GsonUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_newfriend)
public class NewFriendListActivity extends BaseActivity implements BrandLvAdapter.CheckedCallBack {

    @ViewInject(R.id.ll_chat_newfriend_back)
    private LinearLayout ll_chat_newfriend_back;
    @ViewInject(R.id.newFriend_listView)
    private ListView newFriend_listView;
    private NewFriendListAdapter NewFriendAdapter;
    /**
     * Rows from the last reply that had entries; set only inside the response callback.
     */
    private List<NewFriendJson.Data> list;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat_newfriend_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        ll_chat_newfriend_back.setOnClickListener(this);
        // The adapter starts empty; rows arrive later through upDateRes when the request answers.
        NewFriendAdapter = new NewFriendListAdapter(NewFriendListActivity.this);
        newFriend_listView.setAdapter(NewFriendAdapter);
        NewFriendAdapter.setCallBack(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        getNewFriendList();
    }

    /**
     * 获取新的朋友列表
     */
    private void getNewFriendList(){
        // The connection is checked before the client is built, so offline there is no request and
        // the list keeps whatever it already shows.
        if (NetWorkUtils.isConnected(this)) {
            // 创建工具实例并回调解析JSon数据的结果
            HttpClientUtil util = new HttpClientUtil(
                    new OnGetResponseData() {

                        @Override
                        public void OnGetData(String result) {
                            System.out.println("----" + result);
                            // A null bean is skipped below and leaves the list untouched.
                            NewFriendJson newFriendJson = GsonUtils.jsonToBean(result, NewFriendJson.class);
                            if (newFriendJson != null) {
                                // The adapter is refreshed only when flag is true and data has
                                // entries, so an empty or unreadable reply leaves the current rows
                                // as they are.
                                if (newFriendJson.flag && newFriendJson.data.size()!= 0) {
                                    list = newFriendJson.data;
                                    NewFriendAdapter.upDateRes(list);
                                }
                            }

                        }
                    });
            try {
                // 定义请求url
                String url = "http://www.msg-server.example:9004/WebService/TBMessage.ashx?action=OpenimFriendApplyList";
                // 定义请求参数
                Map<String, String> map = new HashMap<String, String>();
                // null is the default passed here, so the request carries a null Userid when no
                // uid has been stored.
                map.put("Userid", SPManager.getString(NewFriendListActivity.this, "uid", null));
                // 提交到工具发起请求
                util.postRequest(url, map);
            } catch (Exception e) {
                // A failure while building or sending the request is only printed; the user sees
                // no message.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void setChecked(int position) {
        // Only a row whose num is still false is changed, so checking the same row again skips the
        // update and the redraw.
        if (!((NewFriendJson.Data) NewFriendAdapter.getItem(position)).getNum()) {
            ((NewFriendJson.Data) NewFriendAdapter.getItem(position)).setNum(true);
            // notifyDataSetInvalidated tells the ListView its data is no longer valid, and the
            // ListView rebuilds its rows.
            NewFriendAdapter.notifyDataSetInvalidated();
        }
    }

}
