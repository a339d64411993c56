/*
 * Shows one web page. initView reads the INDEXTOP extra as the URL, and initData enables
 * JavaScript and loads that URL in the WebView. The inner client keeps followed links inside the
 * same WebView.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.webkit.WebView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.view.TitleBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 首页轮播图的H5页面：在WebView中打开INDEXTOP给出的地址
 */
@ContentView(R.layout.indexh5_item)
public class IndexInfoActivityH5 extends BaseActivity {

	@ViewInject(R.id.webview)
	private WebView webView;

	@ViewInject(R.id.title_bar)
	private TitleBar titleBar;

	private String url;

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
		url = getIntent().getStringExtra("INDEXTOP");
	}

	@Override
	public void initData() {
		titleBar.setBack(this);
		titleBar.setTitle("资讯");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient());
	}

	private class WebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps navigation in this WebView instead of
			// handing the URL to an outside browser.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed has finished the activity, so the slide-left animation
		// replaces the default exit transition.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

}
