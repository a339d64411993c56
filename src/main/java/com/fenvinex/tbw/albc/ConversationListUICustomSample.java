/*
 * Customizes the conversation list with its own title bar, a centered text shown when there are no
 * conversations, and conversation search turned on. In the title bar, the left text opens the
 * contacts screen and the title image opens friend search. Both are started from the context the
 * SDK passes in.
 */
package com.fenvinex.tbw.albc;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.ContactsActivity;
import com.fenvinex.tbw.activity.SearchFriendActivity;

/**
 * 插件sdk提供自定义会话列表（用户接口参考）
 */
public class ConversationListUICustomSample extends IMConversationListUI{
    
	/**
	 * 构造函数，不能删除
	 * @param pointCut
	 */
    public ConversationListUICustomSample(Pointcut pointCut) {
        super(pointCut);
    }
    
    @Override
    public View getCustomConversationListTitle(Fragment fragment,final Context context, LayoutInflater inflater) {
        // A throwaway RelativeLayout is passed as parent with attachToRoot false. The root's
        // layout_* attributes are then honored while the view stays unattached for the SDK to
        // place.
        RelativeLayout titleLayout = (RelativeLayout) inflater.inflate(R.layout.message_fragment,new RelativeLayout(context), false);
        TextView title = (TextView) titleLayout.findViewById(R.id.title_text);
        ImageView title_iv = (ImageView) titleLayout.findViewById(R.id.title_iv);
        TextView left_text = (TextView) titleLayout.findViewById(R.id.left_text);
           
        left_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ContactsActivity.class);
				context.startActivity(intent);
				
			}
		});
        title_iv.setOnClickListener(new View.OnClickListener() {//搜索好友或群
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, SearchFriendActivity.class);//点击进入添加好友（搜索好友进入添加）
				context.startActivity(intent);
			}
		});
		return titleLayout;
    }

	@Override
	public View getCustomEmptyViewInConversationUI(Context context) {
		TextView emptyView = new TextView(context);
	    emptyView.setText("还没有会话哦，快去找人聊聊吧!");
	    emptyView.setGravity(Gravity.CENTER);
	    // The size is in scaled pixels, the unit setTextSize(float) uses.
	    emptyView.setTextSize(18);
		return emptyView;
	}

	@Override
	public boolean enableSearchConversations(Fragment fragment) {
		// Returning true turns on conversation search no matter which fragment is passed.
		return true;
	}
    
    
}
