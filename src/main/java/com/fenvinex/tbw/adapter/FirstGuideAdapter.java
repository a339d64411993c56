/*
 * Supplies the pages of a first-run guide ViewPager from a list of views built by the caller, and
 * returns each view itself as its page key. When a page is created, its image is filled from a URL
 * stored in SPManager under "GuideUrl1" to "GuideUrl4". The last page's button marks the guide as
 * seen, opens LoginActivity and finishes the host activity.
 */
package com.fenvinex.tbw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.LoginActivity;
import com.fenvinex.tbw.manager.SPManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 第一次引导页适配器
 * 
 */
public class FirstGuideAdapter extends PagerAdapter {
	private final String TAG = FirstGuideAdapter.class.getSimpleName();
	private List<View> data;
	private Activity activity;
	/**
	 * Image views found on the pages, kept only so that each one can be handed to downLoadImg.
	 */
	private ImageView iv01, iv02, iv03, iv04;

	public FirstGuideAdapter(List<View> data, Activity activity) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(data.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return data!=null? data.size() : 0;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(data.get(arg1), 0);
		// The last page always gets the "GuideUrl4" image and the button, whatever the list size.
		// The else branch only covers indices 0 to 2, so with five pages index 3 gets no image.
		if (arg1 == data.size() - 1) {
			// The lookups go through the pager, not the page, so they find these views only
			// because the page was added on the line above.
			Button intoButton = (Button) arg0
					.findViewById(R.id.firstGuide_intoFour);
			iv04 = (ImageView) arg0.findViewById(R.id.firstGuide_ivFour);
			downLoadImg("GuideUrl4", iv04);
			intoButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The flag is saved before goHome runs, so the guide is already marked as seen
					// when this activity is finished.
					setGuided();
					goHome();
				}
			});
		} else {
			if (arg1 == 0) {
				iv01 = (ImageView) arg0.findViewById(R.id.firstGuide_ivOne);
				downLoadImg("GuideUrl1", iv01);
			}else if (arg1 == 1) {
				iv02 = (ImageView) arg0.findViewById(R.id.firstGuide_ivTwo);
				downLoadImg("GuideUrl2", iv02);
			}else if (arg1 == 2) {
				iv03 = (ImageView) arg0.findViewById(R.id.firstGuide_ivThree);
				downLoadImg("GuideUrl3", iv03);
			}
		}
		return data.get(arg1);
	}

	/**
	 * 跳转到登录界面
	 */
	private void goHome() {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 设置已经引导
	 */
	private void setGuided() {
		SPManager.saveString(activity, "isFirstIn", "false");
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		// Identity works because instantiateItem returns the page view itself as its key.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null keeps no pager state, so restoreState never has anything to read back.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
	
	public void downLoadImg(String key, ImageView iv) {
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnFail(R.drawable.pic).cacheInMemory(true)
				.build();
		
		// With no URL stored under the key, nothing is loaded and the view keeps its layout image.
		// A failed load shows R.drawable.pic, and results are cached in memory and on disk.
		if(SPManager.getString(activity, key, null)!=null){
			ImageLoader.getInstance().displayImage(
				SPManager.getString(activity, key, null),
				iv, options);
		}
	}
}
