/*
 * A screen collects user feedback and posts it to the server. initView wires the back row and the
 * submit button. A submit with more than 5 characters calls DownLoadData, which posts the saved
 * "uid" and "userName" preferences with the text as Question. The JSON reply is parsed with Gson
 * into FeedBackEntity, its message is shown as a toast, and the screen closes.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.FeedBackEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
@ContentView(R.layout.activity_set_feedback)
public class FeedBackActivity extends BaseActivity {

	@ViewInject(R.id.ll_my_set_feedback_return)
	private LinearLayout ll_my_set_feedback_return;
	@ViewInject(R.id.feedBack_submit)
	private TextView feedBack_submit;
	@ViewInject(R.id.feedBack_info)
	private EditText feedBack_info;

	private String info;
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_my_set_feedback_return:
			onBackPressed();
			break;
		case R.id.feedBack_submit:
			info = feedBack_info.getText().toString();
			// The length is taken untrimmed, so spaces count: "hello" (5) is rejected with a
			// toast, while "hello!" (6) is sent.
			if (info.length()>5) {
				DownLoadData();
			}else {
				Toast.makeText(this, "输入内容必须大于5个字符", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		ll_my_set_feedback_return.setOnClickListener(this);
		feedBack_submit.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}

	///WebService/TBService.ashx/?action=Feedback
	public void DownLoadData() {

		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {
				@Override
				public void OnGetData(String result) {
					// The reply is expected to be JSON that maps to FeedBackEntity; its getMsg
					// text is shown before onBackPressed closes the screen with the slide
					// animation.
					Gson gson = new Gson();
					FeedBackEntity feed = gson.fromJson(result, FeedBackEntity.class);
					Toast.makeText(FeedBackActivity.this, feed.getMsg(), Toast.LENGTH_SHORT).show();
					onBackPressed();
				}
			});
			// Any exception while building or posting the request is caught and dropped, so the
			// screen then stays open with no message.
			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=Feedback";
				Map<String, String> map = new HashMap<String, String>();
				// Both ids come from saved preferences and default to null when missing.
				map.put("UserID", SPManager.getString(this, "uid", null));
				map.put("UserName", SPManager.getString(this, "userName", null));
				map.put("Question", info);
				util.postRequest(url, map);
			} catch (Exception e) {
			}
		} else {
			// Without a connection nothing is sent, and the entered text stays in the field.
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
