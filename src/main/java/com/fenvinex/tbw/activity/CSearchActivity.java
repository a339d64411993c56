package com.fenvinex.tbw.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.fragment.CSearchFragment;
import com.fenvinex.tbw.manager.AppManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * This extends FragmentActivity rather than BaseActivity. It therefore registers itself with
 * AppManager and injects its own views.
 */
@ContentView(R.layout.c_searchactivity)
public class CSearchActivity extends FragmentActivity{
	private CSearchFragment fragment;
	private FragmentManager fm;
	private CSearchFragment cSearchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before the content view is set. ViewUtils.inject sets
		// that content from @ContentView, so inject must stay after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		// Recreated (e.g. after a rotation), the activity gets its search fragment back from the
		// saved state; adding another would lay a second one over it.
		if (savedInstanceState == null) {
			initView();
		}
	}
	
	private void initView(){
		fm = getSupportFragmentManager();
		FragmentTransaction tran = fm.beginTransaction();
		fragment = new CSearchFragment();
		// The search fragment fills container_CSearch, which must exist in c_searchactivity.
		tran.add(R.id.container_CSearch, fragment);
		tran.commit();
	}

}
