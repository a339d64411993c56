/*
 * Collects one free-text value and returns it to the calling activity. The xUtils annotations bind
 * the layout and views, then initView wires the back and confirm buttons to onClick and initData
 * sets the title and hint. Empty input shows a long toast and keeps the screen open. Otherwise the
 * text is stored in the launching intent under the key "time" and returned with RESULT_OK.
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
public class UserfulTimeActivity extends BaseActivity {
	@ViewInject(R.id.price_back)
	private LinearLayout back;
	@ViewInject(R.id.price_title)
	private TextView title;
	@ViewInject(R.id.price_sure)
	private TextView sure;
	@ViewInject(R.id.price_edit)
	private EditText edit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.price_back:
			onBackPressed();
			break;
		// 提交
		case R.id.price_sure:
			String time = edit.getText().toString();
			if (time==null||time.equals("")) {
				Toast.makeText(this, "报价有效期不能为空，请输入", Toast.LENGTH_LONG).show();
				break;
			}
			getIntent();
			Intent intent=getIntent();
			Bundle bundle=new Bundle();
			bundle.putString("time",time );
			intent.putExtras(bundle);
			// The result is set before onBackPressed so that it is already in place when the
			// activity finishes.
			setResult(RESULT_OK,intent);
			onBackPressed();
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
		title.setText("报价有效期");
		edit.setHint("   请输入报价有效期");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
