/*
 * Customizes the chat page by overriding IMChattingPageUI hooks: it picks the bubble drawables for
 * text and image messages on each side and builds a replacement title bar. The title bar shows the
 * peer's name from the hosting activity's "friend_name" intent extra. Its back control finishes
 * the activity, and its home-page button opens the peer's seller home page using the contact's
 * user id from the conversation body. The SDK builds this class through the Pointcut constructor.
 */
package com.fenvinex.tbw.albc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.CarSellerHomeWorkerActityextends;

/**
 * 插件sdk提供自定义聊天界面的sample（用户接口参考）
 */
public class ChattingCustomAdviceSample extends IMChattingPageUI{
	
	/**
	 * 构造函数，不能删除
	 * @param pointCut
	 */
	public ChattingCustomAdviceSample(Pointcut pointCut) {
        super(pointCut);
    }
		
	
	
	

	/**
	 * Text and image bubbles share one drawable per side, so changing one message type's look on a
	 * side means returning a different resource in that getter only.
	 */
	@Override
	public int getRightTextMsgBackgroundResId() {
		return R.drawable.aliwx_comment_r_orange_bg;
	}

	@Override
	public int getLeftTextMsgBackgroundResId() {
		return R.drawable.aliwx_comment_l_green_bg;
	}

	@Override
	public int getRightImageMsgBackgroundResId() {
		return R.drawable.aliwx_comment_r_orange_bg;
	}

	@Override
	public int getLeftImageMsgBackgroundResId() {
		return R.drawable.aliwx_comment_l_green_bg;
	}

	@Override
	public View getCustomTitleView(final Fragment fragment, final Context context,LayoutInflater inflater,final YWConversation conversation) {
		// The title view is inflated with no parent, so the inflater does not apply the root
		// element's layout_* attributes.
		View customTitleView= inflater.inflate(R.layout.demo_custom_chatting_title, null);
		customTitleView.setBackgroundColor(Color.parseColor("#f9cd29"));
		TextView uidtext=(TextView) customTitleView.findViewById(R.id.title);
		uidtext.setTextColor(Color.BLACK);
		// The cast requires the context handed in by the SDK to be an Activity, and the title text
		// comes from that activity's launching intent rather than from the conversation.
		Intent intent=((Activity) context).getIntent();
		uidtext.setText(intent.getStringExtra("friend_name"));
		TextView title_button = (TextView) customTitleView.findViewById(R.id.title_button);
		title_button.setText("个人主页");
		title_button.setTextColor(Color.BLACK);
		TextView back = (TextView) customTitleView.findViewById(R.id.back); //返回
		back.setOnClickListener(new View.OnClickListener() {//监听返回按钮
			@Override
			public void onClick(View v) {
				fragment.getActivity().finish();
			}
		});
		title_button.setOnClickListener(new View.OnClickListener() { //个人主页

			@Override
			public void onClick(View v) {
				// The body is cast to the P2P type to reach the contact, so this button works only
				// in one-to-one chats. The user id goes out as "friendId" along with a "P2PCard"
				// marker extra.
				YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
				String UserId = conversationBody.getContact().getUserId();
					Intent intent = new Intent(fragment.getActivity(), CarSellerHomeWorkerActityextends.class);
					intent.putExtra("friendId", UserId);
					intent.putExtra("P2PCard", "p2pCard");
					fragment.getActivity().startActivity(intent);
			}

		});
		return customTitleView;
	}

}
