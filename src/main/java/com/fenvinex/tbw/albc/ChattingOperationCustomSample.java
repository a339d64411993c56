/*
 * Adds three picker buttons to the bottom bar of one-to-one chats, turns the picked item into a
 * JSON custom message, and later renders and handles clicks on such messages. A bar click opens a
 * picker activity and stores the conversation in the static mConversation. selectContactListener
 * forwards a selection to sendP2PCustomMessage, which sends through that stored conversation, so a
 * bar click must come first. Each message carries customizeMessageType (CarLib, FindCar or
 * CallingCard) plus ID, title, price, address, readCount and img_url. getCustomMessageView and
 * onCustomMessageClick parse this same JSON to pick a layout or a detail screen.
 */
package com.fenvinex.tbw.albc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.fenvinex.tbw.MyApplication;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.CarLibActivity;
import com.fenvinex.tbw.activity.CarSellerHomeWorkerActityextends;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.ContactsActivity;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.FindCarActivity;
import com.fenvinex.tbw.bean.CarFindListsEntity;
import com.fenvinex.tbw.bean.FriendJson;
import com.fenvinex.tbw.bean.MyCarSourListEntity;
import com.fenvinex.tbw.interfaces.ISelectContactListener;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户聊天界面上的SDK定制sample代码（用户接口参考）
 */
public class ChattingOperationCustomSample extends IMChattingPageOperateion{

	/**
	 * This field is shared by all instances and by the static sender. It holds the conversation
	 * from the most recent reply-bar click, so a message goes to whichever chat last opened a
	 * picker.
	 */
	private static YWConversation mConversation;
	/**
	 * 构造函数，不能删除
	 * @param pointCut
	 */
	public ChattingOperationCustomSample(Pointcut pointCut) {
		super(pointCut);
	}
	
	@Override
	public List<ReplyBarItem> getReplybarItems(Fragment fragment,
			final YWConversation conversation) {
		List<ReplyBarItem> replybarItems = new ArrayList<ReplyBarItem>();
		// Group and other conversation types get an empty list, so only P2P chats show the extra
		// buttons.
		if(conversation.getConversationType() == YWConversationType.P2P){
			// 在聊天界面底部工具条上增加自定义按钮
			ReplyBarItem carLib = new ReplyBarItem();
			// Item ids 1 to 3 are matched by the switch in onReplyBarItemClick, so changing an id
			// here needs the same change there.
			carLib.setItemId(1);
			carLib.setItemImageRes(R.drawable.car_lib_msg);
			carLib.setItemLabel("车源");
			replybarItems.add(carLib);
			
			ReplyBarItem findCar = new ReplyBarItem();
			findCar.setItemId(2);
			findCar.setItemImageRes(R.drawable.find_car_msg);
			findCar.setItemLabel("寻车");
			replybarItems.add(findCar);
			
			//名片
			ReplyBarItem callingCard = new ReplyBarItem();
			callingCard.setItemId(3);
			callingCard.setItemImageRes(R.drawable.visiting_card);
			callingCard.setItemLabel("名片");
			replybarItems.add(callingCard);
			
		}
		return replybarItems;
	}

