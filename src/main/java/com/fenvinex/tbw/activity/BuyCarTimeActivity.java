/*
 * Offers three choices on a dialog-styled screen and returns one of the strings "1", "3" or "7"
 * under the key "time" to the caller. Clicks on the three rows arrive at onClick, which sets the
 * result and then leaves through onBackPressed so that the slide-out animation runs.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dialog_buycartime)
public class BuyCarTimeActivity extends BaseActivity {
	@ViewInject(R.id.two)
	private LinearLayout two;
	@ViewInject(R.id.buyCar_oneMonth)
	private LinearLayout oneMonth;
	@ViewInject(R.id.threeMonth)
	private LinearLayout threeMonth;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.two:
			// Reuses the intent this activity was started with, so the caller gets back its own
			// extras plus "time".
			Intent data = getIntent();
			Bundle b = new Bundle();
			b.putString("time", "1");
			data.putExtras(b);
			// setResult has to come before the activity finishes, because a result set after
			// finishing no longer reaches the caller.
			setResult(RESULT_OK, data);
			this.onBackPressed();
			break;
		case R.id.buyCar_oneMonth:
			Intent data1 = getIntent();
			Bundle b1= new Bundle();
			b1.putString("time", "3");
			data1.putExtras(b1);
			setResult(RESULT_OK, data1);
			this.onBackPressed();
			break;
		case R.id.threeMonth:
			Intent data2 = getIntent();
			Bundle b2= new Bundle();
			b2.putString("time", "7");
			data2.putExtras(b2);
			setResult(RESULT_OK, data2);
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		two.setOnClickListener(this);
		oneMonth.setOnClickListener(this);
		threeMonth.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

}
