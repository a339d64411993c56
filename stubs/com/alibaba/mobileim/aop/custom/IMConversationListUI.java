// Stand-in for the IM kit's (Alibaba OpenIM) conversation list look customisation; the defaults
// below mean "use the kit's own look".
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {

	public IMConversationListUI(Pointcut pointcut) {
	}

	/** The view above the list; null for none. */
	public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
		return null;
	}

	/** Shown instead of the list when there are no conversations; null for the kit's own. */
	public View getCustomEmptyViewInConversationUI(Context context) {
		return null;
	}

	/** Whether the list has a search box. */
	public boolean enableSearchConversations(Fragment fragment) {
		return false;
	}
}
