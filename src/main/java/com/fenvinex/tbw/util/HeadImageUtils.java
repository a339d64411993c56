/*
 * Starts the system camera or crop screen for a result and hands each one a new JPEG file Uri,
 * named by timestamp, as EXTRA_OUTPUT. The Uri is kept in a public static field so the caller's
 * onActivityResult can find the file the other app wrote. A later capture or crop overwrites that
 * field, so the caller must read the result before starting the next one.
 */
package com.fenvinex.tbw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenvinex.tbw.constant.Constant;

import java.io.File;

/**
 * 描述：拍照(请求码5001)和裁剪(请求码5003)，照片和裁剪结果存在应用目录的 images 下。
 */
public class HeadImageUtils {

	private static final int GET_IMAGE_BY_CAMERA = 5001;
	private static final int CROP_IMAGE = 5003;

	/** 拍照保存的位置 */
	public static Uri imageUriFromCamera;
	/** 裁剪结果保存的位置 */
	public static Uri cropImageUri;

	public static void openCameraImage(Activity activity) {
		imageUriFromCamera = createImageUri(activity);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
		activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
	}

	/** 按1:1裁剪srcUri指向的图片 */
	public static void cropImage(Activity activity, Uri srcUri) {
		// The output goes to a new file, not over srcUri, so the source picture stays as it was.
		// With return-data false, the cropped image is expected only in that file.
		cropImageUri = createImageUri(activity);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(srcUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		intent.putExtra("outputFormat", "JPEG");
		activity.startActivityForResult(intent, CROP_IMAGE);
	}

	public static String getRealFilePath(Context context, Uri uri) {
		return SDcardUtil.getRealFilePath(context, uri);
	}

	/**
	 * Builds createFileDir/SDCARD_IMAGE_PATH/<millis>.jpg and creates any missing directories
	 * first. Only the Uri is made here; the file itself is left for the camera or crop app to
	 * write.
	 */
	private static Uri createImageUri(Context context) {
		File dir = new File(SDcardUtil.createFileDir(context), Constant.SDCARD_IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
	}
}
