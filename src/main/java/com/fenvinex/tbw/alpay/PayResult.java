/*
 * Pulls resultStatus and result out of the raw string once, in the constructor; either one is null
 * when its key is missing.
 */
package com.fenvinex.tbw.alpay;

/**
 * 描述：解析支付宝返回的 "resultStatus={...};memo={...};result={...}"。
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	private static String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = content.indexOf("};", start);
		if (end < 0) {
			// The last field has no following "};", so the final closing brace is used instead;
			// for example, result={ok} at the end yields ok.
			end = content.lastIndexOf("}");
		}
		return end < start ? null : content.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
