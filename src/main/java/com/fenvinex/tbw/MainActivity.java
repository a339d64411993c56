/*
 * Hosts the five bottom tabs of the dealer side. onCreate builds the tab fragments in a fixed
 * order: index, car, search, the IM conversation list and self. It hands them to the app's own
 * FragmentManager together with the main_content container and the main_tab bar, then selects the
 * first tab. Subclasses change tabs only through indexTab and searchTab, which run inside onCreate
 * before the manager is built.
 */
package com.fenvinex.tbw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.fenvinex.tbw.fragment.CarFragment;
import com.fenvinex.tbw.fragment.IndexFragment;
import com.fenvinex.tbw.fragment.SearchFragment;
import com.fenvinex.tbw.fragment.SelfFragment;
import com.fenvinex.tbw.manager.AppManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：B端(经销商)主页面：首页、车版、搜索、消息、我的 五个底部Tab。
 */
@ContentView(R.layout.main)
public class MainActivity extends FragmentActivity {
	private com.fenvinex.tbw.manager.FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(indexTab());
		fragments.add(new CarFragment());
		fragments.add(searchTab());
		// Reads the static IM kit that MyApplication.onCreate creates, so the application must
		// have set mIMKit before this activity starts.
		fragments.add(MyApplication.mIMKit.getConversationFragment());
		fragments.add(new SelfFragment());
		fragmentManager = new com.fenvinex.tbw.manager.FragmentManager(this, fragments,
				R.id.main_content, findViewById(R.id.main_tab), 0);
		fragmentManager.setFragment1SelectedState();
	}

	/** 首页Tab，C端换成自己的 */
	protected Fragment indexTab() {
		return new IndexFragment();
	}

	/** 搜索Tab，C端换成自己的 */
	protected Fragment searchTab() {
		return new SearchFragment();
	}

	/** 返回键退出应用：闪屏页和登录页仍在它下面，一起关闭 */
	@Override
	public void onBackPressed() {
		AppManager.getAppManager().finishAllActivity();
	}
}
