/*
 * Shows a splash image and, after 500 ms, sends one handler message that picks the next screen
 * from stored preferences. If isFirstIn is missing or not "false", the guide opens. If it is
 * "false" and both uid and type are stored, type "C" opens CMainActivity and "B" opens
 * MainActivity. Any other type sends no message, so the splash stays. If uid or type is missing,
 * the login screen opens.
 */
package com.fenvinex.tbw.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvinex.tbw.CMainActivity;
import com.fenvinex.tbw.MainActivity;
import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.LoginEntity;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述: 闪屏页面
 */
@SuppressWarnings("unused")
@ContentView(R.layout.activity_reflash)
public class SplashActivity extends BaseActivity {
    private final String TAG = SplashActivity.class.getSimpleName();
    @ViewInject(R.id.splash_iv)
    private ImageView iv;
    @ViewInject(R.id.splash_background)
    private FrameLayout fram;
    private String url;
    private LoginEntity loginEntity;
    private String uid;
    private String type;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://引导页
                    StartActivityUtils.jump(SplashActivity.this, GuideActivity.class, true);
                    break;
                case 1://登录页
                    StartActivityUtils.jump(SplashActivity.this, LoginActivity.class, true);
                    break;
                case 2://b端主页
                    // Cases 2 and 3 start the home screen directly and do not call finish here.
                    // Cases 0 and 1 go through StartActivityUtils.jump with the flag true.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;
                case 3://c端主页
                    Intent cMainIntent = new Intent(SplashActivity.this, CMainActivity.class);
                    startActivity(cMainIntent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // The image is set in initData, not initView.
        iv.setImageResource(R.drawable.stat);
        // 1.进来先判断是否是第一次安装
        if (SPManager.getString(this, "isFirstIn", null) != null) {
            // The null check above guards this equals call, since getString returns the given
            // default, null, when the key is missing.
            if (SPManager.getString(this, "isFirstIn", null).equals("false")) {
                // 2.（不是新安装的应用）、再判断有无缓存的uid和用户类型
                if (SPManager.getString(this, "uid", null) != null && SPManager.getString(this, "type", null) != null) {
                    // Both values are read again after the null checks. Only type decides where to
                    // go.
                    uid = SPManager.getString(this, "uid", null);
                    type = SPManager.getString(this, "type", null);
                    Log.e(TAG, "准备登录");
                    // Comparison is case-sensitive, so "c" or "b" matches neither branch and no
                    // message is sent.
                    if (type.equals("C")) {
                        // 调到c端主页面
                        handler.sendEmptyMessageDelayed(3, 500);
                    } else if (type.equals("B")) {
                        // 调到b端主页面发送延迟信息
                        handler.sendEmptyMessageDelayed(2, 500);
                    }
                } else {
                    // 调到登录页面,发送延迟信息
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            } else {
                /** 进入引导界面 */
                handler.sendEmptyMessageDelayed(0, 500);
            }
        } else {
            // 第一次安装应用打开
            /** 进入引导界面 */
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private void getData() {
    }
}
