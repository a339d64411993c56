/*
 * Starts the system image picker with crop options, or crops a photo bitmap, and asks for the
 * cropped bitmap back in the result extras; the calling Activity tells the two results apart by
 * request code in onActivityResult.
 */
package com.fenvinex.tbw.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.fenvinex.tbw.constant.Constant;

/**
 * 描述：从相册选图并裁剪(请求码Constant.PHOTO_PICKED_WITH_DATA)，或裁剪拍到的照片
 * (请求码Constant.PHOTO_CAMERA_PICKED_WITH_DATA)；裁剪结果以"data"返回。
 */
public class CropUtils {

	/**
	 * Holds no state, so the single lazily created instance only groups the two methods.
	 */
	private static CropUtils instance;

	public static CropUtils getInstance() {
		if (instance == null) {
			instance = new CropUtils();
		}
		return instance;
	}

	public void selectPicture(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Limits the pick to images from the external media store.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.putExtra("crop", "true");
		// Asks for the bitmap itself in the result extras rather than a saved output file.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, Constant.PHOTO_PICKED_WITH_DATA);
	}

	public void cutPhotographPicture(Activity activity, Bitmap data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		// The bitmap is put whole into the intent extras.
		intent.putExtra("data", data);
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, Constant.PHOTO_CAMERA_PICKED_WITH_DATA);
	}
}
