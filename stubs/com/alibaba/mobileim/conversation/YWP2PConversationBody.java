// Stand-in for the IM kit's (Alibaba OpenIM) one-to-one conversation body: the other user.
package com.alibaba.mobileim.conversation;

public class YWP2PConversationBody {

	private final Contact mContact;

	YWP2PConversationBody(String userId) {
		mContact = new Contact(userId);
	}

	/** The other user of the conversation. */
	public Contact getContact() {
		return mContact;
	}

	public static class Contact {

		private final String mUserId;

		Contact(String userId) {
			mUserId = userId;
		}

		public String getUserId() {
			return mUserId;
		}
	}
}
