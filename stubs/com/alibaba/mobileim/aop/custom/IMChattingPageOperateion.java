// Stand-in for the IM kit's (Alibaba OpenIM) chatting screen action customisation; the defaults
// below add nothing.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;

public class IMChattingPageOperateion {

	public IMChattingPageOperateion(Pointcut pointcut) {
	}

	/** Extra buttons of the reply bar. */
	public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation conversation) {
		return new ArrayList<ReplyBarItem>();
	}

	public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, YWConversation conversation) {
	}

	/** The view of a custom message; null shows its content as text. */
	public View getCustomMessageView(Fragment fragment, YWMessage message) {
		return null;
	}

	public void onCustomMessageClick(Fragment fragment, YWMessage message) {
	}
}
