// Stand-in for the IM kit's (Alibaba OpenIM) conversation list: the current user's chats with
// their last message, drawn in code, hosting the bound conversation list customisation.
package com.alibaba.mobileim;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class ConversationListFragment extends Fragment {

	private IMConversationListUI mUI;
	private LinearLayout mList;
	private String mFilter = "";

	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			showConversations();
		}
	};

	static ConversationListFragment newInstance(String userId) {
		ConversationListFragment fragment = new ConversationListFragment();
		Bundle args = new Bundle();
		args.putString(ChattingActivity.EXTRA_USER_ID, userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		mUI = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		View title = mUI.getCustomConversationListTitle(this, context, inflater);
		if (title != null) {
			root.addView(title);
		}
		if (mUI.enableSearchConversations(this)) {
			EditText search = new EditText(context);
			search.setHint("搜索");
			search.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					mFilter = s.toString();
					showConversations();
				}
			});
			root.addView(search);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.setFillViewport(true);
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(mList);
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		YWConversation.addListener(mRefresh);
		showConversations();
		return root;
	}

	@Override
	public void onDestroyView() {
		YWConversation.removeListener(mRefresh);
		super.onDestroyView();
	}

	/** Rows of the chats whose user id or last message summary contains the search text. */
	private void showConversations() {
		mList.removeAllViews();
		String userId = getArguments().getString(ChattingActivity.EXTRA_USER_ID);
		for (YWConversation conversation : YWConversation.getConversations(userId)) {
			final String peer = conversation.getConversationBody().getContact().getUserId();
			YWMessage last = conversation.getLastMessage();
			String summary = String.valueOf(last.getMessageBody().getSummary());
			if (!String.valueOf(peer).contains(mFilter) && !summary.contains(mFilter)) {
				continue;
			}
			LinearLayout row = new LinearLayout(getActivity());
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(20, 16, 20, 16);
			TextView name = new TextView(getActivity());
			name.setText(String.valueOf(peer));
			name.setTextSize(16);
			row.addView(name);
			TextView text = new TextView(getActivity());
			text.setText(summary);
			row.addView(text);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(ChattingActivity.createIntent(getActivity(), getArguments().getString(ChattingActivity.EXTRA_USER_ID), peer));
				}
			});
			mList.addView(row);
		}
		if (mList.getChildCount() == 0 && mFilter.length() == 0) {
			View empty = mUI.getCustomEmptyViewInConversationUI(getActivity());
			if (empty != null) {
				mList.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}
}
