/*
 * Full-screen image browser. The image_urls list from the intent drives a PagerAdapter that
 * creates a fresh ImageView for each page. Every page uses the activity as its click listener, so
 * tapping any image finishes the activity. The pager opens at image_index, or at 0 when that extra
 * is absent.
 */
package com.fenvinex.tbw.activity.lookphoto;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动浏览image_urls中的图片，从第image_index张开始，点图片关闭。
 */
@ContentView(R.layout.image_detail_pager)
public class ImagePagerActivity extends BaseActivity {

	@ViewInject(R.id.image_pager)
	private ViewPager pager;

	private ArrayList<String> urls;

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void initView() {
		urls = getIntent().getStringArrayListExtra("image_urls");
	}

	@Override
	public void initData() {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// comparison is enough here.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(ImagePagerActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setOnClickListener(ImagePagerActivity.this);
				ImageLoader.getInstance().displayImage(urls.get(position), iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages that leave the pager's retained range are removed; returning to one builds
				// a new ImageView and loads the image again through ImageLoader.
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
	}
}
