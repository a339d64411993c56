// Stand-in for the IM kit's (Alibaba OpenIM) conversation: a one-to-one chat whose messages are
// kept in memory, in one list per pair of user ids, for as long as the process lives.
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWConversation {

	/** pair key -> messages, the most recently used pair last */
	private static final Map<String, List<YWMessage>> sStore = new LinkedHashMap<String, List<YWMessage>>();
	private static final List<Runnable> sListeners = new ArrayList<Runnable>();

	private final String mUserId;
	private final YWP2PConversationBody mBody;
	private final MessageSender mSender = new MessageSender();

	/** The chat of userId (the current user) with peerUserId. */
	public YWConversation(String userId, String peerUserId) {
		mUserId = userId;
		mBody = new YWP2PConversationBody(peerUserId);
	}

	public YWConversationType getConversationType() {
		return YWConversationType.P2P;
	}

	public YWP2PConversationBody getConversationBody() {
		return mBody;
	}

	public MessageSender getMessageSender() {
		return mSender;
	}

	/** The messages of this chat, oldest first. */
	public List<YWMessage> getMessages() {
		synchronized (sStore) {
			List<YWMessage> list = sStore.get(key(mUserId, mBody.getContact().getUserId()));
			return list == null ? new ArrayList<YWMessage>() : new ArrayList<YWMessage>(list);
		}
	}

	/** The last message of this chat, or null. */
	public YWMessage getLastMessage() {
		List<YWMessage> list = getMessages();
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The chats of userId that have messages, the latest first. */
	public static List<YWConversation> getConversations(String userId) {
		List<YWConversation> result = new ArrayList<YWConversation>();
		synchronized (sStore) {
			for (List<YWMessage> list : sStore.values()) {
				YWMessage first = list.get(0);
				if (same(userId, first.mAuthorUserId)) {
					result.add(0, new YWConversation(userId, first.mToUserId));
				} else if (same(userId, first.mToUserId)) {
					result.add(0, new YWConversation(userId, first.mAuthorUserId));
				}
			}
		}
		return result;
	}

	/** Drops all messages and listeners (a new process's memory). */
	public static void reset() {
		synchronized (sStore) {
			sStore.clear();
		}
		synchronized (sListeners) {
			sListeners.clear();
		}
	}

	/** listener runs on the main thread after each message sent. */
	public static void addListener(Runnable listener) {
		synchronized (sListeners) {
			sListeners.add(listener);
		}
	}

	public static void removeListener(Runnable listener) {
		synchronized (sListeners) {
			sListeners.remove(listener);
		}
	}

	private static String key(String a, String b) {
		String x = String.valueOf(a), y = String.valueOf(b);
		return x.compareTo(y) < 0 ? x + "\n" + y : y + "\n" + x;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public class MessageSender {

		/** Stores message as sent by the current user to the other user; timeout is not used. */
		public void sendMessage(YWMessage message, long timeout, final IWxCallback callback) {
			message.mAuthorUserId = mUserId;
			message.mToUserId = mBody.getContact().getUserId();
			String key = key(mUserId, message.mToUserId);
			synchronized (sStore) {
				List<YWMessage> list = sStore.remove(key);
				if (list == null) {
					list = new ArrayList<YWMessage>();
				}
				list.add(message);
				sStore.put(key, list);
			}
			final List<Runnable> listeners;
			synchronized (sListeners) {
				listeners = new ArrayList<Runnable>(sListeners);
			}
			Runnable notify = new Runnable() {
				@Override
				public void run() {
					for (Runnable listener : listeners) {
						listener.run();
					}
					if (callback != null) {
						callback.onSuccess();
					}
				}
			};
			if (Looper.myLooper() == Looper.getMainLooper()) {
				notify.run();
			} else {
				new Handler(Looper.getMainLooper()).post(notify);
			}
		}
	}
}
