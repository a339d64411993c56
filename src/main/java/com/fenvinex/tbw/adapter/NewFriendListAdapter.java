/*
 * Lists incoming friend requests with an avatar, a name and a button whose text follows each
 * item's ApplyFlag: "0" waiting, "1" agree, "2" added. A tap on "同意" only passes the row position
 * to a BrandLvAdapter.CheckedCallBack. The acceptance is sent on a later bind, once the button tag
 * (filled from the item's getNum() and read as a Boolean) is true. agreeFriend then posts the
 * acceptance with the stored "uid". ApplyFlag becomes "2", so later binds just show "已添加" and send
 * nothing more.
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
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.NewFriendJson;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.GsonUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendListAdapter extends BaseAdapter {
	private final String TAG = KeyFriendAdapter.class.getSimpleName();
	private Context ct;
	private List<NewFriendJson.Data> datas;
	/**
	 * Shared holder, replaced on each bind by the one for the row being drawn.
	 */
	private ViewHolder holder;
	private DisplayImageOptions options;
	/**
	 * Must be set before any "同意" tap, because onClick calls it without a check.
	 */
	private BrandLvAdapter.CheckedCallBack callBack;

	public void setCallBack(BrandLvAdapter.CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	public NewFriendListAdapter(Context ct) {
		this.ct = ct;
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnFail(R.drawable.user_icon).cacheInMemory(true)
				.build();
		if (datas == null) {
			datas = new ArrayList<NewFriendJson.Data>();
		}
	}

	public void addRes(List<NewFriendJson.Data> list) {
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	public void upDateRes(List<NewFriendJson.Data> list) {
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
		final NewFriendJson.Data data = datas.get(position);
		// getNum() supplies the tag that the "1" branch casts to Boolean.
		holder.add_friend.setTag(data.getNum());
		holder.add_friend.setOnClickListener(null);// 复用的行不带别的行的点击
		holder.friend_name.setText(data.UserName);

		if (data.ICONUrl != null && !data.ICONUrl.equals("")) {
			ImageLoader.getInstance().displayImage(data.ICONUrl,
					holder.friend_icon, options);
		} else {// 复用的行不显示别人的头像
			// Stops any earlier avatar load for the view's previous item before the view is
			// blanked.
			ImageLoader.getInstance().cancelDisplayTask(holder.friend_icon);
			holder.friend_icon.setImageDrawable(null);
		}
		// 等待
		if (data.ApplyFlag.equals("0")) {
			holder.add_friend.setText("等待");
		}
		// 同意
		else if (data.ApplyFlag.equals("1")) {
			holder.add_friend.setText("同意");
			// A false tag means the request is still waiting for a tap.
			if (!(Boolean) holder.add_friend.getTag()) {
				holder.add_friend.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callBack.setChecked(position);
						Log.e(TAG, "点击" + position);
					}
				});
			} else if ((Boolean) holder.add_friend.getTag()) {
				holder.add_friend.setText("已添加");
				// Sending first and then setting "2" makes the next bind take the "2" branch, so
				// one true tag sends exactly one acceptance.
				agreeFriend(data.FriendUserID);
				data.ApplyFlag = "2";
			}
		}
		// 已添加
		else if (data.ApplyFlag.equals("2")) {
			holder.add_friend.setText("已添加");
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView friend_icon;
		private TextView friend_name;
		private TextView add_friend;
	}

	public void agreeFriend(String FriendUserId) {
		boolean isNetWorkAvailable = NetWorkUtils.isConnected(ct);
		// When offline, only a toast is shown and no request goes out.
		if (isNetWorkAvailable) {
			HttpClientUtil httpClientUtil = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String result) {
							System.out.println("加好友反馈~~" + result);
							// The reply is parsed into BaseEntity, and a null parse result is
							// skipped.
							BaseEntity entity = GsonUtils.jsonToBean(result,
									BaseEntity.class);
							if (entity != null) {
								boolean flag = entity.flag;
							}
						}

					});
			try {
				String webServieUrl = "http://api.jobboard.example:9004/WebService/TBMessage.ashx?action=OpenimUserFriendAgree";
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserID", SPManager.getString(ct, "uid", null));// 用户编号
				params.put("FriendUserID", FriendUserId);// 好友编号
				// NickName is sent as a single space.
				params.put("NickName", " ");
				httpClientUtil.postRequest(webServieUrl, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			Toast.makeText(ct, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
