/*
 * Single-field entry screen for commercial insurance. The title bar's right button returns the
 * non-empty text to the caller with RESULT_OK under the extra "BsavecompPrise". The back button
 * finishes without setting a result.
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

/**
 * 车辆商业保险
 * 
 * 
 */
@ContentView(R.layout.sendcarprise_item)
public class SaveComPriseActivity extends BaseActivity {

	@ViewInject(R.id.carPrise_titleBar)
	private TitleBar titleBar;
	@ViewInject(R.id.carPrise_edit)
	private EditText edit;

	@Override
	public void initView() {
		titleBar.setOnClickListener(this);
		titleBar.setRightClicked("确定", this);
		titleBar.setBack(this);
		titleBar.setTitle("商业保险");
		edit.setHint("请输入商业保险");
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Back:// 如果点击返回
			this.finish();
			break;
		case R.id.title_Right:
			String info = edit.getText().toString();
			// Empty input keeps the screen open; text made only of spaces is not equal to "" and
			// is accepted.
			if (info.equals("")) {
				Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				// The launching intent is reused as the result data, so any extras it arrived with
				// travel back alongside the entered text.
				Intent intent = getIntent();
				intent.putExtra("BsavecompPrise", info);
				setResult(RESULT_OK, intent);
				finish();
			}

			break;

		default:
			break;
		}
	}
}