	@Override
	public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item,
			YWConversation conversation) {
		// Each picker is launched with a marker extra whose value equals its key, and the
		// conversation is recorded after the launch. An id outside 1 to 3 opens nothing and leaves
		// mConversation unchanged.
		switch (item.getItemId()) {
		case 1://打开车源库
			Intent carlib=new Intent(fragment.getActivity(),CarLibActivity.class);
			carlib.putExtra("p2p_carlib", "p2p_carlib");
			fragment.getActivity().startActivity(carlib);
			mConversation = conversation;
			break;
		case 2://打开寻车
			Intent findcar=new Intent(fragment.getActivity(),FindCarActivity.class);
			findcar.putExtra("p2p_findcar", "p2p_findcar");
			fragment.getActivity().startActivity(findcar);
			mConversation = conversation;
			break;
		case 3://打开名片
			Intent peng=new Intent(fragment.getActivity(),ContactsActivity.class);
			peng.putExtra("p2p_friend", "p2p_friend");
			fragment.getActivity().startActivity(peng);
			mConversation = conversation;
			break;
		}
	}
	 /**
     * 选择完成的回调，用以发送自定义消息
     */
	public static ISelectContactListener selectContactListener =  new ISelectContactListener() {

		@Override
		public void onSelectCompleted(Object obj,int num) {
			sendP2PCustomMessage(obj,num);
		}
		
	};
    /**
     * 发送自定义消息，需要开发者自己构造自定义消息
     */
    public static void sendP2PCustomMessage(Object obj,int num) {
        YWMessageBody body = new YWMessageBody();
        //自定义消息内容
        	JSONObject object=new JSONObject();
        	System.out.println("------"+num);
	           // num selects the payload: 1 casts obj to a car-source entry (CarLib), 2 to a
	           // find-car entry (FindCar) and 3 to a friend (CallingCard). Any other value sends
	           // nothing. obj must be the type that matches num, or the cast throws.
	           if(num==1){
	        	   MyCarSourListEntity.MyCarSourListData carLib=(MyCarSourListEntity.MyCarSourListData)obj;
	           		try {
		            	// A JSONException from put is swallowed, so the message is still sent with
		            	// whatever keys were added before the failure.
		            	object.put("customizeMessageType", "CarLib");
		           		object.put("img_url", carLib.getImgThumb());
		           		object.put("title", carLib.getTitle());
		            	object.put("price", carLib.getPrice());
		           		object.put("readCount", carLib.getReadCount());
		           		object.put("ID", carLib.getID());
		            	object.put("address", carLib.getCarLocationName());
	            	} catch (JSONException e) {
	            	}
	            	System.out.println("object::::"+object.toString());
		            // The JSON string becomes the body content that getCustomMessageView and
		            // onCustomMessageClick parse back.
		            body.setContent(object.toString());
		            body.setSummary("[车源]");
		            YWMessage message = YWMessageChannel.createCustomMessage(body);
		            mConversation.getMessageSender().sendMessage(message, 120, null);
	           	
	            }else if(num==2){
	            	CarFindListsEntity.CarFindListsData carFindLib=(CarFindListsEntity.CarFindListsData)obj;
	            	 try {
	            		object.put("customizeMessageType", "FindCar");
		            	object.put("title", carFindLib.getTitle());
		            	object.put("price", carFindLib.getPrice());
		            	object.put("ID", carFindLib.getID());
		            	// Unused fields are written as empty strings rather than left out.
		            	// getCustomMessageView reads all seven keys with getString, and a missing
		            	// key makes it fall back to the default display.
		            	object.put("address", "");
		            	object.put("readCount", "");
		            	object.put("img_url", "");
		            } catch (JSONException e) {
		            }
		            System.out.println("object::::"+object.toString());
		            body.setContent(object.toString());
		            body.setSummary("[寻车]");
		            YWMessage message = YWMessageChannel.createCustomMessage(body);
		            mConversation.getMessageSender().sendMessage(message, 120, null);
	            }else if(num==3){
	            	// For a card, ID carries the friend's user id, which onCustomMessageClick
	            	// passes as friendId to the seller home page.
	            	FriendJson frdjson=(FriendJson)obj;
	            	try {
		            	object.put("customizeMessageType", "CallingCard");
		            	object.put("title", frdjson.getName());
		            	object.put("price", "");
		            	object.put("ID", frdjson.getFriendUserID());
		            	object.put("address", "");
		            	object.put("readCount", "");
		            	object.put("img_url", "");
	            	} catch (JSONException e) {
	            	}
	            	System.out.println("object::::"+object.toString());
		            body.setContent(object.toString());
		            body.setSummary("[名片]");
		            YWMessage message = YWMessageChannel.createCustomMessage(body);
		            mConversation.getMessageSender().sendMessage(message, 120, null);
	            	
	            }
    }
    /**
     * 　　　　获取自定义消息的view，如果返回null表示不关心自定义消息，使用默认的展示形式；如果返回非null的view，则使用返回的view作为自定义消息的展示样式
     * 　　　　如果view的宽为match_parent，则使用左右居中展示，如果是wrap_content等跟屏幕宽度一致的值，则默认使用居左展示。 如果开发者需要自己控制展示位置：靠左，居中，靠右，可以设置customMessageView.setGravity()
     * 参数：fragment：聊天fragment，ywmsg：当前展示的自定义消息数据
     */
	@Override
	public View getCustomMessageView(final Fragment fragment, YWMessage ywmsg) {
		// A new instance is made on each call and is used only in the CarLib branch, to load
		// img_url into the thumbnail.
		BitmapUtils utils=new BitmapUtils(fragment.getActivity());
	    //1. 根据ywmsg信息，解析出自定义消息的内容，动态定制UI
		String content="";
		// A null body content is replaced by "", which the JSONObject constructor rejects. Such
		// messages end in the catch block and return null.
		if(ywmsg.getMessageBody().getContent()!=null){
			content=ywmsg.getMessageBody().getContent();
		}
		System.out.println("!!!!!!!!!"+content);
		try {
			JSONObject json=new JSONObject(content);
			// All seven keys must be present, because getString throws on a missing key and the
			// method then skips every branch and returns null. The ID read has no effect beyond
			// this check.
			String messageType=json.getString("customizeMessageType").toString();
			String img_url=json.getString("img_url").toString();
			String price=json.getString("price").toString();
			String readCount=json.getString("readCount").toString();
			json.getString("ID").toString();
			String address=json.getString("address").toString();
			String title=json.getString("title").toString();
			if(messageType.equals("CallingCard")){
				// Views are inflated with the application context. Card and find-car messages
				// reuse the same layout, and a card fills only the name field.
				FrameLayout carlibmsg=(FrameLayout) View.inflate(MyApplication.getContext(), R.layout.demo_send_card, null);
				TextView findcar_tilie=(TextView)carlibmsg.findViewById(R.id.card_name);
				if(title!=null){
					findcar_tilie.setText(title);
				}
				return carlibmsg;
			}
			System.out.println("标识是什么？"+messageType+"---"+title);
			if(messageType.equals("FindCar")){
				FrameLayout carlibmsg=(FrameLayout) View.inflate(MyApplication.getContext(), R.layout.demo_send_card, null);
				TextView findcar_tilie=(TextView)carlibmsg.findViewById(R.id.card_name);
				TextView fidncar_price=(TextView)carlibmsg.findViewById(R.id.card_address);
				if(title!=null){
					findcar_tilie.setText(title);
				}
				if(price!=null){
					// The price is wrapped in fixed text, so for example price "12.5" shows as
					// 官方指导价12.5万元.
					fidncar_price.setText("官方指导价"+price+"万元");
				}
				return carlibmsg;
			}else if(messageType.equals("CarLib")){
				LinearLayout carlibmsg=(LinearLayout) View.inflate(MyApplication.getContext(), R.layout.item_car_lib, null);
				ImageView carlib_icon=(ImageView)carlibmsg.findViewById(R.id.car_lib_icon);
				TextView carlib_carname=(TextView)carlibmsg.findViewById(R.id.car_lib_carname);
				TextView carlib_address=(TextView)carlibmsg.findViewById(R.id.car_lib_address);
				TextView carlib_money=(TextView)carlibmsg.findViewById(R.id.car_lib_money);
				TextView carlib_see_num=(TextView)carlibmsg.findViewById(R.id.car_lib_see_num);
				// BitmapUtils loads the image at img_url into the icon view.
				utils.display(carlib_icon, img_url);
				if(title!=null){
					carlib_carname.setText(title);
				}
				if(address!=null){
					carlib_address.setText(address);
				}
				if(price!=null){
					carlib_money.setText(price);
				}
				if(readCount!=null){
					carlib_see_num.setText(readCount);
				}
				return carlibmsg;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is reached for any type other than the three handled and after any parse failure.
		return null;
	}

	/**
	 * 自定义消息的点击回调
	 * 
	 * @param fragment
	 * @param ywmsg
	 */
	@Override
	public void onCustomMessageClick(Fragment fragment, YWMessage ywmsg) {
		String result=ywmsg.getMessageBody().getContent();
		System.out.println("--------dian"+result);
		JSONTokener jsonParser = new JSONTokener(result);
		JSONObject json = null;
		String messageType=null;
		String sourceID=null;
		try {
			// If customizeMessageType cannot be read, messageType stays null and the click does nothing.
			json = (JSONObject) jsonParser.nextValue();
			messageType=json.getString("customizeMessageType").toString();
			// messageType is assigned before ID is read, so a message that has a type but no ID
			// still navigates, passing a null id.
			sourceID=json.getString("ID").toString();
		} catch (JSONException e) {
		}
		// Each type passes the ID under a different extra key: carSourID for car sources, ID plus
		// a marker extra for find-car details, and friendId for cards.
		if("CarLib".equals(messageType)){
			Intent intent =new Intent(fragment.getActivity(),CarYuanInfoActivity.class);  //跳转车源详情
			intent.putExtra("carSourID", sourceID);
			fragment.getActivity().startActivity(intent);
			// The slide animation is applied right after startActivity, as
			// overridePendingTransition requires. The card branch keeps the default transition.
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}else if("FindCar".equals(messageType)){
			Intent intent =new Intent(fragment.getActivity(),FindAllCarLibInfoActivity.class);  //跳转寻车详情
			intent.putExtra("ID", sourceID);
			intent.putExtra("p2p_FindCarinfo", "p2p_FindCarinfo");
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}else if("CallingCard".equals(messageType)){
              Intent home=new Intent(fragment.getActivity(),CarSellerHomeWorkerActityextends.class);//名片
              home.putExtra("friendId", sourceID);
              fragment.getActivity().startActivity(home);
		} 
		
	}
	
}
