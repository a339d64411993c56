/*
 * Password reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code and a new password. Pressing send checks the number locally, asks the server whether it is
 * registered, and routes the answer through handler message 2. That message fetches the code and
 * starts a 30-second countdown, driven by a Timer that posts message 1 each second. The code
 * returned by the server is kept in code and compared locally on submit. Only when it matches, and
 * the phone field still equals the number the code was sent to, does changePwd post the MD5-hashed
 * password and jump to LoginActivity.
 */
package com.fenvinex.tbw.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.SmsEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.MD5Utils;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改密码
 * 
 * 
 */
@ContentView(R.layout.activity_revise_password)
public class RevisePasswordActivity extends BaseActivity {

	@ViewInject(R.id.ll_my_change_pwd_return)
	private LinearLayout ll_my_change_pwd_return;// 返回按钮
	@ViewInject(R.id.et_revise_user_phone)
	private EditText et_mobile;// 手机号码
	@ViewInject(R.id.et_revise_yzm)
	private EditText et_idCode;// 验证码
	@ViewInject(R.id.et_revise_pwd)
	private EditText et_pwd;// 密码
	@ViewInject(R.id.btn_revise)
	private Button sure;
	@ViewInject(R.id.but_send_yzm)
	private Button but_send_yzm;// 发送短信
	
	private final String TAG = RevisePasswordActivity.class.getSimpleName();

