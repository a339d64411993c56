/*
 * Publish-car screen with a back row and two images that act as a pair of radio buttons. Tapping
 * either image gives it the selected background and gives the other one the unselected background.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.publish_car)
public class PublishCarActivity extends BaseActivity {
	/**
	 * 左上角的返回
	 */
	@ViewInject(R.id.ll_my_publish_car_return)
	private LinearLayout ll_my_publish_car_return;
	/**
	 * 选择男士
	 */
	@ViewInject(R.id.sex_choose_nan)
	private ImageView sex_choose_nan;
	/**
	 * 选择女士
	 */
	@ViewInject(R.id.sex_choose_nv)
	private ImageView sex_choose_nv;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my_publish_car_return:
			onBackPressed();
			break;
		case R.id.sex_choose_nan:
			// The choice exists only in these two backgrounds. No field records which one is
			// selected, so nothing here can read it back.
			sex_choose_nan.setBackgroundResource(R.drawable.user_chooseon);
			sex_choose_nv.setBackgroundResource(R.drawable.user_chooseoff);
			break;
		case R.id.sex_choose_nv:
			sex_choose_nan.setBackgroundResource(R.drawable.user_chooseoff);
			sex_choose_nv.setBackgroundResource(R.drawable.user_chooseon);
			break;
		default:
			break;
		}

	}

	@Override
	public void initView() {
		ll_my_publish_car_return.setOnClickListener(this);
		sex_choose_nan.setOnClickListener(this);
		sex_choose_nv.setOnClickListener(this);

	}

	@Override
	public void initData() {

	}

	@Override
	public void onBackPressed() {// 结束当前的界面
		// Back closes the screen and plays the slide-right exit animation.
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
}
