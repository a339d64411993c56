/*
 * Provides a single text-entry screen that returns a typed colour to the picker that opened it.
 * The confirm button in the title bar rejects empty input with a toast. Otherwise it saves the
 * flag isCustomColor through SPManager, puts the text under the key color and finishes with result
 * code 1, which both colour pickers test for. Any edit shows the clear button, and clearing hides
 * it again.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.view.TitleBar;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sendcarprise_item)
public class ColorInput extends BaseActivity implements TextWatcher {

	@ViewInject(R.id.carPrise_edit) 
	private EditText edit;
	@ViewInject(R.id.title_clear)
	private Button clear;
	@ViewInject(R.id.carPrise_titleBar)
	private TitleBar titleBar;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_clear:
			edit.setText("");
			clear.setVisibility(View.GONE);
			break;
		case R.id.title_Back:
			onBackPressed();
			break;
		case R.id.title_Right:
			String info = edit.getText().toString();
			// Empty text only shows a toast and keeps the screen open.
			if(info.equals("") || info==null){
				Toast.makeText(this,"内容不能为空！",Toast.LENGTH_SHORT).show();
			}else{
				// The flag is saved as "1" before the result is set and the screen finishes.
				SPManager.saveString(this, "isCustomColor", "1");
				Intent intent = getIntent();
				intent.putExtra("color", info);
				// Result code 1 is what the pickers' onActivityResult checks, together with their
				// request code 1.
				setResult(1, intent);
				finish();
			}
			break;
		}
	}


	@Override
	public void initView() {	
		titleBar.setOnClickListener(this);
		titleBar.setRightClicked("确定",this);
		titleBar.setBack(this);
		titleBar.setTitle("自定义颜色");
		edit.setHint("请输入自定义颜色");
		clear.setOnClickListener(this);
		edit.addTextChangedListener(this);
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


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {	
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {	
	}


	@Override
	public void afterTextChanged(Editable s) {
		// This runs on every edit, including the setText("") from the clear button, which then
		// hides the button again straight afterwards.
		clear.setVisibility(View.VISIBLE);
	}


}
