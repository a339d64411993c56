// Stand-in for the Qiniu SDK's UpProgressHandler: told the share of the upload sent (0..1).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
