/*
 * Lists users with an avatar, a name and a button whose text and action follow each item's
 * IsFriend state. A tap on "添加" only passes the row position to a BrandLvAdapter.CheckedCallBack.
 * The invite itself is sent on a later bind, once the row's getNum() value, read back as a Boolean
 * from the button's tag, is true. At that bind downLoadData posts the invite with the stored "uid"
 * as the sender. IsFriend is then set to "2", so the row afterwards shows the waiting text and the
 * invite is never sent twice.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.KeyFriendEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyFriendAdapter extends BaseAdapter {
	private final String TAG = KeyFriendAdapter.class.getSimpleName();
	private Context ct;
	private List<KeyFriendEntity.Data> datas;
	/**
	 * Holder for the row being bound; it is reset on every getView call.
	 */
	private ViewHolder holder;
	private DisplayImageOptions options;
	/**
	 * Receives the tapped position. The adapter offers no other path for a row to move from tapped
	 * to sent.
	 */
	private BrandLvAdapter.CheckedCallBack callBack;

	public void setCallBack(BrandLvAdapter.CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	public KeyFriendAdapter(Context ct) {
		this.ct = ct;
		// A failed avatar load shows R.drawable.user_icon instead.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnFail(R.drawable.user_icon).cacheInMemory(true)
				.build();
		if (datas == null) {
			datas = new ArrayList<KeyFriendEntity.Data>();
		}
	}

	public void addRes(List<KeyFriendEntity.Data> list) {
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	public void upDateRes(List<KeyFriendEntity.Data> list) {
		datas.clear();
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.item_worker, null);
			holder = new ViewHolder();
			holder.friend_icon = (ImageView) convertView
					.findViewById(R.id.worker);
			holder.friend_name = (TextView) convertView
					.findViewById(R.id.workerName);
			holder.add_friend = (TextView) convertView
					.findViewById(R.id.add_friend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KeyFriendEntity.Data data = datas.get(position);
		// The tag holds this row's getNum() value. The branches below cast it to Boolean, so
		// getNum() must return a Boolean here.
		holder.add_friend.setTag(data.getNum());
		holder.add_friend.setOnClickListener(null);// 复用的行不带别的行的点击
		holder.friend_name.setText(data.UserName);

		// An empty URL string is handled the same way as null.
		if (data.ICONUrl != null && !data.ICONUrl.equals("")) {
			ImageLoader.getInstance().displayImage(data.ICONUrl,
					holder.friend_icon, options);
		} else {// 复用的行不显示别人的头像
			// Cancelling the pending load stops a slow download for the view's previous user from
			// landing on it after it has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.friend_icon);
			holder.friend_icon.setImageDrawable(null);
		}
		// IsFriend must be non-null, because equals is called on it.
		if (data.IsFriend.equals("1")) {// 1 表示已是好友
			Log.e(TAG, "-------已添加好友--------");
			holder.add_friend.setText("已添加");
		}

		if (data.IsFriend.equals("0")) {// 0 表示非好友
			// A false tag means the row is still waiting for a tap, so it shows "添加" and gets the
			// listener.
			if (!(Boolean) holder.add_friend.getTag()) {
				Log.e(TAG, "-------添加--------");
				holder.add_friend.setText("添加");
				holder.add_friend.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callBack.setChecked(position);
						Log.e(TAG, "点击" + position);
					}
				});
			} else if ((Boolean) holder.add_friend.getTag()) {
				holder.add_friend.setText("等待验证");
				// Sending first and then setting "2" on the item means the next bind takes the "2"
				// branch, so one true tag sends exactly one invite.
				downLoadData(data.UserID);
				data.IsFriend = "2";
			}
		} else if (data.IsFriend.equals("2")) {// 2表示好友已发出邀请
			Log.e(TAG, "-------等待验证--------");
			holder.add_friend.setText("等待验证");
		}

		return convertView;
	}

	private class ViewHolder {
		private ImageView friend_icon;
		private TextView friend_name;
		private TextView add_friend;
	}

	public void downLoadData(String FriendUserId) {
		// Without a connection, only a toast is shown and no request is sent.
		boolean isNetWorkAvailable = NetWorkUtils.isConnected(ct);
		if (isNetWorkAvailable) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String result) {
							Log.e(TAG, "----邀请好友---");

						}

					});
			try {
				String webServieUrl = "http://api.jobboard.example:9004/WebService/TBMessage.ashx?action=OpenimUsersAddApply";
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserID", SPManager.getString(ct, "uid", null));// 用户编号
				params.put("FriendUserID", FriendUserId);// 好友编号
				// The remark is a fixed text, not user input.
				params.put("Remark", "nihao");
				// Any exception while sending is printed and swallowed, so getView carries on.
				httpClientUtil.postRequest(webServieUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			Toast.makeText(ct, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
