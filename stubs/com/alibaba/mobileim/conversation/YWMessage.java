// Stand-in for the IM kit's (Alibaba OpenIM) message: a text or custom body, with its sender and
// receiver once sent.
package com.alibaba.mobileim.conversation;

public class YWMessage {

	private final YWMessageBody mBody;
	private final boolean mCustom;
	String mAuthorUserId;
	String mToUserId;

	YWMessage(YWMessageBody body, boolean custom) {
		mBody = body;
		mCustom = custom;
	}

	public YWMessageBody getMessageBody() {
		return mBody;
	}

	/** true for a custom message, false for a text message. */
	public boolean isCustom() {
		return mCustom;
	}

	public String getAuthorUserId() {
		return mAuthorUserId;
	}

	public String getToUserId() {
		return mToUserId;
	}
}
