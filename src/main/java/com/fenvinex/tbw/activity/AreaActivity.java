/*
 * Inflates the area layout only; the click handler and both init hooks are empty, so nothing is
 * wired or loaded.
 */
package com.fenvinex.tbw.activity;

import android.view.View;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_area)
public class AreaActivity extends BaseActivity{

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		
	}

}
