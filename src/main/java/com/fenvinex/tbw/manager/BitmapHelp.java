/*
 * Loads images from a URI into ImageViews through two lazily built xUtils BitmapUtils loaders, one
 * for product images and one for ad images. The two loaders differ only in the placeholder shown
 * while loading and on failure. Both decode as RGB_565 and cache under the same "cacheimge"
 * folder. The display methods reach the loaders through the static bitmapHelp field, so the
 * instance must come from getBitmapHelp. Each finished load fades the bitmap in and then calls the
 * optional LoadCompleted.
 */
package com.fenvinex.tbw.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.util.ImageUtils;
import com.fenvinex.tbw.util.SDcardUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;

public class BitmapHelp {

	private static BitmapUtils bitmapUtils;
	private static BitmapUtils abBitmapUtils;

	private static BitmapHelp bitmapHelp;

	/**
	 * Builds the single shared instance on first call and returns the same one after that.
	 */
	public static BitmapHelp getBitmapHelp() {
		if (bitmapHelp == null) {
			bitmapHelp = new BitmapHelp();
		}
		return bitmapHelp;
	}

	public void displayProductBitmap(Context appContext, ImageView imageView,
			String uri) {
		BitmapUtils bitmapUtils = bitmapHelp.getProductBitmapUtils(appContext);
		bitmapUtils.display(imageView, uri, new BitmapLoadCallBack(null));
	}

	/**
	 * Same as the three-argument form, but loadCompleted also receives the bitmap once it is
	 * shown.
	 */
	public void displayProductBitmap(Context appContext, ImageView imageView,
			String uri, LoadCompleted loadCompleted) {
		BitmapUtils bitmapUtils = bitmapHelp.getProductBitmapUtils(appContext);
		bitmapUtils.display(imageView, uri, new BitmapLoadCallBack(
				loadCompleted));
	}

	/**
	 * Lets a caller act on the loaded bitmap, for example to read its size.
	 */
	public interface LoadCompleted {
		void completed(Bitmap bitmap);
	}

	public void displayADBitmap(Context appContext, ImageView imageView,
			String uri) {
		BitmapUtils bitmapUtils = bitmapHelp.getADBitmapUtils(appContext);
		bitmapUtils.display(imageView, uri, new BitmapLoadCallBack(null));
	}

	/**
	 * Built on first use and kept in a static field, so the Context given on the first call is the
	 * one the loader holds.
	 */
	private BitmapUtils getProductBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext,
					SDcardUtil.createFileDir(appContext) + File.separator
							+ "cacheimge");
			bitmapUtils.configDefaultLoadingImage(R.drawable.load_producting);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.load_producting);
			// RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888, so transparent
			// areas are not kept.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}
		return bitmapUtils;
	}

	private BitmapUtils getADBitmapUtils(Context appContext) {
		if (abBitmapUtils == null) {
			abBitmapUtils = new BitmapUtils(appContext,
					SDcardUtil.createFileDir(appContext) + File.separator
							+ "cacheimge");
			abBitmapUtils.configDefaultLoadingImage(R.drawable.load_ading);
			abBitmapUtils.configDefaultLoadFailedImage(R.drawable.load_ading);
			abBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		}
		return abBitmapUtils;
	}

	/**
	 * loadCompleted may be null; the null check below skips the callback in that case.
	 */
	private class BitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {
		LoadCompleted loadCompleted;

		public BitmapLoadCallBack(LoadCompleted loadCompleted) {
			this.loadCompleted = loadCompleted;
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);
			// Runs after the default handling, so the fade-in is applied to the bitmap that was
			// just set.
			ImageUtils.fadeInDisplay(container, bitmap);
			if (loadCompleted != null) {
				loadCompleted.completed(bitmap);
			}
		}

		@Override
		public void onLoadStarted(ImageView container, String uri,
				BitmapDisplayConfig config) {
			super.onLoadStarted(container, uri, config);
		}
	}

}
