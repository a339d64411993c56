/*
 * Edits a one-line description in a dialog-styled screen and returns it to the caller. The field
 * is pre-filled from the Description extra. OK trims the text, needs at least four characters and
 * returns the text under the same Description key with RESULT_OK. Cancel returns result code 10000
 * with no data. A clear button empties the field, and a text watcher shows the button again
 * whenever the text changes.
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 通用编辑框定界面  手动传值设置标题
 */
@ContentView(R.layout.dialog_my_personinfo_editname)
public class DialogDescriptionActivity extends Activity implements View.OnClickListener {
    /**
     * Same string as the extra key read on entry and written on return.
     */
    public static final String EDIT_NAME_NAME = "Description";
    private String user_account;

    @ViewInject(R.id.btn_dialog_ask_quit)
    private Button btn_dialog_ask_quit;

    @ViewInject(R.id.ib_dialog_editname_clear)
    private Button ib_dialog_editname_clear;

    @ViewInject(R.id.btn_dialog_ask_ok)
    private Button btn_dialog_ask_ok;

    @ViewInject(R.id.et_dialog_editname)
    private EditText et_dialog_editname;

    /**
     * 名称非法  价格非法 提醒标签
     */
    @ViewInject(R.id.name_null_error)
    private TextView name_null_error;   //名称非法提醒
    @ViewInject(R.id.price_pattern_error)//价格非法提醒
    private TextView price_pattern_error;
    @ViewInject(R.id.set_remark)
    private TextView set_remark;
    private String friend_account;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request has to precede inject, which applies the @ContentView layout;
        // Android rejects window feature requests once content is set.
        super.onCreate(savedInstanceState);
        //取消标题栏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //View注入
        ViewUtils.inject(this);
        initView();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        //获得外界设置的标题信息
        Intent intent = getIntent();
        // A Description extra is required; an empty value leaves the field blank and the label at
        // its default text.
        if (!intent.getStringExtra("Description").equals("")) {
            et_dialog_editname.setText(intent.getStringExtra("Description"));
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
            set_remark.setText("一句话描述");
        }
        btn_dialog_ask_quit.setOnClickListener(this);
        ib_dialog_editname_clear.setOnClickListener(this);
        btn_dialog_ask_ok.setOnClickListener(this);
        // Registered after the pre-fill, so setting the initial text does not run the watcher.
        et_dialog_editname.addTextChangedListener(watcher);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_ask_quit:
                Intent intent = new Intent();
                // The result is set first so that it is delivered when onBackPressed finishes the
                // activity.
                setResult(10000, intent);
                onBackPressed();
                break;
            case R.id.ib_dialog_editname_clear:
                // setText("") triggers the watcher, which would show the button, so the button is
                // hidden only afterwards.
                et_dialog_editname.setText("");
                ib_dialog_editname_clear.setVisibility(View.GONE);
                break;
            case R.id.btn_dialog_ask_ok:
                // Length is counted after trimming; e.g. " abc " trims to 3 characters and only
                // gets a toast, while "abcd" is returned.
                name = et_dialog_editname.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    if (name.length() >= 4) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("Description", name);
                        setResult(RESULT_OK, intent2);
                        finish();
                    } else {
                        Toast.makeText(this, "长度最少4位", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty description is reported in the inline label, which then stays
                    // visible until the screen closes.
                    name_null_error.setText("提醒：描述不能为空");
                    name_null_error.setVisibility(View.VISIBLE);
                }
                break;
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
            // Runs on every edit, even one that empties the field, so the clear button reappears.
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 自定义动画   消掉它将无法看到结束动画
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
