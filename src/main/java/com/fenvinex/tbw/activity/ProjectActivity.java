/*
 * Screen that only shows the activity_project layout; it registers no listeners and loads no data,
 * so any click falls to the default case.
 */
package com.fenvinex.tbw.activity;

import android.view.View;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_project)
public class ProjectActivity extends BaseActivity {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		
	}

}
