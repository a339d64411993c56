// Stand-in for the IM kit's (Alibaba OpenIM) chatting screen look customisation; the defaults
// below mean "use the kit's own look".
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMChattingPageUI {

	public IMChattingPageUI(Pointcut pointcut) {
	}

	/** Background of the current user's text messages; 0 for none. */
	public int getRightTextMsgBackgroundResId() {
		return 0;
	}

	/** Background of the other user's text messages; 0 for none. */
	public int getLeftTextMsgBackgroundResId() {
		return 0;
	}

	/** Background of the current user's image messages (this kit sends none); 0 for none. */
	public int getRightImageMsgBackgroundResId() {
		return 0;
	}

	/** Background of the other user's image messages (this kit sends none); 0 for none. */
	public int getLeftImageMsgBackgroundResId() {
		return 0;
	}

	/** The title bar of the chatting screen; null for the kit's own. */
	public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
		return null;
	}
}
