// Stand-in for the IM kit (Alibaba OpenIM YWIMKit): a plain sign-in stand-in whose chat runs
// in-process, with messages kept in memory (see conversation.YWConversation).
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;

public class YWIMKit {

	private final Context mContext;
	private String mUserId;

	private final IYWLoginService mLoginService = new IYWLoginService() {

		@Override
		public void login(String userId, String password, IWxCallback callback) {
			mUserId = userId;
			success(callback);
		}

		@Override
		public void logout(IWxCallback callback) {
			mUserId = null;
			success(callback);
		}
	};

	/** userId: the signed-in IM user, or null when nobody is signed in. One kit per process, which
	 * starts with no messages. */
	public YWIMKit(Context context, String userId) {
		mContext = context.getApplicationContext();
		mUserId = userId;
		YWConversation.reset();
	}

	public String getUserId() {
		return mUserId;
	}

	public IYWLoginService getLoginService() {
		return mLoginService;
	}

	/** The chatting screen between the current user and the given user. */
	public Intent getChattingActivityIntent(String userId) {
		return ChattingActivity.createIntent(mContext, mUserId, userId);
	}

	/** The current user's conversation list. */
	public Fragment getConversationFragment() {
		return ConversationListFragment.newInstance(mUserId);
	}

	private static void success(final IWxCallback callback) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}
}
