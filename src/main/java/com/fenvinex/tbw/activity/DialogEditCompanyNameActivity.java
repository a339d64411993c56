/*
 * A dialog-style activity lets the user edit a company name and hands the confirmed text back to
 * the activity that started it. onCreate removes the title bar, lets xUtils apply the layout and
 * fill the annotated view fields, then has initView prefill the field from the "companyName" extra
 * and register the listeners. Confirm trims the text and returns it with RESULT_OK under
 * EDIT_NAME_NAME only when it has at least 4 characters. Quit returns result code 10000 and
 * closes.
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

@ContentView(R.layout.dialog_my_personinfo_editname)
public class DialogEditCompanyNameActivity extends Activity implements View.OnClickListener {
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
    /**
     * Key of the result extra that holds the confirmed name; the caller reads the name back with
     * this key.
     */
    public static final String EDIT_NAME_NAME = "EDIT_NAME_NAME";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar feature has to be requested before any content is set, so it runs before
        // ViewUtils.inject, which applies the @ContentView layout and fills the @ViewInject
        // fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Without the extra, the field, the clear button and the set_remark label all keep what
        // the layout gives them; with it, the label reads 公司名称.
        if (intent.getStringExtra("companyName") != null) {
            et_dialog_editname.setText(intent.getStringExtra("companyName"));
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
            set_remark.setText("公司名称");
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
                // setText("") fires afterTextChanged, which makes the button visible, so hiding it
                // must come after the clear or the button would stay shown.
                ib_dialog_editname_clear.setVisibility(View.GONE);
                break;
            case R.id.btn_dialog_ask_quit:
                Intent intent = new Intent();
                // 10000 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell
                // the quit button apart from a confirmed edit.
                setResult(10000, intent);
                onBackPressed();
                break;

            case R.id.btn_dialog_ask_ok:
                //保存数据
                //首先验证是否为空
                name = et_dialog_editname.getText().toString().trim();
                // Example: "  abcd  " trims to "abcd", length 4, and is returned; "abc" shows the
                // length toast and the dialog stays open; spaces only trim to "" and show the
                // empty-name warning.
                if (!TextUtils.isEmpty(name)) {
                    if (name.length() >= 4) {
                        Intent data = new Intent();
                        data.putExtra(EDIT_NAME_NAME, name);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        Toast.makeText(this, "长度最少4位", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    name_null_error.setText("提醒：公司名称不能为空");
                    name_null_error.setVisibility(View.VISIBLE);
                }
                break;

            default:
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
            // Any edit, including one that empties the field, shows the clear button again; only
            // the clear button's own handler hides it.
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Set after finish so the slide animation applies to this activity's exit.
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
