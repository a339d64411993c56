/*
 * Displays one system message whose title, time and content all arrive as string extras of the
 * starting intent. The back key closes it with a slide-right animation, and so does the title
 * bar's back button, which goes through onClick.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.view.TitleBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 系统消息详情：标题、时间、内容
 */
@ContentView(R.layout.system_messageitem)
public class SystemMessageActivity extends BaseActivity {

	@ViewInject(R.id.system_titleBar)
	private TitleBar titleBar;
	@ViewInject(R.id.system_messageTitle)
	private TextView title;
	@ViewInject(R.id.system_messaggeTime)
	private TextView time;
	@ViewInject(R.id.system_messageContent)
	private TextView content;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleBar.setTitle("系统消息");
		titleBar.setBack(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing extra gives null, and TextView shows null as empty text, so absent fields
		// appear blank rather than failing.
		title.setText(intent.getStringExtra("title"));
		time.setText(intent.getStringExtra("time"));
		content.setText(intent.getStringExtra("content"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
