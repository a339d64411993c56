/*
 * Shows a friend's profile, loaded for the "friendId" extra. It also lets the user edit that
 * friend's remark name in a separate dialog activity and delete the friend after confirmation.
 * initData reads the ID and starts GetFriendInfo, whose callback copies the first returned entry
 * into the string fields and into the views, skipping nulls. The remark row opens
 * DialogEditNameActivity for a result under HOME_REMARK, and onActivityResult writes the returned
 * name into the remark view. Deletion runs from showDeleteFriendDialog to delectFriend, which
 * posts both user IDs and closes the screen when the reply's flag is true.
 */
package com.fenvinex.tbw.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.PersonInfoEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.GsonUtils;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_friends_info)
public class FriendInfoActivity extends BaseActivity {
	@ViewInject(R.id.friendInfo_back)
	private LinearLayout friendInfo_back;
	@ViewInject(R.id.friendInfo_remark_info)
	private TextView friendInfo_remark_info;
	@ViewInject(R.id.friendInfo_CompanyInfo)
	private TextView friendInfo_CompanyInfo;
	@ViewInject(R.id.friendInfo_remark)
	private RelativeLayout friendInfo_remark;
	@ViewInject(R.id.delect_friend)
	private Button delect_friend;

	@ViewInject(R.id.friendInfo_tilte)
	private TextView friendInfo_tilte;
	@ViewInject(R.id.friendInfo_name)
	private TextView friendInfo_name;
	@ViewInject(R.id.friendInfo_Company_waht)
	private TextView friendInfo_Company_what;
	@ViewInject(R.id.friendInfo_address)
	private TextView friendInfo_address;
	@ViewInject(R.id.friendInfo_account)
	private TextView friendInfo_account;
	@ViewInject(R.id.friendInfo_Company)
	private TextView friendInfo_company;
	@ViewInject(R.id.friendInfo_companyName)
	private TextView friendInfo_companyName;

