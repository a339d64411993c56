/*
 * Shows one news item in a WebView with JavaScript enabled. initView builds the page address from
 * the launching intent and the stored "uid", and initData sets up the title bar and loads that
 * address, so initView has to run first.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.view.TitleBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 资讯详情
 */

@ContentView(R.layout.activity_indexinfo)
public class IndexInfoActivity extends BaseActivity {

	@ViewInject(R.id.indexInfo_webView)
	private WebView webView;

	@ViewInject(R.id.index_TitleBar)
	private TitleBar titlenar;

	private String urlIndex;

	private final String TAG = IndexInfoActivity.class.getSimpleName();

	private String url;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.title_Back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		urlIndex = intent.getStringExtra("INDEX");

		String title = intent.getStringExtra("Indexs");

		// Without an "Indexs" extra, "INDEX" is taken as a complete address and only the user
		// parameter is appended; with it, "INDEX" is a news id placed into the detail page
		// address. A null from getString is appended as the text null.
		if (title == null) {
			url = urlIndex
					+ "&&UserId="
					+ SPManager.getString(IndexInfoActivity.this, "uid", null);
		} else {
			url = "http://203.0.113.10:9000/WebMobile/NewsDetail.aspx?NewsId="
					+ urlIndex
					+ "&&UserId="
					+ SPManager.getString(IndexInfoActivity.this, "uid", null);
		}
	}

	@Override
	public void initData() {
		titlenar.setBack(this);
		titlenar.setTitle("资讯");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient());
	}

	private class WebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

}
