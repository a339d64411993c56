/*
 * Application start-up and shared session helpers. onCreate stores the singleton and sets up the
 * global ImageLoader so that every network image URI passes through HttpClientUtil.serverUrl
 * first. It then builds the shared YWIMKit from the cached uid and binds the chat and
 * conversation-list customisations. initData tears the session down in order: IM logout, removal
 * of the cached type and uid, an idle login-state broadcast, then LoginActivity.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.fenvinex.tbw.activity.LoginActivity;
import com.fenvinex.tbw.albc.ChattingCustomAdviceSample;
import com.fenvinex.tbw.albc.ChattingOperationCustomSample;
import com.fenvinex.tbw.albc.ConversationListUICustomSample;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 应用入口：初始化图片加载和百川即时通讯
 */
public class MyApplication extends Application {

    /** 即时通讯入口，聊天页和会话列表都从这里取 */
    public static YWIMKit mIMKit;
    /**
     * Set in onCreate; getInstance and getContext return null if they are called before the
     * application has been created.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 图片也按 tbw.server 下载
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Rewrites the URI before the normal network download, so every network
                        // image load in every adapter goes through serverUrl.
                        return super.getStreamFromNetwork(HttpClientUtil.serverUrl(imageUri), extra);
                    }
                }).build());
        // 有缓存登录时闪屏页直接进主页，不走login_Sample，所以按缓存的uid建立即时通讯用户
        mIMKit = new YWIMKit(this, SPManager.getString(this, "uid", null));
        // 聊天界面、聊天操作、会话列表的自定义
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingCustomAdviceSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, ChattingOperationCustomSample.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomSample.class);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Toast showToast(Activity activity, String text, int duration) {
        // Only creates the Toast; the caller must call show() for it to appear.
        return Toast.makeText(activity, text, duration);
    }

    /**
     * 用户验证失败后调用：退出即时通讯，清除缓存的登录，回到登录页
     */
    public void initData() {
        loginOut_Sample();
        SPManager.remove(this, "type");
        SPManager.remove(this, "uid");
        setAutoLoginState(YWLoginState.idle);
        Intent intent = new Intent(this, LoginActivity.class);
        // Needed because startActivity is called on the Application context, which has no task of
        // its own to start the activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 发出自动登录状态广播
     */
    public void setAutoLoginState(YWLoginState state) {
        Intent intent = new Intent(LoginActivity.AUTO_LOGIN_STATE_ACTION);
        // Receivers registered for AUTO_LOGIN_STATE_ACTION read the YWLoginState from the extra
        // key state.
        intent.putExtra("state", state);
        sendBroadcast(intent);
    }

    /**
     * 百川登录，结果回调在主线程
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        // appKey is not passed on; only userId, password and callback reach the login service.
        mIMKit.getLoginService().login(userId, password, callback);
    }

    /**
     * 百川退出
     */
    public void loginOut_Sample() {
        mIMKit.getLoginService().logout(null);
    }
}
