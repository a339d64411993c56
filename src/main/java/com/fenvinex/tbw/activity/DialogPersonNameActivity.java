/*
 * A dialog-style activity edits a person's name. initView prefills the field from the "PersonName"
 * extra, changes the label and wires the listeners. Confirm returns the trimmed, non-empty name
 * with RESULT_OK under the literal key "PERSONNAME". Quit returns result code 10000.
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

import com.fenvinex.tbw.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 修改姓名
 */
@ContentView(R.layout.dialog_my_personinfo_editname)
public class DialogPersonNameActivity extends Activity implements View.OnClickListener {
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The caller must supply the PersonName extra because equals is called on it directly; an
        // empty string leaves the field and the label as the layout sets them.
        if (!intent.getStringExtra("PersonName").equals("")) {
            et_dialog_editname.setText(intent.getStringExtra("PersonName"));
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
            set_remark.setText("姓名");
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
                // Must follow the clear, since setText("") fires afterTextChanged, which would
                // otherwise leave the button visible.
                ib_dialog_editname_clear.setVisibility(View.GONE);
                break;
            case R.id.btn_dialog_ask_quit:
                Intent intent = new Intent();
                // 10000 lets the caller tell a quit apart from a saved name (RESULT_OK).
                setResult(10000, intent);
                onBackPressed();
                break;

            case R.id.btn_dialog_ask_ok:
                //保存数据
                //首先验证是否为空
                name = et_dialog_editname.getText().toString().trim();
                // Only emptiness is checked: "  Li  " is returned as "Li", while spaces only show
                // name_null_error and keep the dialog open.
                if (!TextUtils.isEmpty(name)) {
                    Intent data = new Intent();
                    // This key differs from the EDIT_NAME_NAME key used by the other edit dialogs,
                    // so the caller has to read "PERSONNAME".
                    data.putExtra("PERSONNAME", name);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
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
            // Every edit shows the clear button again; only the clear handler hides it.
            ib_dialog_editname_clear.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
