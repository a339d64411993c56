/*
 * MD5 only delegates to MMD5, so both names give the same digest. Checked exceptions from the
 * algorithm lookup or the encoding are rethrown as RuntimeException.
 */
package com.fenvinex.tbw.util;

import java.security.MessageDigest;

/**
 * 描述：MD5加密，返回UTF-8字节的32位小写十六进制摘要。
 */
public class MD5Utils {

	public static String MMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so the byte -1
				// prints as ff, not ffffffff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String MD5(String s) {
		return MMD5(s);
	}
}
