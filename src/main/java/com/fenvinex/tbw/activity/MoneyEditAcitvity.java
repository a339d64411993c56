/*
 * Asks for a price in 万元 and returns it as typed under "money" with RESULT_OK once it passes a
 * decimal-format check and is greater than zero. A clear button appears after any text change and
 * hides again when it is pressed; back leaves with the slide-right animation.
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

@ContentView(R.layout.sendcarprise_item)
public class MoneyEditAcitvity extends BaseActivity implements TextWatcher {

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
                // setText fires afterTextChanged, which makes the button visible again, so hiding
                // it has to come after this line.
                edit.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.title_Back:

                onBackPressed();
                break;

            case R.id.title_Right:
                String info = edit.getText().toString();
                if (!info.equals("") && info != null) {
                    boolean isMoneyType = info
                            .matches("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,10})?$");
                    if (isMoneyType) {
                        double s = Double.parseDouble(info);
                        // Rejects inputs such as "0" or "0.00", which match the pattern but parse
                        // to zero.
                        if (s > 0) {
                            Intent intent = getIntent();
                            // Returns the original text, not the parsed double, so "5." reaches
                            // the caller unchanged.
                            intent.putExtra("money", info);

                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(this, "格式不对", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "格式不对", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MoneyEditAcitvity.this, "内容不能为空！",
                            Toast.LENGTH_SHORT).show();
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
        titleBar.setTitle("价格");
        edit.setHint("请输入价格(单位：万元)");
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
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including one that leaves the field empty.
        clear.setVisibility(View.VISIBLE);
    }
}
