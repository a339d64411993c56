/*
 * Asks for a price in a text box and returns it to the screen that started this activity. The
 * title bar's right button checks that the text is not empty, puts it as "BrealPrise" on the
 * launching intent, sets RESULT_OK and finishes. Back just finishes, with no result set.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.view.TitleBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sendcarprise_item)
public class RealPriseActivity extends BaseActivity{
	@ViewInject(R.id.carPrise_titleBar)
	private TitleBar titleBar;
	@ViewInject(R.id.carPrise_edit)
	private EditText edit;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_Back:
			onBackPressed();
			break;
		case R.id.title_Right:
			String info = edit.getText().toString();
			// Only an exact empty string is rejected; spaces alone pass.
			if(info.equals("")){
				Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			}else{
				// getIntent is reused, so the result also carries the extras this screen was
				// started with.
				Intent intent = getIntent();
				intent.putExtra("BrealPrise", info);
				setResult(RESULT_OK,intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleBar.setOnClickListener(this);
		titleBar.setRightClicked("确定",this);
		titleBar.setBack(this);
		titleBar.setTitle("实际报价");
		edit.setHint("请输入实际报价");
	}

    @Override
    public void initData() {

    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
