/*
 * Shrinks images by powers of two so they fit a size limit, either while decoding a file or from a
 * bitmap already in memory, and turns bitmaps into JPEG bytes. The file decoders read only the
 * image size first, work out the sample factor with sampleSize, then decode the file again at that
 * factor.
 */
package com.fenvinex.tbw.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：图片缩小与转换。
 */
public class Bimp {

	/** 按不超过480x800的大小读取图片 */
	public static Bitmap getSmallBitmap(String path) throws IOException {
		return decode(path, 480, 800);
	}

	/** 按不超过1000x1000的大小读取图片 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		return decode(path, 1000, 1000);
	}

	/** 把图片缩小到不超过480x800 */
	public static Bitmap comp(Bitmap image) {
		// For example, 1920x1080 gives a factor of 4, because 960 is still above 480 but 480 is
		// not; the result is 480x270.
		int sample = sampleSize(image.getWidth(), image.getHeight(), 480, 800);
		if (sample == 1) {
			// The same bitmap comes back when it already fits, so callers must not expect a new
			// copy.
			return image;
		}
		return Bitmap.createScaledBitmap(image, image.getWidth() / sample, image.getHeight() / sample, true);
	}

	/** 图片转成JPEG字节 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting, so the bytes can be large.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	private static Bitmap decode(String path, int maxWidth, int maxHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and loads no pixels.
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		// The factor is always a power of two and at least 1.
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
		options.inJustDecodeBounds = false;
		in = new BufferedInputStream(new FileInputStream(path));
		// BitmapFactory returns null when the file cannot be decoded as an image.
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/** 宽高都不超过最大值所需的2的幂缩小倍数 */
	private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
		int sample = 1;
		// Doubles the factor until both sides fit. For example, 3000x4000 with a 1000x1000 limit
		// goes 1, 2 and then 4, giving 750x1000, so the result is 4.
		while (width / sample > maxWidth || height / sample > maxHeight) {
			sample *= 2;
		}
		return sample;
	}
}
