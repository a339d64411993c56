/*
 * Input screen for a guide price: on confirm, non-empty text is returned to the caller under the
 * key "price" with RESULT_OK, and empty text is refused with a toast.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_price)
public class PriceActivity extends BaseActivity {

	@ViewInject(R.id.price_back)
	private LinearLayout back;
	
	@ViewInject(R.id.price_edit)
	private EditText edit;
	@ViewInject(R.id.price_sure)
	private TextView  sure;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.price_back:
			onBackPressed();
			break;
		case R.id.price_sure:
			String price = edit.getText().toString();
			// getText().toString() never returns null, so only the empty-string check matters.
			// Whitespace-only input is accepted.
			if(price!=null &&! price.equals("")){
			// Reuses the launching Intent as the result data, so any extras it carried go back
			// along with the price.
			Intent data = getIntent();
			Bundle b = new Bundle();
			b.putString("price", price);
			data.putExtras(b);
			setResult(RESULT_OK, data);
			// setResult must come before this call, because onBackPressed finishes the activity
			// and the result is delivered then.
			onBackPressed();
			}
			else {
				Toast.makeText(this, "指导价不能为空，请输入", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void initView() {
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
