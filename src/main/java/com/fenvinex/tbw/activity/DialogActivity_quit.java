/*
 * Confirms logout in a dialog-styled screen. One button just closes the screen with a slide
 * animation. The other asks the IM kit's login service to log out. On success it removes the
 * stored "type" and "uid" values, resets the app's auto-login state to idle, closes the activities
 * tracked by AppManager and opens LoginActivity. A failed logout only shows the error text and
 * leaves the session in place.
 */
package com.fenvinex.tbw.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.fenvinex.tbw.MyApplication;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.manager.AppManager;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 退出登录之dialog
 */
public class DialogActivity_quit extends Activity implements View.OnClickListener {

	@ViewInject(R.id.ll_dialog_callme_call)
	private LinearLayout ll_call;
	@ViewInject(R.id.ll_dialog_callme_cancle)
	private LinearLayout ll_cancle;
	@ViewInject(R.id.tv_dialog_callme_tel)
	private TextView tv_tel;


	private ActivityManager aManager;
	private SharedPreferences prefs = null;
	private SPManager sp;
	@ViewInject(R.id.quit_sure)
	private TextView quit_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is no @ContentView here, so the layout is set by hand before ViewUtils.inject
		// fills the @ViewInject fields; injecting first would find no views.
		setContentView(R.layout.dialog_qiute_log);
		ViewUtils.inject(this);
		prefs = getPreferences(MODE_PRIVATE);
		//初始化组件
		aManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ll_call.setOnClickListener(this);
		ll_cancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Despite its id, this view only dismisses the dialog without logging out.
			case R.id.ll_dialog_callme_call:
				finish();
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
				break;
			// This view is the one that starts the logout.
			case R.id.ll_dialog_callme_cancle:
				logout();
				break;
		}
	}

	public void logout() {
		final IYWLoginService mLoginService = MyApplication.mIMKit.getLoginService();//获取登录服务
		mLoginService.logout(new IWxCallback() {
			@Override
			public void onSuccess(Object... objects) {
				SPManager.remove(DialogActivity_quit.this, "type");
				SPManager.remove(DialogActivity_quit.this, "uid");
				MyApplication.getInstance().setAutoLoginState(YWLoginState.idle);
				// Tracked activities are closed before LoginActivity is opened.
				AppManager.getAppManager().finishAllActivity();
				StartActivityUtils.jump(DialogActivity_quit.this, LoginActivity.class, true);
			}

			@Override
			public void onProgress(int i) {

			}

			@Override
			public void onError(int i, String s) {
				// The error code is ignored; only the message is shown.
				Toast.makeText(DialogActivity_quit.this, s, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
