/*
 * Reuses the price layout to ask for a phone number and return it to the caller. Confirming puts
 * the text under "mobile" in a Bundle with RESULT_OK and closes; back closes with no result, and
 * both leave through onBackPressed so the same slide-right animation plays.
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

@ContentView(R.layout.activity_price)
public class MobileActivity extends BaseActivity {

    @ViewInject(R.id.price_title)
    private TextView title;
    @ViewInject(R.id.price_back)
    private LinearLayout back;
    @ViewInject(R.id.price_edit)
    private EditText edit;
    @ViewInject(R.id.price_sure)
    private TextView sure;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price_back:
                onBackPressed();
                break;
            case R.id.price_sure:
                String mobile = edit.getText().toString();
                // Only an empty field is refused; no phone format check is made, so "123" is
                // returned as it is.
                if (mobile != null && !mobile.equals("")) {
                    Intent data = getIntent();
                    Bundle b = new Bundle();
                    b.putString("mobile", mobile);
                    data.putExtras(b);
                    // The result is set before onBackPressed so it is already recorded when the
                    // activity finishes.
                    setResult(RESULT_OK, data);
                    onBackPressed();

                } else {
                    Toast.makeText(this, "手机号码不能为空，请输入", Toast.LENGTH_LONG).show();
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
        // The layout is shared, so the title and hint are set here to turn it into a phone-number
        // form.
        title.setText("手机号码");
        edit.setHint("   请输入手机号码");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

}
