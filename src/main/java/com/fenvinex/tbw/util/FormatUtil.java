/*
 * Moves a recorded video into a fixed folder on external storage, named by the current time. It
 * also left-pads single-digit numbers with a zero.
 */
package com.fenvinex.tbw.util;

import android.content.Context;
import android.os.Environment;

import com.fenvinex.tbw.manager.SPManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {
	public static String fileName;
	/**
	 * Path ends in /tbw/video/0/ under the external storage root.
	 */
	public static String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/tbw/"+"video/"+"0"+"/";

	public static void videoRename(File recAudioFile,Context context) {
		// 将原先存储在sd卡相应目录下文件根据当前新的时间重命名。
		SPManager.saveString(context, "RecAudioFileTag", "0");
		// The pattern gives a 14-digit local time, and fileName keeps the last generated name.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
		fileName = sdf1.format(new Date())+".mp4";
		
		File out = new File(path);
		if (!out.exists()) {
			out.mkdirs();

		}
		
		// If the recording does not exist, nothing is moved, but fileName still changes.
		File out1 = new File(path, fileName);
		if (recAudioFile.exists()) {
			recAudioFile.renameTo(out1);
		} 

	}
	/**
	 * 个位数前补0
	 */
	public static String format(int i) {
		// Only one-character strings are padded. format(7) gives "07", while format(12) stays "12"
		// and format(-5) stays "-5".
		String s = i + "";
		if (s.length() == 1) {
			s = "0" + s;
		}
		return s;
	}
}
