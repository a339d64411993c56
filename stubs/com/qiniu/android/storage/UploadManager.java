// Stand-in for the Qiniu SDK's UploadManager: posts the bytes to {tbw.server}/qiniu/upload (the
// backend stand-in; http://upload.qiniu.com when tbw.server is unset) on a background thread and
// answers the completion handler on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.CRC32;

public class UploadManager {

    private static final String DEFAULT_HOST = "http://upload.qiniu.com";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void put(final File file, final String key, final String token,
            final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    data = readAll(new FileInputStream(file));
                } catch (IOException e) {
                    answer(completionHandler, key, new ResponseInfo(-3, e.toString()), null);
                    return;
                }
                upload(data, key, token, completionHandler, options);
            }
        }).start();
    }

    public void put(final byte[] data, final String key, final String token,
            final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(data, key, token, completionHandler, options);
            }
        }).start();
    }

    private void upload(byte[] data, final String key, String token,
            UpCompletionHandler completionHandler, final UploadOptions options) {
        // Cancellation is checked only once, before anything is sent, while the SDK also checks it
        // during the upload.
        if (options != null && options.cancellationSignal != null
                && options.cancellationSignal.isCancelled()) {
            answer(completionHandler, key, new ResponseInfo(-2, "cancelled by user"), null);
            return;
        }
        String server = System.getProperty("tbw.server");
        try {
            StringBuilder url = new StringBuilder(server != null && server.length() > 0 ? server : DEFAULT_HOST);
            // The SDK sends a multipart form with token, key and file fields to its upload host;
            // this stub posts the raw bytes and puts the key, token and params in the query
            // string.
            url.append("/qiniu/upload?key=").append(URLEncoder.encode(key, "UTF-8"))
                    .append("&token=").append(URLEncoder.encode(token, "UTF-8"));
            String mimeType = "application/octet-stream";
            if (options != null) {
                if (options.params != null) {
                    for (Map.Entry<String, String> e : options.params.entrySet()) {
                        url.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                }
                if (options.checkCrc) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    url.append("&crc32=").append(crc.getValue());
                }
                if (options.mimeType != null) {
                    mimeType = options.mimeType;
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", mimeType);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            // Progress is reported only once, as 1.0 after the whole body is written, not as the
            // bytes go out as in the SDK.
            if (options != null && options.progressHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        options.progressHandler.progress(key, 1.0);
                    }
                });
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : new String(readAll(in), "UTF-8");
            conn.disconnect();
            JSONObject json = null;
            try {
                json = new JSONObject(body);
            } catch (Exception notJson) {
                // the answer stays null when the body is not a JSON object
            }
            String error = null;
            if (status != 200) {
                error = json != null ? json.optString("error", "HTTP " + status) : "HTTP " + status;
            }
            answer(completionHandler, key, new ResponseInfo(status, error), json);
        } catch (IOException e) {
            answer(completionHandler, key, new ResponseInfo(-1, e.toString()), null);
        }
    }

    private void answer(final UpCompletionHandler handler, final String key,
            final ResponseInfo info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }
}
