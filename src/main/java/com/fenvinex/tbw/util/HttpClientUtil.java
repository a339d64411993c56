/*
 * Sends a form-encoded POST on a new background thread and delivers the body text to the
 * OnGetResponseData callback on the main thread. Any failure delivers null instead. post does the
 * blocking work: it encodes the params, rewrites the address through serverUrl, writes the body
 * and reads the whole reply. Each postRequest starts its own thread, so callbacks for several
 * requests can arrive in any order.
 */
package com.fenvinex.tbw.util;

import android.os.Handler;
import android.os.Looper;

import com.fenvinex.tbw.interfaces.OnGetResponseData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 描述：网络请求。在后台线程以表单方式(UTF-8)POST参数，结果在主线程回调，失败时回调null。
 * 设置了系统属性 tbw.server (如 http://127.0.0.1:8123) 时，用它替换URL的协议、主机和端口。
 */
public class HttpClientUtil {

	private OnGetResponseData onGetResponseData;

	public HttpClientUtil(OnGetResponseData onGetResponseData) {
		this.onGetResponseData = onGetResponseData;
	}

	public void postRequest(final String url, final Map<String, String> params) throws Exception {
		// The Handler is bound to the main looper here, so the callback runs on the UI thread
		// whichever thread calls postRequest.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = post(url, params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onGetResponseData.OnGetData(result);
					}
				});
			}
		}).start();
	}

	private static String post(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// A null value is sent as an empty field, so a key a mapped to null encodes as
				// "a=".
				String value = entry.getValue() == null ? "" : entry.getValue();
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 is reported as null, the same as an exception. This
			// includes other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 按 tbw.server 替换协议、主机和端口，保留路径和参数 */
	public static String serverUrl(String url) throws MalformedURLException {
		String server = System.getProperty("tbw.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		// getFile keeps the path and query and drops the original host and port. The trailing
		// slash is trimmed first so the joined path does not start with two slashes. A malformed
		// url throws here only when tbw.server is set, and inside post that ends as a null result.
		return server + new URL(url).getFile();
	}
}
