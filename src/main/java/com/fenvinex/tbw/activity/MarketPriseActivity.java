/*
 * Lets the user type a market price and hands it back to the screen that started this one. The
 * title bar's back button simply finishes, while its right-hand "确定" button returns the text under
 * "BmarketPrise" with RESULT_OK, refusing empty input.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.view.TitleBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sendcarprise_item)
public class MarketPriseActivity extends BaseActivity {

    @ViewInject(R.id.carPrise_titleBar)
    private TitleBar titleBar;
    @ViewInject(R.id.carPrise_edit)
    private EditText edit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_Back:

                finish();
                break;

            case R.id.title_Right:
                String info = edit.getText().toString();
                // Only emptiness is checked; any other text, such as "abc", is returned unchanged.
                if (info.equals("")) {
                    Toast.makeText(MarketPriseActivity.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The starting intent is reused as the result, so the caller also gets back
                    // every extra it originally passed in.
                    Intent intent = getIntent();
                    intent.putExtra("BmarketPrise", info);
                    setResult(RESULT_OK, intent);
                    finish();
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
        titleBar.setTitle("市场行情价");
        edit.setHint("请输入市场行情价");
    }

    @Override
    public void initData() {

    }

}
