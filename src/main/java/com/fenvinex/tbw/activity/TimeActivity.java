/*
 * Provides a text screen for a validity period. It accepts only a positive whole number without
 * leading zeros. It sends that number back as the "time" extra with RESULT_OK and closes. The
 * clear button and the back key behave as on the other single-field input screens.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.view.TitleBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述: 有效期输入页面
 */
@SuppressWarnings({"rawtypes"})
@ContentView(R.layout.sendcarprise_item)
public class TimeActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.carPrise_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.carPrise_edit)
    private EditText edit;
    @ViewInject(R.id.title_clear)
    private Button clear;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_clear:
                edit.setText("");
                clear.setVisibility(View.GONE);
                break;

            case R.id.title_Back:
                onBackPressed();
                break;

            case R.id.title_Right:

                String info = edit.getText().toString();
                // The empty check comes first, so an empty field shows the "cannot be empty" toast
                // instead of the "positive integer only" one.
                if (!info.equals("") && info != null) {
                    String time1 = edit.getText().toString();
                    // The first digit must be 1-9, and any digits may follow. For example, "30"
                    // matches because the leading [1-9]* is empty, [1-9] takes 3 and [0-9]* takes
                    // 0. "05", "0", "-3" and " 7" all fail. There is no length limit.
                    if (time1.matches("^[1-9]*[1-9][0-9]*$")) {
                        // The launching intent carries the value back. The text is returned as
                        // typed, not converted to a number.
                        Intent intent = getIntent();
                        intent.putExtra("time", info);
                        setResult(RESULT_OK, intent);
                        // This closes through finish directly, so the slide-right animation set in
                        // onBackPressed does not play.
                        finish();
                    } else {
                        Toast.makeText(this, "只能输入正整数", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        titleBar.setOnClickListener(this);
        titleBar.setRightClicked("确定", this);
        titleBar.setBack(this);
        titleBar.setTitle("有效期");
        edit.setHint("请输入有效期");
        clear.setOnClickListener(this);
        edit.addTextChangedListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change makes the clear button visible, even when the text becomes empty.
        clear.setVisibility(View.VISIBLE);
    }
}
