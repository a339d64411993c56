// Stand-in for the IM kit's (Alibaba OpenIM) result callback; the kit calls it on the main looper.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

	void onSuccess(Object... result);

	void onProgress(int progress);

	void onError(int code, String info);
}
