// Stand-in for the IM kit's (Alibaba OpenIM) customisation points; each one is the Pointcut
// handed to the customisation bound to it.
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
	/** chatting screen look, an aop.custom.IMChattingPageUI */
	CHATTING_FRAGMENT_UI_POINTCUT,
	/** chatting screen actions, an aop.custom.IMChattingPageOperateion */
	CHATTING_FRAGMENT_POINTCUT,
	/** conversation list look, an aop.custom.IMConversationListUI */
	CONVERSATION_FRAGMENT_UI_POINTCUT
}
