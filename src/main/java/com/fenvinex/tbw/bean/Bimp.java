/*
 * Static lists shared across screens while picking order images: drr holds the chosen file paths
 * and bmp the bitmaps decoded from them.
 */
package com.fenvinex.tbw.bean;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单选图的共享数据：drr为选中图片的路径，bmp为读出的图片。
 */
public class Bimp {

	public static int max = 0;
	public static List<String> drr = new ArrayList<String>();
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	/** 按不超过1000x1000的大小读取图片 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		// Delegates to the util Bimp decoder, which halves the size until both sides fit.
		return com.fenvinex.tbw.util.Bimp.revitionImageSize(path);
	}
}
