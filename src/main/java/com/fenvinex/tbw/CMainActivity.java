/*
 * Buyer-side main screen that reuses all of MainActivity's tab setup and changes only the first
 * and third tabs, through the two factory methods that MainActivity.onCreate calls.
 */
package com.fenvinex.tbw;

import android.support.v4.app.Fragment;

import com.fenvinex.tbw.fragment.CSearchFragment;
import com.fenvinex.tbw.fragment.IndexFragment_C;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 描述：C端(买家)主页面：与B端相同的五个底部Tab，首页和搜索换成C端的。
 */
@ContentView(R.layout.c_mainactivity)
public class CMainActivity extends MainActivity {

	@Override
	protected Fragment indexTab() {
		return new IndexFragment_C();
	}

	@Override
	protected Fragment searchTab() {
		return new CSearchFragment();
	}
}
