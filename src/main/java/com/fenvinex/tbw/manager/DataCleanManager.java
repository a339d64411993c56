/*
 * Empties two app data folders, the internal cache and the preference files, by deleting the
 * direct children of each folder.
 */
package com.fenvinex.tbw.manager;

import android.content.Context;

import java.io.File;

/**
 * 描述：清除应用的内部缓存和SharedPreferences文件。
 */
public class DataCleanManager {

	/** 清除 /data/data/包名/cache 下的内容 */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/** 清除 /data/data/包名/shared_prefs 下的内容 */
	public static void cleanSharedPreference(Context context) {
		// shared_prefs sits next to files under the app data folder, so it is found through the
		// parent of the files folder.
		deleteFilesByDirectory(new File(context.getFilesDir().getParentFile(), "shared_prefs"));
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				// Only direct children are deleted, and File.delete returns false for a folder
				// that is not empty, so any such subfolder remains.
				item.delete();
			}
		}
	}
}
