/*
 * Asks for a company name and hands it back to the calling screen. Confirm returns the typed text
 * under "company_Comment" with RESULT_OK. Cancel finishes without setting a result, so the caller
 * gets RESULT_CANCELED and no data.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_company_name)
public class CompanyNameActivity extends BaseActivity {

	@ViewInject(R.id.company_CommentEt)
	private EditText comment;

	@ViewInject(R.id.company_Cancel)
	private Button cancel;// 取消

	@ViewInject(R.id.company_Ensure)
	private Button ensure;// 确定
	private final String TAG = CompanyNameActivity.class.getSimpleName();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_Ensure:
			// The text is returned exactly as typed, including an empty string.
			String info = comment.getText().toString();
			Log.e(TAG, info);
			Intent intent = new Intent();
			intent.putExtra("company_Comment", info);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.company_Cancel:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void initView() {
		// Both buttons route to onClick, which tells them apart by view ID.
		ensure.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

}
