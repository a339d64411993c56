/*
 * Sets the no_net_loading animation as an ImageView's background. It starts the animation, or
 * stops it when isClose is true. The cast needs that resource to be an AnimationDrawable.
 */
package com.fenvinex.tbw.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.fenvinex.tbw.R;

public class AnimUtils {
	/**
	 * 旋转框
	 * @param iv_loading
	 */
	public static void setRotateAnim(ImageView iv_loading, boolean isClose) {
		iv_loading.setBackgroundResource(R.anim.no_net_loading);
		AnimationDrawable rotateAnim = (AnimationDrawable) iv_loading
				.getBackground();
		if (!isClose) {
			rotateAnim.start();
		} else {
			rotateAnim.stop();
		}
	}
}
