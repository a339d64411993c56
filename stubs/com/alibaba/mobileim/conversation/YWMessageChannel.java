// Stand-in for the IM kit's (Alibaba OpenIM) message factory.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

	/** A custom message: the app draws it from the body's content. */
	public static YWMessage createCustomMessage(YWMessageBody body) {
		return new YWMessage(body, true);
	}

	/** A text message; its summary is the text. */
	public static YWMessage createTextMessage(String text) {
		YWMessageBody body = new YWMessageBody();
		body.setContent(text);
		body.setSummary(text);
		return new YWMessage(body, false);
	}
}
