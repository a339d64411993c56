/*
 * Collects a custom exterior colour name and passes it on together with a colour chosen on another
 * screen. A non-empty entry is kept in the field color, a flag is written to shared preferences,
 * and ChooseOutColorActivity is opened for a result. When that screen answers, its value and the
 * typed text are copied into the launching intent, set as this screen's result, and the screen
 * closes. The caller therefore receives both values in one result.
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
import com.fenvinex.tbw.manager.SPManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述: 自定义外观颜色页面
 */
@SuppressWarnings("rawtypes")
@ContentView(R.layout.zidingyi)
public class SendCarCustomActivity extends BaseActivity {

    /**
     * Request code given to startActivityForResult and matched again in onActivityResult; its
     * value is 1.
     */
    private static final int customColor = 1;
    /**
     * These hold the values returned under "outColor" and "customColor". They are only copied into
     * the outgoing result.
     */
    private String outColor, customOutColor;
    @ViewInject(R.id.custom1_back)
    private LinearLayout back;
    @ViewInject(R.id.custom1_edit)
    private EditText edit;
    @ViewInject(R.id.custom1_sure)
    private TextView sure;
    /**
     * Set on each confirm tap that has text, and sent back beside whichever colour the picker
     * returns.
     */
    private String color;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom1_back:
                onBackPressed();
                break;

            case R.id.custom1_sure:
                color = edit.getText().toString();
                if (!color.equals("") && color != null) {
                    // The flag is stored as the string "1" before the picker opens, so it is
                    // already written if the picker returns nothing.
                    SPManager.saveString(this, "isCustomColor", "1");
                    Intent intent5 = new Intent(this, ChooseOutColorActivity.class);
                    startActivityForResult(intent5, customColor);
                } else {
                    Toast.makeText(this, "自定义颜色不能为空，请输入", Toast.LENGTH_LONG).show();
                }
                break;
            default:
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
        // overridePendingTransition only affects the exit when it directly follows finish, so the
        // slide-right animation replaces the default one.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on the result code first. Code 2 carries "outColor" and is accepted
        // only for request customColor; code 20 carries "customColor" for any request. They are
        // answered with codes 1 and 3. Any other code, such as a cancel, leaves this screen open
        // and sets no result.
        switch (resultCode) {
            case 2:
                switch (requestCode) {
                    case customColor:
                        outColor = data.getExtras().getString("outColor");
                        // The intent that started this screen is reused as the result, so the
                        // extras are added onto it before it goes back.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("outColor", outColor);
                        bundle.putString("color", color);
                        intent.putExtras(bundle);
                        setResult(1, intent);

                        onBackPressed();
                        break;
                }
                break;

            case 20:
                customOutColor = data.getExtras().getString("customColor");
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("customColor", customOutColor);
                bundle.putString("color", color);
                intent.putExtras(bundle);
                setResult(3, intent);
                onBackPressed();
                break;
        }
    }
}