	/**
	 * Set in initData from the "friendId" extra. It is used as UserID for the profile lookup, as
	 * FriendUserID on delete and as friend_account for the remark editor.
	 */
	private String FriendID;
	/**
	 * Request code that links the remark editor's result back to onActivityResult.
	 */
	public static final int HOME_REMARK = 10;// 备注名
	/**
	 * Copies of the first profile entry, filled by GetFriendInfo's callback. cityId and
	 * HeadImgThumb are stored but never shown on this screen.
	 */
	String address, cityId, userName, CityName, CompanyName, HeadImgThumb,
			mobile, UserBrands, CommerceType;
	/**
	 * Extra key under which the current remark text is passed to the editor.
	 */
	static final String NICHEN = "nichen";// 为个人信息中的备注名
	private String P2PCard;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friendInfo_back:
			onBackPressed();
			break;
		case R.id.friendInfo_remark:
			// The current remark text is trimmed before it is passed along.
			Intent intent1 = new Intent(this, DialogEditNameActivity.class);
			intent1.putExtra(NICHEN, friendInfo_remark_info.getText()
					.toString().trim());
			intent1.putExtra("user_account", "");
			intent1.putExtra("friend_account", FriendID);
			startActivityForResult(intent1, HOME_REMARK);// 更改花名的跳转
			break;
		case R.id.delect_friend:// 删除好友
			showDeleteFriendDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		getIntent().getStringExtra("friend_name");
		friendInfo_tilte.setText("资料");
		friendInfo_back.setOnClickListener(this);
		friendInfo_remark.setOnClickListener(this);
		delect_friend.setOnClickListener(this);
	}

	private void showDeleteFriendDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("删除好友");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delectFriend();// 删除好友
			}
		});
		// Cancel only shows a toast and sends nothing.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(FriendInfoActivity.this, "取消", Toast.LENGTH_SHORT)
						.show();
			}
		});
		builder.show();
	}

	@Override
	public void initData() {
		FriendID = getIntent().getStringExtra("friendId");
		P2PCard = getIntent().getStringExtra("P2PCard");
		GetFriendInfo();
	}

	// 删除好友
	private void delectFriend() {

		if (NetWorkUtils.isConnected(this)) {

			HttpClientUtil u = new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {// 得到请求到数据的回调方法
					// 在回调方法得到的数据是json格式的
					System.out.println("删除好友" + result);
					if (result != null) {
						// A reply that cannot be parsed gives a null bean and is dropped without
						// any message.
						BaseEntity baseEntity = GsonUtils.jsonToBean(result,
								BaseEntity.class);
						if (baseEntity == null) {
							return;// 读不出的回复不处理
						}
						// Both outcomes show the server's message, but only a true flag closes the
						// screen.
						if (baseEntity.flag) {
							Toast.makeText(FriendInfoActivity.this,
									baseEntity.getMsg(), Toast.LENGTH_SHORT)
									.show();
							finish();
						} else {
							Toast.makeText(FriendInfoActivity.this,
									baseEntity.getMsg(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

			});

			// Posting errors are swallowed, so a failed request leaves the screen open with no
			// feedback.
			try {
				String url = "http://www.carchat.example:9004/WebService/TBMessage.ashx?action=OpenimUserFriendDelete";// url地址
				Map<String, String> m = new HashMap<String, String>();

				// The current user's ID is read from SPManager under "uid" and is null when
				// nothing is stored.
				m.put("UserID", SPManager.getString(this,
						"uid", null));
				m.put("FriendUserID", FriendID);
				u.postRequest(url, m);// 请求数据

			} catch (Exception e) {
				// 请求失败时忽略
			}

		} else {
			Toast.makeText(FriendInfoActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}

	// 得到好友详情信息
	public void GetFriendInfo() {
		if (NetWorkUtils.isConnected(FriendInfoActivity.this)) {
			HttpClientUtil u = new HttpClientUtil(new OnGetResponseData() {

				@Override
				public void OnGetData(String result) {// 得到请求到数据的回调方法
					// 在回调方法得到的数据是json格式的
					System.out.println("得到好友的详情" + result);
					Gson gson = new Gson();
					PersonInfoEntity entity = gson.fromJson(result,
							PersonInfoEntity.class);
					// A null result, a null data list or an empty list leaves every view
					// untouched.
					if (entity == null || entity.getData() == null || entity.getData().isEmpty()) {
						return;// 请求失败或没有该用户时不显示
					}
					address = entity.getData().get(0).getAddress();
					userName = entity.getData().get(0).getUserName();
					cityId = entity.getData().get(0).getCityID();
					CityName = entity.getData().get(0).getCityName();
					CompanyName = entity.getData().get(0).getCompanyName();
					HeadImgThumb = entity.getData().get(0).getHeadImgThumb();
					mobile = entity.getData().get(0).getMobile();
					UserBrands = entity.getData().get(0).getUserBrands();
					CommerceType = entity.getData().get(0).getCommerceType();
					// Each view is set only for a non-null value, so missing fields keep the
					// layout's text.
					if (address != null) {
						friendInfo_CompanyInfo.setText(address);
					}
					if (userName != null) {
						friendInfo_name.setText(userName);
					}
					if (CityName != null) {
						friendInfo_address.setText(CityName);
					}
					if (CompanyName != null) {
						friendInfo_companyName.setText(CompanyName);
					}
					if (mobile != null) {
						friendInfo_account.setText(mobile);
					}
					if (UserBrands != null) {
						friendInfo_Company_what.setText(UserBrands);
					}
					if (CommerceType != null) {
						// Commerce types longer than eight characters are cut to eight plus an
						// ellipsis. For example, a 10-character value becomes its first 8
						// characters followed by "...". The shortened value also replaces the
						// CommerceType field.
						if (CommerceType.length() > 8) {
							CommerceType = CommerceType.substring(0, 8) + "...";
						}
						friendInfo_company.setText(CommerceType);
					}

				}

			});

			try {
				String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=PersonalDetails";// url地址
				Map<String, String> m = new HashMap<String, String>();

				// The profile lookup sends the friend's ID under the UserID key.
				m.put("UserID", FriendID);

				u.postRequest(url, m);// 请求数据

			} catch (Exception e) {
				// 请求失败时忽略
			}

		} else {
			Toast.makeText(FriendInfoActivity.this, "请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 更改信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("3333333333333333");
		// Only a RESULT_OK reply to the remark request updates the view, and the new name is read
		// from the EDIT_NAME_NAME extra.
		if (resultCode == Activity.RESULT_OK && requestCode == HOME_REMARK) {
			friendInfo_remark_info.setText(data.getExtras().getString(
					"EDIT_NAME_NAME"));
		}
	}
}
