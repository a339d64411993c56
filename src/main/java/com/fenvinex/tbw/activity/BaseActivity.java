/*
 * Common base for the app's activities. onCreate registers the activity with AppManager, injects
 * the layout and views, then calls initView before initData, so views exist when data code runs.
 * onDestroy removes the activity from AppManager again.
 */
package com.fenvinex.tbw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenvinex.tbw.manager.AppManager;
import com.lidroid.xutils.ViewUtils;

/**
 * 描述：Activity基类。去掉标题栏，加入AppManager，按@ContentView设置布局并注入控件，然后依次调用initView和initData。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 必须在设置布局之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	/** 初始化控件 */
	public abstract void initView();

	/** 初始化数据 */
	public abstract void initData();

	@Override
	public abstract void onClick(View v);
}