	/**
	 * Verification code from the GetCheckCode response. It stays null until that response arrives,
	 * so any earlier submission reports a wrong code.
	 */
	private String code;//校验码
	private String mobile, password;
	/**
	 * Countdown seconds. The value 30 means idle, and message 2 only sends a new code while time
	 * equals 30.
	 */
	private int time = 30;
	private Timer timer;
	private String finalMobile; // 在重置固定手机号地下输入的内容
	private String idCode;
	private boolean isSend = false;//判断是否已经发送短信
	/**
	 * Flag from the IsMobileRe response; the handler treats true as an unregistered number.
	 */
	private boolean isTrue = true;//手机号查询接口返回的标志

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Countdown tick: the button shows the current time. Once the handler sees 0, it
			// cancels the timer and resets time to 30, which allows the next send.
			case 1:
				but_send_yzm.setText("发送验证码\n" + time + "s");
				if (time == 0) {
					but_send_yzm.setText("重新发送验证码");
					timer.cancel();
					time = 30;
				}
				break;
			case 2:
				if(isTrue) {
					Toast.makeText(RevisePasswordActivity.this, "该手机号未注册",
							Toast.LENGTH_LONG).show();
				}else if(!isSend && time == 30) {
					isSend = true;
					getSms();
					showTime();
				}else if(time == 30 && isSend){//点过按钮之后。倒计时完毕后，按钮改变
					getSms();
					showTime();
					isSend = false;
				}
				break;
			}
		}
	};
	@Override
	public void initView() {
		ll_my_change_pwd_return.setOnClickListener(this);// 返回
		but_send_yzm.setOnClickListener(this);// 发送短信
		sure.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my_change_pwd_return:// 点击返回
			onBackPressed();
			break;
		case R.id.but_send_yzm:// 发送短信
			// 先验证输入账号是否为手机号
			mobile = et_mobile.getText().toString();
			// The pattern requires eleven digits starting with 1 then 3, 5, 7 or 8. "13812345678"
			// passes, while "12812345678" and ten-digit input fail.
			if (mobile.matches("^[1][3578][0-9]{9}$")) {
				
				//查询手机号，返回后再判断是否发送短信
				ComparePhoneNumber();
				
			} else {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_revise:// 确定修改按钮
			ReviseAccount();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * 定时出现时间
	 */
	private void showTime() {
		// Each send creates a new Timer, and the field keeps only the latest one, which is the one
		// the handler cancels. The task runs at once and then every 1000 ms, posting a tick before
		// decrementing time.
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				RevisePasswordActivity.this.handler.sendEmptyMessage(1);
				time--;
			}
		};
		timer.schedule(task, 0, 1000);
	}

	/**
	 * 点击提交修改的时候
	 */
	private void ReviseAccount() {
		// mobile holds the number last used to request a code, and finalMobile holds the number
		// now in the field. A mismatch means the code belongs to a different number.
		finalMobile = et_mobile.getText().toString();//在输入栏的手机号
		idCode = et_idCode.getText().toString();

		password = et_pwd.getText().toString();

		// 尚未发送过验证码
		if (mobile == null) {
			mobile = "";
		}

		Log.e(TAG, mobile+"----"+finalMobile);
		
		// Eight branches cover every combination of three checks: unchanged number, a code of
		// exactly four digits, and a password of 6 to 16 letters or digits. Only the all-pass
		// branch compares the code and submits. Every other combination shows its own toast; for
		// example, a valid number and password with code "123" shows the code-format error.
		if (mobile.equals(finalMobile)
				&& idCode.matches("^[0-9]{4}$")
				&& password.matches("^[0-9A-Za-z]{6,16}$")) {
			if (idCode.equals(code)) {
				// 提交修改密码
				changePwd();

			} else {
				Toast.makeText(RevisePasswordActivity.this, "验证码错误",
						Toast.LENGTH_LONG).show();
			}

		} else if (mobile.equals(finalMobile)
				&& idCode.matches("^[0-9]{4}$")
				&& !password.matches("^[0-9A-Za-z]{6,16}$")) {

			Toast.makeText(this, "密码至少六位", Toast.LENGTH_LONG).show();

		} else if (mobile.equals(finalMobile)
				&& !idCode.matches("^[0-9]{4}$")
				&& password.matches("^[0-9A-Za-z]{6,16}$")) {
			Toast.makeText(this, "验证码格式错误", Toast.LENGTH_LONG).show();

		} else if (!mobile.equals(finalMobile)
				&& idCode.matches("^[0-9]{4}$")
				&& password.matches("^[0-9A-Za-z]{6,16}$")) {
			Toast.makeText(RevisePasswordActivity.this, "验证码与手机号不符合，请重新获取验证码", 
					Toast.LENGTH_LONG).show();
		} else if (!mobile.equals(finalMobile)
				&& !idCode.matches("^[0-9]{4}$")
				&& password.matches("^[0-9A-Za-z]{6,16}$")) {
			Toast.makeText(this, "手机号和验证码格式错误", Toast.LENGTH_LONG)
					.show();

		} else if (!mobile.equals(finalMobile)
				&& idCode.matches("^[0-9]{4}$")
				&& !password.matches("^[0-9A-Za-z]{6,16}$")) {
			Toast.makeText(this, "手机号和密码格式错误，密码至少要六位", Toast.LENGTH_LONG)
					.show();

		} else if (mobile.equals(finalMobile)
				&& !idCode.matches("^[0-9]{4}$")
				&& !password.matches("^[0-9A-Za-z]{6,16}$")) {
			Toast.makeText(this, "验证码和密码格式错误，密码至少要六位", Toast.LENGTH_LONG)
					.show();

		} else if (!mobile.equals(finalMobile)
				&& !idCode.matches("^[0-9]{4}$")
				&& !password.matches("^[0-9A-Za-z]{6,16}$")) {
			Toast.makeText(this, "请检查手机号、验证码和密码格式，密码至少六位",
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * 查询手机号状态
	 * 在点击发送短信中
	 */
	public void ComparePhoneNumber() {
		HttpClientUtil client = new HttpClientUtil(new OnGetResponseData() {
			@Override
			public void OnGetData(String result) {
				// 解析json
				if (result != null) {
					Gson gson = new Gson();
					SmsEntity sms = gson.fromJson(result, SmsEntity.class);
					Log.e(TAG, result + "----------验证手机号----------");
					// Stored before posting message 2 so the handler reads this response's flag.
					isTrue = sms.isFlag();
					handler.sendEmptyMessage(2);
				} else {
					Toast.makeText(RevisePasswordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
		try {
			String IsReUrl = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=IsMobileRe";
			Map<String, String> map = new HashMap<String, String>();
			map.put("Phone", mobile);
			client.postRequest(IsReUrl, map);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取短信验证码
	 */
	public void getSms() {
		// 判断网络是否可用
		if (NetWorkUtils.isConnected(this)) {
			// Re-reads the field, so the code is tied to the number present when the code is
			// requested.
			mobile = et_mobile.getText().toString();
			HttpClientUtil client = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String result) {
							// A null response or a false flag is reported as a network error.
							// Otherwise the code is taken from the first data element.
							if (result == null || !new Gson().fromJson(result, SmsEntity.class).isFlag()) {
								Toast.makeText(RevisePasswordActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
								Log.e(TAG, "网络异常");
							} else {// 解析
								Log.e(TAG, "----------yzm------");
								Gson gson = new Gson();
								SmsEntity sms = gson.fromJson(result,
										SmsEntity.class);
								code = sms.getData().get(0)
										.getCode();
							}
						}
					});
			try {
				// 获取短信
				String smsUrl = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=GetCheckCode";
				Map<String, String> map = new HashMap<String, String>();
				map.put("Phone", mobile);
				map.put("smstype", "1");
				client.postRequest(smsUrl, map);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 修改密码
	 */
	public void changePwd() {
		// 判断网络是否可用
		if (NetWorkUtils.isConnected(this)) {
			HttpClientUtil client = new HttpClientUtil(
					new OnGetResponseData() {
						@Override
						public void OnGetData(String result) {
							// A null response or a false flag shows the network toast; only a true
							// flag leads on to LoginActivity.
							if (result == null || !new Gson().fromJson(result, BaseEntity.class).flag) {
								Toast.makeText(RevisePasswordActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
							} else {
								Log.e(TAG, result);
								// 跳转到登录界面
								StartActivityUtils.jump(
										RevisePasswordActivity.this,
										LoginActivity.class, true);
							}
						}
					});
			try {
				String forgetPwdUrl = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=ForgetPwd";
				Map<String, String> map = new HashMap<String, String>();
				// 明文加密密码
				String md5Password = MD5Utils.MMD5(password);
				map.put("Pwd", md5Password);
				map.put("Phone", finalMobile);
				client.postRequest(forgetPwdUrl, map);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

}
