/*
 * Lets the user pick one of four business types from tappable rows and hands the choice back to
 * the activity that started it for a result. initView registers this activity as the click
 * listener for all four rows. onClick maps the tapped row's id to a fixed label, returns it under
 * "BuessnessTpye" with RESULT_OK and closes the screen.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_buesstype)
public class BussnessTypeActivity extends BaseActivity {
	@ViewInject(R.id.buess_ReBuess)
	private RelativeLayout buess;
	@ViewInject(R.id.buess_4Sshop)
	private RelativeLayout shop;
	@ViewInject(R.id.buess_ShowRoom)
	private RelativeLayout showRoom;
	@ViewInject(R.id.buess_Wholesaler)
	private RelativeLayout wholesaler;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buess_4Sshop:
			// The intent only carries the result: it goes to setResult, not startActivity, so
			// naming PersonalInfoActivity here does not launch anything.
			Intent intent = new Intent(this, PersonalInfoActivity.class);
			intent.putExtra("BuessnessTpye","4S");
			setResult(RESULT_OK, intent);
			this.finish();
			break;	
		case R.id.buess_ReBuess:
			Intent intent1 = new Intent(this, PersonalInfoActivity.class);
			intent1.putExtra("BuessnessTpye","资源商");
			setResult(RESULT_OK, intent1);
			this.finish();
			break;
		case R.id.buess_ShowRoom:
			Intent intent2 = new Intent(this, PersonalInfoActivity.class);
			intent2.putExtra("BuessnessTpye","综合展厅");
			setResult(RESULT_OK, intent2);
			this.finish();
			break;
		case R.id.buess_Wholesaler:
			Intent intent3 = new Intent(this, PersonalInfoActivity.class);
			intent3.putExtra("BuessnessTpye","港口批发商");
			setResult(RESULT_OK, intent3);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		shop.setOnClickListener(this);
		buess.setOnClickListener(this);
		showRoom.setOnClickListener(this);
		wholesaler.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

}
