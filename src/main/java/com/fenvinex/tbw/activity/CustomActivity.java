/*
 * Lets the user type a custom color value and passes it back to the launching screen under the
 * "color" extra, with a slide animation when leaving.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 自定义颜色输入页面
 *
 */
@ContentView(R.layout.zidingyi)
public class CustomActivity extends BaseActivity {

    @ViewInject(R.id.custom1_back)
    private LinearLayout back;
    @ViewInject(R.id.custom1_sure)
    private TextView sure;
    @ViewInject(R.id.custom1_edit)
    private EditText edit;
    private static final int customColor = 0x01;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom1_back://返回键
                onBackPressed();
                break;
            case R.id.custom1_sure:
                // Only an exactly empty string is rejected; text made of spaces is passed back as
                // typed.
                String colors = edit.getText().toString();
                if (colors.equals("") || colors == null) {
                    Toast.makeText(this, "自定义颜色不能为空，请输入", Toast.LENGTH_LONG).show();
                } else {
                    // The launching intent itself is reused as the result, so its original extras
                    // return along with "color".
                    Intent data = getIntent();
                    Bundle b = new Bundle();
                    b.putString("color", colors);
                    data.putExtras(b);
                    // The result code is customColor, which is 1, not RESULT_OK, so the caller
                    // must check for 1.
                    setResult(customColor, data);
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void initView() {
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The right-slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
