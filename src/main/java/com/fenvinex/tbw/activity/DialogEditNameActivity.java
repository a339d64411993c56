/*
 * A dialog-style activity edits a friend's nickname and saves it on the server before returning
 * it. initView prefills the field from the "nichen" extra and keeps the "user_account" and
 * "friend_account" extras. Confirm requires a non-empty trimmed name and then calls remark(),
 * which posts the current user's "uid" preference, the friend id and the new name. Only when the
 * server replies with a non-null result does the callback return the name under EDIT_NAME_NAME
 * with RESULT_OK and close the dialog. Quit returns 10000.
 */
package com.fenvinex.tbw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.dialog_my_personinfo_editname)
public class DialogEditNameActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.btn_dialog_ask_quit)
    private Button btn_dialog_ask_quit;
    @ViewInject(R.id.btn_dialog_ask_ok)
    private Button btn_dialog_ask_ok;
    @ViewInject(R.id.price_pattern_error)
    private TextView price_pattern_error;
    @ViewInject(R.id.ib_dialog_editname_clear)
    private Button ib_dialog_editname_clear;
    @ViewInject(R.id.name_null_error)
    private TextView name_null_error;
    @ViewInject(R.id.et_dialog_editname)
    private EditText et_dialog_editname;
    @ViewInject(R.id.set_remark)
    private TextView set_remark;
    private String name;
    public static final String EDIT_NAME_NAME = "EDIT_NAME_NAME";
    private String friend_id;
    private String user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // equals is called on each of the three extras, so the caller must put all three, using an
        // empty string when there is no value to pass.
        if (!intent.getStringExtra("nichen").equals("")) {
            et_dialog_editname.setText(intent.getStringExtra("nichen"));
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
        }
        if (!intent.getStringExtra("user_account").equals("")) {
            user_id=intent.getStringExtra("user_account");

        }
        if (!intent.getStringExtra("friend_account").equals("")) {
            // friend_id is sent as FriendUserID in remark(); when the extra is empty it stays
            // null.
            friend_id=intent.getStringExtra("friend_account");

        }
        btn_dialog_ask_quit.setOnClickListener(this);
        ib_dialog_editname_clear.setOnClickListener(this);
        btn_dialog_ask_ok.setOnClickListener(this);
        et_dialog_editname.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_dialog_editname_clear:
                et_dialog_editname.setText("");
                // Hidden after the clear because the setText("") above fires afterTextChanged,
                // which shows the button again.
                ib_dialog_editname_clear.setVisibility(View.GONE);
                break;
            case R.id.btn_dialog_ask_quit:
                Intent intent = new Intent();
                // Custom result code 10000 marks a quit, as opposed to RESULT_OK for a saved
                // nickname.
                setResult(10000, intent);
                onBackPressed();
                break;

            case R.id.btn_dialog_ask_ok:
                //保存数据
                //首先验证是否为空
                name = et_dialog_editname.getText().toString().trim();
                // There is no minimum length here. The dialog stays open until the server answers.
                if (!TextUtils.isEmpty(name)) {
                    remark();
                } else {
                    name_null_error.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;
        }
    }

    private void remark() {

        // The request is only built when a connection is present; otherwise a toast asks the user
        // to check the network and nothing is sent.
        if (NetWorkUtils.isConnected(DialogEditNameActivity.this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    System.out.println("得到好友的详情" + result);
                    // name still holds the value trimmed at the click, and this is what gets
                    // returned. A null result leaves the dialog open with no message.
                    if (result!=null){
                        Intent data = new Intent();
                        data.putExtra(EDIT_NAME_NAME, name);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                }
            });
            // An exception thrown while building or posting the request is caught and dropped, so
            // the dialog then stays open and shows no message.
            try {
                String url = "http://service.example:9004/WebService/TBMessage.ashx?action=OpenimFriendUpdate";
                Map<String, String> map = new HashMap<String, String>();
                // The user id comes from the saved "uid" preference and is null if that preference
                // is missing.
                map.put("UserID", SPManager.getString(this, "uid",null));
                map.put("FriendUserID", friend_id);
                map.put("NickName", name);
                util.postRequest(url, map);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(DialogEditNameActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }


    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No transition override here, so the exit uses the default animation.
        finish();
    }
}
