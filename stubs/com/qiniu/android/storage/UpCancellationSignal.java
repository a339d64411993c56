// Stand-in for the Qiniu SDK's UpCancellationSignal: asked before the upload whether to give up.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
