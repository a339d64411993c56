/*
 * Searches for users by keyword as the user types and lists the matches, each with a mark that can
 * be set once. Each text change runs afterTextChanged, which bumps searchNo and empties the list.
 * For non-empty text it also calls downLoadData, which posts the keyword and the stored uid. The
 * response callback fills the adapter only if searchNo still equals the value it captured, so only
 * the latest keyword's answer is shown. Pressing anywhere outside the focused EditText hides the
 * soft keyboard. setChecked is registered as the adapter's callback for marking a row.
 */
package com.fenvinex.tbw.activity;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.BrandLvAdapter;
import com.fenvinex.tbw.adapter.KeyFriendAdapter;
import com.fenvinex.tbw.bean.KeyFriendEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.GsonUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.search_friend)
public class SearchFriendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, BrandLvAdapter.CheckedCallBack {

    private final String TAG = SearchFriendActivity.class.getSimpleName();

    private AutoCompleteTextView edit;//输入框
    private TextView cancle_search;//取消搜索
    private Button clear;//清楚文本
    private ListView friend_listView;//显示搜索结果
    /**
     * Shared result list: afterTextChanged clears it, the response callback appends to it, and the
     * same list object is handed to the adapter.
     */
    private List<KeyFriendEntity.Data> name;
    private KeyFriendAdapter keyadapter;
    private List<String> ID;
    private List<String> list;
    private String term;
    private int searchNo;// 输入每变一次加一，只显示最后一次搜索的结果

    @Override
    public void initView() {
        cancle_search = (TextView)findViewById(R.id.cancle_search_friend);
        edit = (AutoCompleteTextView)findViewById(R.id.search_edit_friend);
        cancle_search.setOnClickListener(this);
        edit.addTextChangedListener(this);
        edit.setThreshold(1);
        clear = (Button)findViewById(R.id.search_friend_clear);
        friend_listView = (ListView)findViewById(R.id.friend_listView);
        clear.setOnClickListener(this);
        name = new ArrayList<KeyFriendEntity.Data>();
        // The adapter is built empty and gets its rows only through upDateRes and addRes.
        keyadapter = new KeyFriendAdapter(this);
        friend_listView.setAdapter(keyadapter);
        // Registers this activity so the adapter can call setChecked with a row position.
        keyadapter.setCallBack(this);
    }
    @Override
    public void initData() {

    }
    //按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_friend_clear:

                // Setting empty text fires afterTextChanged, which also empties the result list
                // and bumps searchNo.
                edit.setText("");
                break;

            case R.id.cancle_search_friend:

                onBackPressed();
                break;

        }

    }


    /**
     * 收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture is checked, so the keyboard is hidden at most once
        // per gesture.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if(isShouldHideInput(v,ev)) {
                // v is non-null here, because isShouldHideInput returns false for a null view.
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so the touched view still gets its click after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // With no focus, or focus on a view that is not an EditText, the method returns false and
        // the keyboard is left alone.
        if(v != null && (v instanceof EditText)) {
            int[] leftTop = {0,0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Bounds in window coordinates, compared with the event's window-relative x and y. For
            // example, a field at left 20, top 100, 300 wide and 50 high spans x 20..320 and y
            // 100..150. A press at (200,120) keeps the keyboard; a press at (200,300) hides it.
            // The comparisons are strict, so a press exactly on an edge counts as outside.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {

        // A view detached from any window has a null token, so there is nothing to hide.
        if(token != null) {

            InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 请求数据
     */
    public void downLoadData() {
        // Offline, no request is made and only a toast is shown; the list stays as
        // afterTextChanged left it.
        if (NetWorkUtils.isConnected(this)) {

            // Captures the search number for this request. Typing "a" then "ab" gives requests
            // numbered 1 and 2. If the answer for 1 arrives after the second keystroke, 1 != 2, so
            // it is dropped.
            final int no = searchNo;
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String result) {

                    if (no != searchNo) {
                        return;// 输入已变，丢弃旧关键字的结果
                    }

                    KeyFriendEntity friendname = GsonUtils.jsonToBean(result, KeyFriendEntity.class);
                    // Every item in the response is appended to name, and the whole list is then
                    // given to the adapter. An empty data list, or a failed or unreadable answer,
                    // shows a toast instead.
                    if(friendname != null && friendname.data != null && friendname.data.size()!=0){
                        for (int i = 0; i < friendname.data.size(); i++) {
                            name.add(friendname.data.get(i));
                        }
                        // name was cleared when this search started, so it holds only this
                        // answer's items when passed to the adapter.
                        keyadapter.addRes(name);

                    }else {
                        Toast.makeText(SearchFriendActivity.this, "没有相关人员", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            try {
                String url = "http://www.im-service.example:9004/WebService/TBMessage.ashx?action=OpenimUserSearch";
                Map<String, String> map = new HashMap<String, String>();
                System.out.println(edit.getText().toString());
                // The user id comes from shared preferences and is null if it was never saved.
                map.put("Userid", SPManager.getString(this, "uid", null));
                // The keyword is read at send time, which is the same text whose change set
                // searchNo.
                map.put("Keyword", edit.getText().toString());
                util.postRequest(url, map);

            } catch (Exception e) {
                // Any failure while building or sending the request is only printed; the user sees
                // no message.
                e.printStackTrace();
            }


        } else {

            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT)
                    .show();

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Both branches empty the result list, and answers to earlier searches are dropped. Only
        // non-empty text shows the clear button and starts a request.
        searchNo++;
        if (edit.getText().toString().length() != 0) {
            clear.setVisibility(View.VISIBLE);
            name.clear();
            // The emptied list is pushed into the adapter, then the view is redrawn, so old
            // results vanish at once while the new request runs.
            keyadapter.upDateRes(name);
            keyadapter.notifyDataSetChanged();
            downLoadData();
        } else if (edit.getText().toString().length() == 0) {
            name.clear();
            keyadapter.upDateRes(name);
            keyadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void setChecked(int position) {
        Log.e(TAG,"判断标识+----------"+((KeyFriendEntity.Data)keyadapter.getItem(position)).getNum());
        //未添加时标记为已添加
        if (!(((KeyFriendEntity.Data) keyadapter.getItem(position)).getNum())) {

                Log.e(TAG, "接收" + position);
                ((KeyFriendEntity.Data)keyadapter.getItem(position)).setNum(true);
                // Invalidating the data set makes the list redraw every row, so the new mark
                // shows.
                keyadapter.notifyDataSetInvalidated();
        }
    }
}
