/*
 * Callback that passes a caller the response data as one string.
 */
package com.fenvinex.tbw.interfaces;

public interface OnGetResponseData {
	void OnGetData(String data);
}
