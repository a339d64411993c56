/*
 * Shows the signed-in user's friends as a pull-to-refresh list grouped by the first letter of each
 * name, with a side letter bar for jumping between groups. initData wires the views and calls
 * getFriendList. The response callback of getFriendList rebuilds friendList, sorts it through
 * sortList into newfriendList and hands that list to the adapter. newfriendList is shared by the
 * adapter and the item clicks, so the two must stay in step. When the screen is started with a
 * p2p_friend extra it works as a picker: tapping a friend reports that friend back and closes the
 * screen. Otherwise tapping opens a chat with that friend.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.MyApplication;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.ContactsAdapter;
import com.fenvinex.tbw.albc.ChattingOperationCustomSample;
import com.fenvinex.tbw.bean.CarEntity;
import com.fenvinex.tbw.bean.FriendJson;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.GsonUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.util.letters.CharacterParser;
import com.fenvinex.tbw.util.letters.FriendPinyinComparator;
import com.fenvinex.tbw.view.LetterView;
import com.fenvinex.tbw.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_friendband)
public class ContactsActivity extends BaseActivity implements LetterView.LetterOnTouchCallBack, ContactsAdapter.CheckedCallBack, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mPullScrollView;
    private final String Tag = BrandActivity.class.getSimpleName();
    @ViewInject(R.id.brand_Titles)
    private TitleBar titleBar;
    @ViewInject(R.id.letter_views)
    private LetterView letterView;
    @ViewInject(R.id.letter_tvs)
    private TextView letterTV;
    private ListView contactsListView;
    private ContactsAdapter adapter;
    @ViewInject(R.id.chat_newFriends)
    private RelativeLayout chat_newFriend;
    @ViewInject(R.id.chat_allchats)
    private RelativeLayout chat_allchat;
    private CharacterParser characterParser;
    /**
     * Holds friends as parsed from the last response, before sorting; sortList sorts it in place,
     * so afterwards it is in the same order as newfriendList.
     */
    private List<FriendJson> friendList = new ArrayList<FriendJson>();
    /**
     * Sorted list that the adapter shows; item clicks index into it, so it must match what the
     * adapter displays.
     */
    private List<FriendJson> newfriendList = new ArrayList<FriendJson>();
    private int count = 0;
    /**
     * Non-null only when the launching intent carries a p2p_friend extra; it switches the screen
     * into picker mode.
     */
    private String p2p_friend;


    @Override
    public void onClick(View v) {
        // Only the back button and the new-friends entry are handled here; other clicks fall
        // through with no action.
        switch (v.getId()) {
            case R.id.title_Back:
                onBackPressed();
                break;
            case R.id.chat_newFriends:
                Intent intent = new Intent(ContactsActivity.this, NewFriendListActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void initView() {
        mPullScrollView = (PullToRefreshListView) findViewById(R.id.brandSelect_lvs);
        // The pull-to-refresh wrapper owns the real ListView; the adapter, item clicks and
        // letter-bar selection all go to this inner list.
        contactsListView = mPullScrollView.getRefreshableView();
        titleBar.setBack(this);
        titleBar.setTitle("联系人");
        chat_newFriend.setVisibility(View.VISIBLE);
        chat_allchat.setOnClickListener(this);
        chat_newFriend.setOnClickListener(this);
    }

    @Override
    public void initData() {
        p2p_friend = getIntent().getStringExtra("p2p_friend");
        if (p2p_friend != null) {
            chat_newFriend.setVisibility(View.GONE);
        }
        // Starts the request; the list is rebuilt again inside its response callback, so the next
        // line adds whatever friendList holds at this moment.
        getFriendList();
        newfriendList.addAll(sortList(friendList));

        // 设置右侧[A-Z]快速导航栏触摸监听
        letterView.setTextView(letterTV);
        adapter = new ContactsAdapter(this);
        contactsListView.setAdapter(adapter);
        adapter.setCallBack(this);
        letterView.setOnLetterCallBack(this);
        // BOTH enables pull-down and pull-up; the header proxy (true, false) and the footer proxy
        // (false, true) get separate labels below.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        mPullScrollView.getLoadingLayoutProxy(true, false).
                setLastUpdatedLabel("下拉刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).
                setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).
                setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).
                setReleaseLabel("放开以刷新");
        mPullScrollView.getLoadingLayoutProxy(false, true).
                setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).
                setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        // 设置ListView的Item点击事件
        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions count the list's header row, so position minus one indexes
                // newfriendList; e.g. tapping the first friend at position 1 reads index 0. In
                // picker mode the friend goes to the static selectContactListener with the value 3
                // and the screen closes.
                if (p2p_friend != null) {
                    ChattingOperationCustomSample.selectContactListener.onSelectCompleted(newfriendList.get(position - 1), 3);
                    finish();
                } else {
                    // Outside picker mode the IM kit builds a chat intent from the friend's user
                    // ID.
                    Intent intent = MyApplication.mIMKit
                            .getChattingActivityIntent(newfriendList.get(position - 1).getFriendUserID());
                    startActivity(intent);

                }
            }
        });
    }

    // 为了给letterListView排序而服务
    private List<FriendJson> sortList(List<FriendJson> list) {
        // Gives each friend a group key rName taken from the first letter of the name's pinyin,
        // then sorts the same list in place and returns it, so the caller's list changes too. E.g.
        // a name whose pinyin starts with 'z' gets 'Z', and one starting with a digit gets '#'.
        characterParser = CharacterParser.getInstance();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            try {
                //获取名字的拼音
                String pinyin = characterParser.getSelling(list.get(i).getName());
                //截取首字母
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // rName is first set to the full name, then always overwritten by one of the two
                // branches below.
                list.get(i).setrName(list.get(i).getName());
                // Only a single ASCII capital letter counts as a group; anything else, such as a
                // digit or symbol, goes to '#'.
                if (sortString.matches("[A-Z]")) {
                    list.get(i).setrName(sortString.toUpperCase());
                } else {
                    list.get(i).setrName("#");
                }
            } catch (Exception e) {
                //当出现异常时，添加默认分组'#'
                list.get(i).setrName("#");
            }

        }
        Collections.sort(list, new FriendPinyinComparator());
        return list;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = adapter.getPositionForSection(s.charAt(0));
        // getPositionForSection returns -1 when no friend falls under the touched letter, and then
        // the list does not move. The header count is added because adapter positions start below
        // the list's header rows.
        if (position != -1) {
            contactsListView.setSelection(position + contactsListView.getHeaderViewsCount());
        }

    }

    @Override
    public void setChecked(int position) {
        // Flips the selected flag of the item at this position, then notifies the adapter so the
        // list shows the change.
        if (((CarEntity) adapter.getItem(position)).getIsSelected()) {
            ((CarEntity) adapter.getItem(position)).setSelected(false);
        } else {
            ((CarEntity) adapter.getItem(position)).setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void getFriendList() {
        // Without a connection no request is sent and only a toast is shown; the current list
        // stays as it is.
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil http = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String remote) {
                    System.out.println("jkjasdh" + remote);
                    // A null parse result or missing data leaves both lists untouched.
                    FriendJson friendJson = GsonUtils.jsonToBean(remote, FriendJson.class);
                    if (friendJson != null && friendJson.data != null) {
                        friendList.clear();
                        for (int i = 0; i < friendJson.data.size(); i++) {
                            // Each entry's Remark becomes the display name that sortList groups
                            // and sorts by.
                            String Friendname = friendJson.data.get(i).Remark;
                            String FriendUserID = friendJson.data.get(i).FriendUserID;
                            String IConUrl = friendJson.data.get(i).ICONUrl;
                            FriendJson friendres = new FriendJson();
                            friendres.setName(Friendname);
                            friendres.setFriendUserID(FriendUserID);
                            friendres.setICONUrl(IConUrl);
                            friendList.add(friendres);
                        }
                        // newfriendList is cleared before refilling, so a repeated response
                        // replaces the list instead of appending to it.
                        newfriendList.clear();
                        newfriendList.addAll(sortList(friendList));
                        letterView.setTextView(letterTV);
                        // The adapter receives the freshly sorted list, which keeps display order
                        // equal to the indices used by item clicks.
                        adapter.upDateRes(newfriendList);
                    }
                }
            });
            String url = "http://service.example:9004/WebService/TBMessage.ashx?action=OpenimUserFriends";
            Map<String, String> params = new HashMap<String, String>();
            try {
                // The user ID comes from the stored "uid" value; any exception while building or
                // sending the request is only printed.
                params.put("Userid", SPManager.getString(this, "uid", null));
                http.postRequest(url, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down reruns initData, which fetches again and also rebuilds the adapter and
        // listeners.
        initData();
        // The handler closes the refresh indicator after a fixed 500 ms, whether or not the
        // response has arrived.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is acted on: it ends the pull-to-refresh animation.
            switch (msg.what) {
                case 1:
                    mPullScrollView.onRefreshComplete();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

}
