/*
 * Resolves the app's working directory and maps image Uris to file paths. createFileDir uses
 * external storage when it is mounted, falls back to the app cache directory otherwise, and
 * creates the folder whenever it is missing. getRealFilePath returns file-scheme paths as they are
 * and looks content Uris up through the MediaStore DATA column.
 */
package com.fenvinex.tbw.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvinex.tbw.constant.Constant;

import java.io.File;

/**
 * 描述：SD卡目录与文件路径。
 */
public class SDcardUtil {

	/** 创建并返回应用目录：SD卡可用时为SD卡下的 tiaobanwang，否则为应用缓存目录下的 tiaobanwang */
	public static String createFileDir(Context context) {
		File dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory(), Constant.SDCARD_FILE_PATH);
		} else {
			dir = new File(context.getCacheDir(), Constant.SDCARD_FILE_PATH);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 由file或content类型的Uri得到文件的绝对路径，得不到时返回null */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri with no scheme is treated as a plain path as well.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String data = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				// getColumnIndex returns -1 when the provider has no DATA column. That leaves the
				// result null, as does an empty cursor.
				if (index > -1) {
					data = cursor.getString(index);
				}
			}
			cursor.close();
		}
		return data;
	}
}
