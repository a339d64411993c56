/*
 * Shows the deposit-guarantee notice page; its only action is the back button, which finishes the
 * page with the slide-right animation.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 查看定金保价单须知
 * 
 * 
 */
@ContentView(R.layout.activity_illustrate)
public class OrderIssustrateActivity extends BaseActivity {
	@ViewInject(R.id.illustrate_back)
	private LinearLayout back;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.illustrate_back:
			this.onBackPressed();
			break;
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// The back listener is set here in initData; initView is left empty.
		back.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
