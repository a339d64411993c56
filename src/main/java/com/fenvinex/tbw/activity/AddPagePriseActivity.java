/*
 * Lets the user type a plate fee and hands it back to the calling screen as the "BaddPagePrise"
 * extra with RESULT_OK. The title bar's right button confirms, and its back button closes without
 * setting a result.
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
public class AddPagePriseActivity extends BaseActivity{

	@ViewInject(R.id.carPrise_titleBar)
	private TitleBar titleBar;
	@ViewInject(R.id.carPrise_edit)
	private EditText edit;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_Right:
			String info=edit.getText().toString();
			// An empty field shows a toast and keeps the screen open; whitespace-only text is not
			// rejected and is returned as typed.
			if (info.equals("")) {
				Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				// The launching intent is reused as the result, so any extras it already carried
				// travel back with the entered text.
				Intent intent=getIntent();
				intent.putExtra("BaddPagePrise", info);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.title_Back:
			finish();
			break;
		}
	}

	@Override
	public void initView() {
		titleBar.setOnClickListener(this);
		titleBar.setRightClicked("确定", this);
		titleBar.setBack(this);
		titleBar.setTitle("上牌费");
		edit.setHint("请输入上牌费");
	}

	@Override
	public void initData() {
		
	}
	
}
