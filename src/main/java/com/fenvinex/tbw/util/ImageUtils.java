/*
 * Shows a bitmap in an ImageView by fading it in over a transparent first layer for 300 ms. It
 * replaces whatever drawable the view had before.
 */
package com.fenvinex.tbw.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * 描述：图片显示。
 */
public class ImageUtils {

	/** 图片从透明渐变显示 */
	public static void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		TransitionDrawable drawable = new TransitionDrawable(new Drawable[] {
				new ColorDrawable(Color.TRANSPARENT),
				new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(drawable);
		// Without this call the view stays on the first, transparent layer.
		drawable.startTransition(300);
	}
}
