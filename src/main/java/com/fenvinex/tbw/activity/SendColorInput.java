/*
 * Provides a text screen for a custom colour name. A non-empty entry is kept in the field color,
 * and ChooseOutColorActivity is opened for a result. The picker's answer is then sent back with
 * the typed text. Result code 2 from the picker becomes result 1 with "outColor", and code 20
 * becomes result 3 with "customColor". The activity then closes with a slide-right animation. A
 * clear button appears once the text changes and empties the field when tapped.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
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
 * 描述: 自定义颜色输入页面
 */
@SuppressWarnings({"rawtypes"})
@ContentView(R.layout.sendcarprise_item)
public class SendColorInput extends BaseActivity implements TextWatcher {
    // Captured when the right title button is tapped, before the picker opens, and returned with
    // the picker's answer.
    private String color;
    @ViewInject(R.id.carPrise_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.carPrise_edit)
    private EditText edit;
    @ViewInject(R.id.title_clear)
    private Button clear;
    private String outColor;
    // Values returned by the picker, kept only to be copied into this screen's result.
    private String customOutColor;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_clear:
                edit.setText("");
                // setText("") above triggers afterTextChanged, which shows this button. Hiding it
                // after that call, in this order, leaves it hidden.
                clear.setVisibility(View.GONE);
                break;

            case R.id.title_Back:
                onBackPressed();
                break;

            case R.id.title_Right:
                color = edit.getText().toString();
                // Unlike SendCarCustomActivity, no isCustomColor flag is written before the picker
                // opens.
                if (!color.equals("") && color != null) {
                    Intent intent5 = new Intent(this, ChooseOutColorActivity.class);
                    // Request code 1 is the only one the inner switch in onActivityResult accepts
                    // for result code 2.
                    startActivityForResult(intent5, 1);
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
        titleBar.setTitle("自定义颜色");
        edit.setHint("请输入自定义颜色");
        clear.setOnClickListener(this);
        // This screen is its own TextWatcher; only afterTextChanged does any work.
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
        // Any change, including deleting back to empty, makes the button visible. Only a tap on it
        // hides it again.
        clear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than 2 and 20 set no result and keep this screen open.
        switch (resultCode) {
            case 2:
                switch (requestCode) {
                    case 1:
                        outColor = data.getExtras().getString("outColor");
                        // The launching intent is reused as the result, so these extras are added
                        // onto it.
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
