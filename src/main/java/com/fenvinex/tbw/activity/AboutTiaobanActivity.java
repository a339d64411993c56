/*
 * Shows one of two web pages in a WebView, chosen by the integer "about" extra that initView reads
 * before initData loads the page. A value of 1 sets the title and loads the agreement page, while
 * any other value loads the about page, including a missing extra, which reads as 0. The inner
 * client keeps followed links inside the same WebView, and the back row closes the screen with a
 * slide animation.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_taoban)
public class AboutTiaobanActivity extends BaseActivity {

	@ViewInject(R.id.abut_title)
	private TextView title;
	@ViewInject(R.id.ll_my_set_about_back)
	private LinearLayout ll_my_set_about_back;
	@ViewInject(R.id.about_webView)
	private WebView webView;
	
	/**
	 * Page selector copied from the "about" extra; only the value 1 is treated specially.
	 */
	int abouts;
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_my_set_about_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		abouts=getIntent().getIntExtra("about", 0);
		ll_my_set_about_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// JavaScript is switched on before either page loads, so scripts on both pages run.
		webView.getSettings().setJavaScriptEnabled(true);
		if(abouts==1){
			title.setText("用户协议");
			webView.loadUrl("http://203.0.113.10:9000/WebMobile/TBAgreement.html");
		}else{
			webView.loadUrl("http://203.0.113.10:9000/WebMobile/AboutWeTB.html");
		}
		webView.setWebViewClient(new WebViewClient());
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	/**
	 * Returning true after loadUrl marks the URL as handled here, so tapped links open in this
	 * view rather than leaving the app.
	 */
	private class  WebViewClient extends android.webkit.WebViewClient{
		//显示网页
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,String url) {
			view.loadUrl(url);
			return true;
		}
	}




}
