// Stand-in for the IM kit's (Alibaba OpenIM) chatting screen: a one-to-one chat between the
// current user and another, drawn in code, hosting the bound chatting screen customisations.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;

public class ChattingActivity extends FragmentActivity {

	static final String EXTRA_USER_ID = "userId";
	static final String EXTRA_PEER_ID = "peerId";

	/** The kit knows the other user by its user id, which it also hands on as the name to show. */
	static Intent createIntent(Context context, String userId, String peerUserId) {
		Intent intent = new Intent(context, ChattingActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		intent.putExtra(EXTRA_PEER_ID, peerUserId);
		intent.putExtra("friend_name", peerUserId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new ChattingFragment()).commit();
		}
	}

	public static class ChattingFragment extends Fragment {

		private YWConversation mConversation;
		private IMChattingPageUI mUI;
		private IMChattingPageOperateion mOperation;
		private ScrollView mScroll;
		private LinearLayout mMessages;

		private final Runnable mRefresh = new Runnable() {
			@Override
			public void run() {
				showMessages();
			}
		};

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			Context context = getActivity();
			Intent intent = getActivity().getIntent();
			mConversation = new YWConversation(intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_PEER_ID));
			mUI = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class);
			mOperation = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, IMChattingPageOperateion.class);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			View title = mUI.getCustomTitleView(this, context, inflater, mConversation);
			if (title == null) {
				TextView text = new TextView(context);
				text.setText(mConversation.getConversationBody().getContact().getUserId());
				text.setTextSize(18);
				text.setPadding(20, 20, 20, 20);
				title = text;
			}
			root.addView(title);

			mScroll = new ScrollView(context);
			mMessages = new LinearLayout(context);
			mMessages.setOrientation(LinearLayout.VERTICAL);
			mScroll.addView(mMessages);
			root.addView(mScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

			LinearLayout input = new LinearLayout(context);
			final EditText edit = new EditText(context);
			input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			Button send = new Button(context);
			send.setText("发送");
			send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = edit.getText().toString();
					if (text.length() > 0) {
						edit.setText("");
						mConversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120, null);
					}
				}
			});
			input.addView(send);
			root.addView(input);

			LinearLayout items = new LinearLayout(context);
			for (final ReplyBarItem item : mOperation.getReplybarItems(this, mConversation)) {
				Button button = new Button(context);
				button.setText(item.getItemLabel());
				button.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOperation.onReplyBarItemClick(ChattingFragment.this, item, mConversation);
					}
				});
				items.addView(button);
			}
			root.addView(items);

			YWConversation.addListener(mRefresh);
			showMessages();
			return root;
		}

		@Override
		public void onDestroyView() {
			YWConversation.removeListener(mRefresh);
			super.onDestroyView();
		}

		private void showMessages() {
			mMessages.removeAllViews();
			String peer = mConversation.getConversationBody().getContact().getUserId();
			for (final YWMessage message : mConversation.getMessages()) {
				boolean mine = !TextUtils.equals(peer, message.getAuthorUserId());
				View view = message.isCustom() ? mOperation.getCustomMessageView(this, message) : null;
				if (view == null) {
					TextView text = new TextView(getActivity());
					text.setText(message.getMessageBody().getContent());
					int background = mine ? mUI.getRightTextMsgBackgroundResId() : mUI.getLeftTextMsgBackgroundResId();
					if (background != 0) {
						text.setBackgroundResource(background);
					}
					text.setPadding(20, 12, 20, 12);
					view = text;
				}
				if (message.isCustom()) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOperation.onCustomMessageClick(ChattingFragment.this, message);
						}
					});
				}
				FrameLayout row = new FrameLayout(getActivity());
				row.setPadding(10, 8, 10, 8);
				row.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, mine ? Gravity.RIGHT : Gravity.LEFT));
				mMessages.addView(row);
			}
			mScroll.post(new Runnable() {
				@Override
				public void run() {
					mScroll.fullScroll(View.FOCUS_DOWN);
				}
			});
		}
	}
}
