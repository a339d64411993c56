/*
 * Banner page holder. createView makes one stretched ImageView per holder and UpdateUI loads the
 * given URL into it, so createView must run before UpdateUI.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.tbw.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片轮播页：按地址加载图片。
 */
public class NetworkImageHolderView implements Holder<String> {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		ImageLoader.getInstance().displayImage(data, imageView);
	}
}
