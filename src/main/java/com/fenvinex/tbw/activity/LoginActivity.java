/*
 * Shows the login form, checks the phone number and password format locally, and posts the
 * account, an MD5 hash of the password and the stored device token to the login service. On a
 * successful reply it saves the returned user type and uid through SPManager and then signs into
 * Baichuan IM with the uid and password the server returned. Only after the IM login succeeds is
 * the user sent on: type "C" opens CMainActivity and type "B" opens MainActivity. m_pDialog is
 * made on each login tap and is shared by every callback, which hide it on the failure paths they
 * handle.
 */
package com.fenvinex.tbw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.fenvinex.tbw.CMainActivity;
import com.fenvinex.tbw.MainActivity;
import com.fenvinex.tbw.MyApplication;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.LoginEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.MD5Utils;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    private final String TAG = LoginActivity.class.getSimpleName();

    @ViewInject(R.id.et_login_user)
    private EditText ed_Mobile;
    @ViewInject(R.id.et_login_pwd)
    private EditText ed_Password;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.login_regist)
    private LinearLayout login_regist;
    @ViewInject(R.id.login_ForgetPwd)
    private TextView forget;
    /**
     * 加载进度
     */
    ProgressDialog m_pDialog;
    /**
     * Filled from the input fields on each login tap; login() reads these fields to build the
     * request, so they must be set before it is called.
     */
    private String mobile;
    private String password;
    /**
     * Holds the most recently parsed login reply.
     */
    private LoginEntity loginEntity;

    /**
     * 自动登录广播
     */
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";
    /**
     * Set in initView; LoginBC calls through it, so initView must run before any login reply
     * arrives.
     */
    private MyApplication myApplication;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The dialog is shown before validation runs, so every rejected-input branch below
                // has to hide it again or it would stay on screen and, being non-cancelable, block
                // the page.
                m_pDialog = new ProgressDialog(LoginActivity.this);
                // 设置进度条风格，风格为圆形，旋转的
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // 设置ProgressDialog 提示信息
                m_pDialog.setMessage("登陆中...");
                // 设置ProgressDialog 的进度条是否不明确
                m_pDialog.setIndeterminate(false);
                // 设置ProgressDialog 是否可以按退回键取消
                m_pDialog.setCancelable(false);
                // 让ProgressDialog显示
                m_pDialog.show();
                mobile = ed_Mobile.getText().toString();
                password = ed_Password.getText().toString();
                // The phone must be exactly 11 digits starting with 1 and then 3, 5, 7 or 8, so
                // "13912345678" passes and "12912345678" fails; the password must be 6 or more
                // ASCII letters or digits, so "abc123" passes while "abc12" and "abc_123" fail.
                if (mobile.matches("^[1][3578][0-9]{9}$") && password.matches("^[0-9A-Za-z]{6,}$")) {
                    login();
                } else {
                    // Picks exactly one message: both fields bad, only the phone bad, or only the
                    // password bad.
                    if (!mobile.matches("^[1][3578][0-9]{9}$")) {
                        if (password.matches("^[0-9A-Za-z]{6,}$")) {
                            Toast.makeText(LoginActivity.this, "账号格式错误，请重新输入手机号", Toast.LENGTH_LONG).show();
                            m_pDialog.hide();
                        } else {
                            Toast.makeText(LoginActivity.this, "账号密码格式错误，密码至少六位", Toast.LENGTH_LONG).show();
                            m_pDialog.hide();
                        }
                    } else if (!password.matches("^[0-9A-Za-z]{6,}$")) {
                        Toast.makeText(LoginActivity.this, "密码至少六位", Toast.LENGTH_LONG).show();
                        m_pDialog.hide();
                    }
                }

                break;


            case R.id.login_regist:
                Intent intent = new Intent(LoginActivity.this, ResgiterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;


            case R.id.login_ForgetPwd:
                // Any field the user has already typed is left as is when the password screen
                // opens.
                StartActivityUtils.jump(this, RevisePasswordActivity.class, false);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            default:
                break;
        }
    }

    @Override
    public void initView() {
        myApplication = MyApplication.getInstance();
        forget.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        login_regist.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }


    /**
     * Sends the request only when NetWorkUtils reports a connection; the reply is handled in the
     * OnGetData callback, not in this method.
     */
    private void login() {
        if (NetWorkUtils.isConnected(this)) {
            HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

                @Override
                public void OnGetData(String result) {
                    // A null result is treated as a network failure rather than a rejected login.
                    if (result != null) {
                        Gson gson = new Gson();
                        loginEntity = gson.fromJson(result, LoginEntity.class);
                        // A true flag means the server accepted the login; the first entry of the
                        // data list is then read, so a successful reply must carry at least one
                        // entry.
                        if (loginEntity.isFlag()) {
                            final String uid = loginEntity.getData().get(0).getUserID();
                            final String Type = loginEntity.getData().get(0).getUserloginType();
                            final String pwd = loginEntity.getData().get(0).getUserPwd();

                            Log.e(TAG, "UID:----" + uid);
                            // Type and uid are stored before the IM login, so they stay saved even
                            // when that later login fails.
                            SPManager.saveString(LoginActivity.this, "type", Type);
                            SPManager.saveString(LoginActivity.this, "uid", uid);
                            // Passes the password from the server reply, not the one typed, to the
                            // IM login.
                            LoginBC(uid, pwd, Type);

                        } else {
                            m_pDialog.hide();
                            Toast.makeText(LoginActivity.this, loginEntity.getMsg(), Toast.LENGTH_SHORT)
                                    .show();

                        }
                    } else {
                        m_pDialog.hide();
                        Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            try {
                String loginUrl = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=Login";
                Map<String, String> map = new HashMap<String, String>();
                // Only the hash leaves the device; the device token is read with a null default,
                // so DeviceToken is null in the map if no token was ever saved.
                String md5Password = MD5Utils.MMD5(password);
                String token = SPManager.getString(this, "device_token", null);
                map.put("UserAccount", mobile);
                map.put("PassWord", md5Password);
                map.put("LoginType", "1");
                map.put("DeviceToken", token);
                util.postRequest(loginUrl, map);
            } catch (Exception e) {
            }
        } else {
            m_pDialog.hide();
            Toast.makeText(LoginActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    //百川登录
    private void LoginBC(String userid, String password, final String Type) {
        myApplication.loginOut_Sample();
        myApplication.login_Sample(userid, password, "YOUR_BAICHUAN_APP_KEY", new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                // Any type other than "C" or "B" starts no screen.
                if (Type.equals("C")) {
                    m_pDialog.hide();
                    Intent intent = new Intent(LoginActivity.this,
                            CMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                } else if (Type.equals("B")) {
                    m_pDialog.hide();
                    Intent intent = new Intent(LoginActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int arg0, String arg1) {
                // Shows the IM error text next to a fixed prefix and hides the dialog so the user
                // can try again.
                Toast.makeText(LoginActivity.this, "百川登录失败：" + arg1, Toast.LENGTH_SHORT)
                        .show();
                m_pDialog.hide();
            }
        });

    }

}
