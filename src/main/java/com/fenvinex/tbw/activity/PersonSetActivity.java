/*
 * Settings screen that sends each tapped row to its own screen, clears stored files and shows
 * their remaining size, and flips a reminder icon. initView makes this activity the click listener
 * of each row, so every tap arrives in onClick and is dispatched by view id. initData builds the
 * File objects for the two measured folders and shows their combined size; the clear-memory case
 * reuses those same objects, so it relies on initData having run first.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.manager.DataCleanManager;
import com.fenvinex.tbw.util.FileUtils;
import com.fenvinex.tbw.util.FormatUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

@ContentView(R.layout.activity_my_set)
public class PersonSetActivity extends BaseActivity {
	@ViewInject(R.id.ll_my_set_back)
	private LinearLayout ll_my_set_back;
	@ViewInject(R.id.ll_my_per_set_userlogin)
	private LinearLayout ll_my_per_set_userlogin;
	@ViewInject(R.id.ll_my_per_clear_memory)
	private LinearLayout ll_my_per_clear_memory;
	@ViewInject(R.id.ll_my_per_set_about)
	private LinearLayout ll_my_per_set_about;
	@ViewInject(R.id.ll_my_per_set_feedback)
	private LinearLayout ll_my_per_set_feedback;
	@ViewInject(R.id.ll_my_per_set_password)
	private LinearLayout ll_my_per_set_password;
	@ViewInject(R.id.iv_on)
	private ImageView iv_on;
	/**
	 * Tap counter for the reminder switch: an odd value means the next tap shows the off image. It
	 * starts at 1, so the first tap shows off (count 1 → 2) and the second shows on (count 2 → 3).
	 */
	private int count = 1;
		
	@ViewInject(R.id.cacheSize)
	private TextView cacheSize;
	private File inCachefile;
	private File file;
	private File sharedfile;
	private File videofile;
	// 获取的额文件路径
	private String filePath = Environment.getExternalStorageDirectory().getPath() + "/"+"tiaobanwang"+"/";
	private String cachePath = "/data/data/com.fenvinex.tbw/cache";
	private String sharedPath = "/data/data/com.fenvinex.tbw/shared_prefs";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my_set_back:
			onBackPressed();
			break;
		case R.id.ll_my_per_set_userlogin:// 退出登录
			Intent intentlogin = new Intent(this, DialogActivity_quit.class);
			startActivity(intentlogin);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			// Finishes after opening the quit dialog so this screen is not left on the back stack
			// behind it.
			finish();
			break;
		case R.id.ll_my_per_set_about:// 关于调板
			Intent intent = new Intent(this, AboutTiaobanActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.ll_my_per_set_feedback:// 意见反馈
			Intent intentFeedback = new Intent(this, FeedBackActivity.class);
			startActivity(intentFeedback);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.ll_my_per_set_password:// 修改密码
			Intent intentPassword = new Intent(this,ChangePwdActivity.class);
			startActivity(intentPassword);
			this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.ll_my_per_clear_memory://清空内存
			// Deletes the contents of the external folder and the FormatUtil.path folder, then
			// lets DataCleanManager clear the internal cache and shared preferences.
			FileUtils.deleteFolderFile(filePath,true);
			FileUtils.deleteFolderFile(FormatUtil.path,true);
			DataCleanManager.cleanInternalCache(this);
			DataCleanManager.cleanSharedPreference(this);
			// Re-measures through the file and videofile objects assigned in initData; they point
			// at the same two folders just deleted, so the label shows what is left.
			double fileSize = FileUtils.getFolderSize(file);
			double videoSize = FileUtils.getFolderSize(videofile);
			// Only these two folders count toward the shown size; the internal cache and
			// preferences cleared above are not included.
			double allSize = fileSize + videoSize;
			String size = FileUtils.getFormatSize(allSize);
			cacheSize.setText(size);
			break;
		case R.id.iv_on:// 消息提醒的开关
			// Worked example: count 1 is odd → off; count 2 is even → on. The increment after the
			// branch keeps the two images alternating.
			if (count % 2 != 0) {
				iv_on.setBackgroundResource(R.drawable.off);
			} else {
				iv_on.setBackgroundResource(R.drawable.on);
			}
			count++;
			break;
		default:
			break;
		}

	}

	@Override
	public void initView() {
		ll_my_per_set_userlogin.setOnClickListener(this);
		ll_my_per_set_about.setOnClickListener(this);
		ll_my_per_set_feedback.setOnClickListener(this);
		ll_my_per_set_password.setOnClickListener(this);
		ll_my_per_clear_memory.setOnClickListener(this);
		iv_on.setOnClickListener(this);
		ll_my_set_back.setOnClickListener(this);
		ll_my_per_clear_memory.setOnClickListener(this);
	}

	@Override
	public void initData() {
		file = new File(filePath);
		inCachefile=new File(cachePath);
		sharedfile=new File(sharedPath);
		videofile = new File(FormatUtil.path);
		// Same measurement as the clear-memory case, summing the external folder and the video
		// folder before formatting.
		double fileSize = FileUtils.getFolderSize(file);
		double videoSize = FileUtils.getFolderSize(videofile);

		double allSize = fileSize + videoSize;
		String size = FileUtils.getFormatSize(allSize);
		cacheSize.setText(size);

	}

	@Override
	public void onBackPressed() {
		// The slide-right animation mirrors the slide-left used when child screens are opened from
		// here.
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
}
