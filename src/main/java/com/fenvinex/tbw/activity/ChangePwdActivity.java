/*
 * Changes the logged-in user's password. ReviseAccount reads the three fields, checks both
 * passwords against a pattern of 6 to 16 letters or digits and checks that the confirmation
 * matches. Only when all three checks pass does changePwd post the hashed old and new passwords
 * with the stored uid. The server's reply message is shown as a toast, and the screen then jumps
 * to PersonSetActivity.
 */
package com.fenvinex.tbw.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.UpPwdEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.MD5Utils;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.changepwd_layout)
public class ChangePwdActivity extends BaseActivity {
	private final String TAG = ChangePwdActivity.class.getSimpleName();
	@ViewInject(R.id.change_pwd_back)
	private LinearLayout change_pwd_back;

	@ViewInject(R.id.btn_Ok)
	private Button sure;

	@ViewInject(R.id.et_change_Ppwd)
	private EditText et_Ppwd;

	@ViewInject(R.id.et_change_Npwd)
	private EditText et_Npwd;

	@ViewInject(R.id.et_change_Ncpwd)
	private EditText et_Ncpwd;

	/**
	 * Raw field values captured by ReviseAccount; changePwd reads Ppwd and Npwd, so it must run
	 * after they are set.
	 */
	private String Ppwd;

	private String Npwd;

	private String Ncpwd;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.change_pwd_back:
				onBackPressed();
				break;
			case R.id.btn_Ok:
				ReviseAccount();
				break;
		}
	}

	@Override
	public void initView() {
		change_pwd_back.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	private void ReviseAccount() {
		Ppwd = et_Ppwd.getText().toString();

		Npwd = et_Npwd.getText().toString();

		Ncpwd = et_Ncpwd.getText().toString();

		// The eight branches cover every combination of old-valid, new-valid and
		// confirmation-match; only the all-true case sends a request, and every other case shows a
		// toast. Example: "abc12" has five characters and fails the pattern, as does anything over
		// 16 characters or containing a symbol, while "abc123" passes.
		if (Ppwd.matches("^[0-9A-Za-z]{6,16}$") && Npwd.matches("^[0-9A-Za-z]{6,16}$") && Ncpwd.equals(Npwd)) {

			changePwd();
		} else if (Ppwd.matches("^[0-9A-Za-z]{6,16}$") && Npwd.matches("^[0-9A-Za-z]{6,16}$") && !Ncpwd.equals(Npwd)) {

			Toast.makeText(this, "新密码不一致", Toast.LENGTH_LONG).show();
		} else if (Ppwd.matches("^[0-9A-Za-z]{6,16}$") && !Npwd.matches("^[0-9A-Za-z]{6,16}$") && Ncpwd.equals(Npwd)) {

			Toast.makeText(this, "密码至少六位", Toast.LENGTH_LONG).show();
		} else if (!Ppwd.matches("^[0-9A-Za-z]{6,16}$") && Npwd.matches("^[0-9A-Za-z]{6,16}$") && Ncpwd.equals(Npwd)) {

			Toast.makeText(this, "密码至少六位", Toast.LENGTH_LONG).show();
		} else if (!Ppwd.matches("^[0-9A-Za-z]{6,16}$") && !Npwd.matches("^[0-9A-Za-z]{6,16}$") && Ncpwd.equals(Npwd)) {

			Toast.makeText(this, "密码至少六位", Toast.LENGTH_LONG).show();
		} else if (!Ppwd.matches("^[0-9A-Za-z]{6,16}$") && Npwd.matches("^[0-9A-Za-z]{6,16}$") && !Ncpwd.equals(Npwd)) {

			Toast.makeText(this, "密码至少六位", Toast.LENGTH_LONG).show();
		} else if (Ppwd.matches("^[0-9A-Za-z]{6,16}$") && !Npwd.matches("^[0-9A-Za-z]{6,16}$") && !Ncpwd.equals(Npwd)) {

			Toast.makeText(this, "新密码格式不对，密码至少要六位", Toast.LENGTH_LONG).show();
		} else if (!Ppwd.matches("^[0-9A-Za-z]{6,16}$") && !Npwd.matches("^[0-9A-Za-z]{6,16}$") && !Ncpwd.equals(Npwd)) {

			Toast.makeText(this, "密码至少六位", Toast.LENGTH_LONG).show();
		}
	}

	public void changePwd() {
		HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

			@Override
			public void OnGetData(String result) {
				// A null result is treated as a network failure. Otherwise the reply's msg is
				// shown, and the jump to PersonSetActivity happens whatever the msg says.
				if (result == null) {
					Toast.makeText(ChangePwdActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				} else {
					Log.e(TAG, result);
					Gson gson = new Gson();
					UpPwdEntity sms = gson.fromJson(result, UpPwdEntity.class);
					Toast.makeText(ChangePwdActivity.this, sms.getMsg(), Toast.LENGTH_SHORT).show();
					StartActivityUtils.jump(ChangePwdActivity.this, PersonSetActivity.class, true);
				}
			}

		});
		// Exceptions while building or posting the request are swallowed with no message to the
		// user.
		try {
			String updatePwdUrl = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=UpdatePwd";
			Map<String, String> map = new HashMap<>();
			// Both passwords go through MD5Utils.MMD5 before sending, and uid comes from SPManager
			// with null as the default when none is stored.
			String md5Ppwd = MD5Utils.MMD5(Ppwd);
			String md5Npwd = MD5Utils.MMD5(Npwd);
			String uid = SPManager.getString(this, "uid", null);
			map.put("OldPwd", md5Ppwd);
			map.put("NewPwd", md5Npwd);
			map.put("Uid", uid);
			util.postRequest(updatePwdUrl, map);

		} catch (Exception e) {

		}
	}
}
