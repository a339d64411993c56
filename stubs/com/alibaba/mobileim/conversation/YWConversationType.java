// Stand-in for the IM kit's (Alibaba OpenIM) conversation kinds; this kit has one-to-one chats only.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
	P2P
}
