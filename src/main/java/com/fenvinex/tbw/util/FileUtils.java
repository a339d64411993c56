/*
 * File helpers: recursive delete of a path, total byte size of a folder tree, and formatting of a
 * byte count with a unit, plus a JPEG byte conversion taken from the util Bimp class.
 */
package com.fenvinex.tbw.util;

import android.graphics.Bitmap;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 描述：文件工具：图片转字节、删除目录、计算目录大小。
 */
public class FileUtils {

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		return Bimp.Bitmap2Bytes(bm);
	}

	/**
	 * 删除目录下的全部文件
	 * @param deleteThisPath 是否连目录本身一起删除
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		File file = new File(filePath);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					// Children are always passed true, so everything below the top folder is
					// removed, files before their folders.
					deleteFolderFile(child.getAbsolutePath(), true);
				}
			}
		}
		// A folder is removed only when deleteThisPath is true, while a plain file is always
		// deleted; for example, deleteFolderFile(dir, false) empties dir but keeps it.
		if (deleteThisPath || !file.isDirectory()) {
			file.delete();
		}
	}

	/** 目录(或文件)的字节数，不存在时为0 */
	public static long getFolderSize(File file) {
		if (!file.isDirectory()) {
			// A missing path is not a directory, and File.length returns 0 for it.
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				// Recurses into subfolders and adds the length of every file found.
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** 字节数格式化为B、KB、MB、GB */
	public static String getFormatSize(double size) {
		String[] units = { "B", "KB", "MB", "GB" };
		int i = 0;
		// Divides by 1024 until the value is below 1024 or the unit reaches GB. For example,
		// 1536000 gives 1500 KB and then about 1.46, so the result is 1.46MB.
		while (size >= 1024 && i < units.length - 1) {
			size = size / 1024;
			i++;
		}
		return new DecimalFormat("0.00").format(size) + units[i];
	}
}
