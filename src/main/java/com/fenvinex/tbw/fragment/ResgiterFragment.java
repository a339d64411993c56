/*
 * Drives a registration screen: onClick validates the entered name, phone, SMS code and password.
 * It then either posts a person registration or, when the argument is "经销商", passes the collected
 * values to PersonalInfoActivity. Requesting a code is a chain: the send button checks the phone
 * format, ComparePhoneNumber asks the server whether the number is free, and its callback stores
 * isTrue and posts message 2 to handler. Handler then calls getSms and starts the showTime
 * countdown. State is shared through fields: bMobile is the number the code was requested for,
 * code is the server-returned code that onClick compares locally, and time is both the countdown
 * value and the idle marker 30.
 */
package com.fenvinex.tbw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.AboutTiaobanActivity;
import com.fenvinex.tbw.activity.LoginActivity;
import com.fenvinex.tbw.activity.PersonalInfoActivity;
import com.fenvinex.tbw.bean.BaseEntity;
import com.fenvinex.tbw.bean.SmsEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.MD5Utils;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ResgiterFragment extends Fragment implements View.OnClickListener {
    private final String TAG = ResgiterFragment.class.getSimpleName();
    private LinearLayout yes_tv;
    private EditText ed_Name;
    private EditText ed_Mobile;
    private EditText ed_IdCode;
    private EditText ed_Pwd;
    private EditText et_register_Referee;
    private Button btn_regist;
    private Button regist_send_yzm;
    /**
     * Created anew by each showTime call and cancelled by handler once time reaches 0.
     */
    private Timer timer;
    /**
     * Read from the "arg" argument; equal to "经销商" it switches both the header text and the
     * registration path taken in onClick.
     */
    private String regsit_type = "";
    /**
     * Seconds left in the send-code countdown; exactly 30 means no countdown is running, which
     * handler case 2 requires before another code is sent.
     */
    private int time = 30;
    /**
     * Toggled on each send by handler case 2; both of its branches send and start the countdown,
     * so only time == 30 decides whether a send happens.
     */
    private boolean isSend = false;
    private TextView tbw_tv;

    private String name;
    private String finalMobile;
    private String idCode;
    private String pwd;
    /**
     * Code returned by getSms; it stays null until a successful response arrives and is compared
     * with the typed code in onClick.
     */
    private String code;
    /**
     * Phone number captured when the send button is pressed; onClick requires the number at
     * registration to equal it, so changing the number after requesting a code forces a new
     * request.
     */
    private String bMobile;
    /**
     * Flag from the IsMobileRe response, set in ComparePhoneNumber's callback just before message
     * 2 is posted; false leads to the already-registered toast.
     */
    private boolean isTrue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contextView = inflater.inflate(R.layout.fragment_register, container, false);
        //平台协议
        yes_tv = (LinearLayout) contextView.findViewById(R.id.yes_tv);
        ed_Name = (EditText) contextView.findViewById(R.id.et_register_user);
        ed_Mobile = (EditText) contextView.findViewById(R.id.et_register_user_phone);
        ed_IdCode = (EditText) contextView.findViewById(R.id.et_login_yzm);
        ed_Pwd = (EditText) contextView.findViewById(R.id.et_regist_pwd);

        et_register_Referee = (EditText) contextView.findViewById(R.id.et_register_Referee);
        btn_regist = (Button) contextView.findViewById(R.id.btn_regist);
        regist_send_yzm = (Button) contextView.findViewById(R.id.regist_send_yzm);

        tbw_tv = (TextView) contextView.findViewById(R.id.tbw_tv);


        // getArguments() must be non-null and hold a non-null "arg" string, or the equals call
        // below throws.
        regsit_type = getArguments().getString("arg");
        if (regsit_type.equals("经销商")) {
            tbw_tv.setText("(信息越完善越快帮你需找到车源)\n(示例网杜绝虚假信息，我们将严格审核，一经发现虚假信息，后果自负)");
            btn_regist.setText("完善资料");
        }
        initOnClick();


        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    private void initOnClick() {
        regist_send_yzm.setOnClickListener(this);
        btn_regist.setOnClickListener(this);


        yes_tv.setOnClickListener(this);
    }


    /**
     * Ticks at once and then every 1000 ms on the Timer's own thread; each tick posts message 1
     * and then decrements time, so the label shows whatever time holds when handler runs, counting
     * from 30 toward 0.
     */
    public void showTime() {
        //获取Timer实例
        timer = new Timer();
        //调度的安排操作
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //发送消息到Handler
                handler.sendEmptyMessage(1);
                time--;

            }
        }, 0, 1000);
    }

    //创建Handler实例
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from the showTime timer thread and message 2 from
            // ComparePhoneNumber's callback; both reach the views through this Handler, built with
            // the no-argument constructor on the thread that constructs the fragment.
            switch (msg.what) {


                case 1:

                    // Shows the remaining seconds; at 0 the label changes to the resend text, the
                    // timer stops and time goes back to 30 so the next send is allowed.
                    regist_send_yzm.setText("发送验证码" + "\n" + time + "s");
                    if (time == 0) {
                        regist_send_yzm.setText("重新发送验证码");
                        timer.cancel();
                        time = 30;
                    }

                    break;


                case 2:

                    if (isTrue) {
                        // Example: on the first press time is 30 and isSend false, so a code is
                        // sent and isSend becomes true; a press during the countdown (time 29 down
                        // to 1) matches neither branch and sends nothing; after the reset to 30
                        // the second branch sends and clears isSend.
                        if (!isSend && time == 30) {
                            isSend = true;

                            getSms();
                            showTime();

                        } else if (time == 30 && isSend) {

                            getSms();
                            showTime();
                            isSend = false;
                        }

                    } else {

                        Toast.makeText(getActivity(), "该手机号已经注册，请输入新的手机号", Toast.LENGTH_LONG).show();
                    }


                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_send_yzm:
                // Stored before the format check, so even a rejected number replaces the earlier
                // bMobile.
                bMobile = ed_Mobile.getText().toString();
                //验证手机号获取验证码
                if (bMobile.matches("^[1][358][0-9]{9}$")) {

                    ComparePhoneNumber();

                } else {
                    Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.yes_tv:
                Intent intent = new Intent(getActivity(), AboutTiaobanActivity.class);
                intent.putExtra("about", 1);
                startActivity(intent);
                break;
            case R.id.btn_regist:

                //验证手机 验证码 密码
                name = ed_Name.getText().toString();
                finalMobile = ed_Mobile.getText().toString();
                idCode = ed_IdCode.getText().toString();
                pwd = ed_Pwd.getText().toString();

                // Name must be 2 to 5 characters from the CJK range, optionally followed by more
                // such groups joined by a middle dot; "张三" passes, "ab" fails.
                if (name.matches("[\u4e00-\u9fa5]{2,5}(?:·[\u4e00-\u9fa5]{2,5})*")) {
                    //手机号是否与获取验证码时一致
                    if (finalMobile.equals(bMobile)) {
                        // Reached only when the number equals bMobile, and a null bMobile (no code
                        // requested) fails that equality with the get-code toast; here the phone
                        // must match the send pattern, the code must be exactly 4 digits and the
                        // password 6 to 16 letters or digits.
                        if (finalMobile.matches("^[1][358][0-9]{9}$") && idCode.matches("^[0-9]{4}$") && pwd.matches("^[0-9A-Za-z]{6,16}$")) {

                            //判断注册类型
                            if (regsit_type.equals("经销商")) {

                                // The dealer path checks the typed code against the server's code
                                // locally and does not register; it hands the values on to the
                                // next screen.
                                if (code != null) {
                                    if (code.equals(idCode)) {

                                        // Referee may be empty or a phone number in the same
                                        // format as the user's.
                                        if (et_register_Referee.getText().toString().matches("^[1][358][0-9]{9}$")
                                                || et_register_Referee.getText().toString().equals("")) {

                                            Intent intents = new Intent(getActivity(), PersonalInfoActivity.class);
                                            // Order matters to the receiver: mobile, password,
                                            // name, referee, under the key "RegisterEnterprice".
                                            ArrayList<String> list = new ArrayList<String>();
                                            list.add(finalMobile);
                                            list.add(pwd);
                                            list.add(name);
                                            list.add(et_register_Referee.getText().toString());//推荐人的手机号
                                            intents.putStringArrayListExtra("RegisterEnterprice", list);
                                            startActivity(intents);
                                            //设置切换动画
                                            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                                        } else {

                                            Toast.makeText(getActivity(), "推荐人格式错误", Toast.LENGTH_LONG).show();

                                        }

                                    } else {

                                        Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_LONG).show();
                                    }

                                } else if (code == null || code.equals("")) {

                                    Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_LONG).show();
                                }


                            } else {

                                // Non-dealer path: a matching code triggers personResgiter, which
                                // posts the registration to the server.
                                if (code != null) {
                                    if (code.equals(idCode)) {
                                        personResgiter();

                                    } else {

                                        Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_LONG).show();
                                    }

                                } else if (code == null || code.equals("")) {

                                    Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_LONG).show();
                                }
                            }


                            //手机号、验证码、密码错误
                        } else if (!finalMobile.matches("^[1][358][0-9]{9}$") && !idCode.matches("^[0-9]{4}$") && !pwd.matches("^[0-9A-Za-z]{6,16}$")) {

                            // The branches from here on cover the seven ways at least one of the
                            // three checks can fail, so exactly one toast is shown whenever the
                            // all-pass branch is skipped.
                            Toast.makeText(getActivity(), "请检查手机号、验证码和密码格式，密码至少六位", Toast.LENGTH_LONG).show();
                            //手机号、密码错误
                        } else if (!finalMobile.matches("^[1][358][0-9]{9}$") && idCode.matches("^[0-9]{4}$") && !pwd.matches("^[0-9A-Za-z]{6,16}$")) {

                            Toast.makeText(getActivity(), "手机号和密码格式错误，密码至少要六位", Toast.LENGTH_LONG).show();
                            //手机号、验证码错误
                        } else if (!finalMobile.matches("^[1][358][0-9]{9}$") && !idCode.matches("^[0-9]{4}$") && pwd.matches("^[0-9A-Za-z]{6,16}$")) {

                            Toast.makeText(getActivity(), "手机号和验证码格式错误", Toast.LENGTH_LONG).show();
                            //验证码、密码错误
                        } else if (finalMobile.matches("^[1][358][0-9]{9}$") && !idCode.matches("^[0-9]{4}$") && !pwd.matches("^[0-9A-Za-z]{6,16}$")) {

                            Toast.makeText(getActivity(), "验证码和密码格式错误，密码至少要六位", Toast.LENGTH_LONG).show();
                            //验证码错误
                        } else if (finalMobile.matches("^[1][358][0-9]{9}$") && !idCode.matches("^[0-9]{4}$") && pwd.matches("^[0-9A-Za-z]{6,16}$")) {


                            Toast.makeText(getActivity(), "验证码格式错误", Toast.LENGTH_LONG).show();
                            //密码错误
                        } else if (finalMobile.matches("^[1][358][0-9]{9}$") && idCode.matches("^[0-9]{4}$") && !pwd.matches("^[0-9A-Za-z]{6,16}$")) {

                            Toast.makeText(getActivity(), "密码格式错误", Toast.LENGTH_LONG).show();
                            //手机号错误
                        } else if (!finalMobile.matches("^[1][358][0-9]{9}$") && idCode.matches("^[0-9]{4}$") && pwd.matches("^[0-9A-Za-z]{6,16}$")) {

                            Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_LONG).show();
                        }

                    } else {

                        Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Shown when the name fails its pattern; no other field is checked in that
                    // case.
                    Toast.makeText(getActivity(), "格式错误", Toast.LENGTH_LONG).show();
                }


                break;
        }
    }

    /**
     * 个人用户注册
     */
    public void personResgiter() {
        // 获取服务器返回数据
        HttpClientUtil clientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                // If the fragment has been detached by the time the response arrives,
                // getActivity() is null and nothing is shown.
                if (getActivity() == null) return;
                Log.e(TAG, "个人注册数据" + result);

                Toast.makeText(getActivity(), "数据" + result, Toast.LENGTH_LONG).show();

                // Success requires a non-null body whose BaseEntity flag is true; otherwise the
                // failure toast is shown and the user stays on this screen.
                if (result != null && new Gson().fromJson(result, BaseEntity.class).flag) {
                    Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_LONG).show();
                    StartActivityUtils.jumFragment(getActivity(), LoginActivity.class);
                    //设置切换动画
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Toast.makeText(getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
        try {

            // 请求途径;
            String urlPerson = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=RegisterPerson";
            // 请求参数;
            Map<String, String> paramsmap = new HashMap<String, String>();
            // The password is sent as its MD5 hash via MD5Utils, together with the phone and name
            // captured in onClick.
            String md5Password = MD5Utils.MD5(pwd);
            // 访问网络;
            paramsmap.put("Phone", finalMobile);
            paramsmap.put("PassWord", md5Password);
            paramsmap.put("UserName", name);
            clientUtil.postRequest(urlPerson, paramsmap);

        } catch (Exception e) {

        }
    }

    /**
     * 获取验证码
     */
    public void getSms() {
        // 获取服务器返回数据;
        HttpClientUtil clientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (getActivity() == null) return;
                // A null body or a false flag leaves code unchanged, so an earlier received code
                // still counts in onClick.
                if (result == null || !new Gson().fromJson(result, SmsEntity.class).isFlag()) {
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "网络异常");
                } else {
                    Log.e(TAG, result);
                    // 利用Gson来解析数据;
                    Gson gson = new Gson();
                    SmsEntity smsEntity = gson.fromJson(result, SmsEntity.class);

                    // Only the first data entry's code is kept; onClick compares it with the typed
                    // code.
                    code = smsEntity.getData().get(0).getCode();
                }

            }
        });
        try {

            //请求途径
            String smsUrl = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=GetCheckCode";
            //请求参数
            Map<String, String> paramsmap = new HashMap<String, String>();
            // Uses bMobile, the number validated when the send button was pressed.
            paramsmap.put("Phone", bMobile);
            paramsmap.put("smstype", "0");
            clientUtil.postRequest(smsUrl, paramsmap);

        } catch (Exception e) {

        }

    }

    /**
     * 验证手机号是否注册
     */

    public void ComparePhoneNumber() {
        // 获取服务器返回数据;
        HttpClientUtil clientUtil = new HttpClientUtil(new OnGetResponseData() {
            @Override
            public void OnGetData(String result) {
                if (getActivity() == null) return;
                if (result != null) {
                    // 利用Gson来解析数据;
                    Gson gson = new Gson();
                    SmsEntity smsEntity = gson.fromJson(result, SmsEntity.class);
                    Log.e(TAG, result);
                    // The decision to send a code is left to handler case 2 rather than made in
                    // this callback.
                    isTrue = smsEntity.isFlag();
                    handler.sendEmptyMessage(2);
                } else {
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }

        });

        try {

            //请求途径
            String isMobileReUrl = "http://203.0.113.10:9000/WebService/LoginService.ashx/?action=IsMobileRe";
            //请求参数
            Map<String, String> paramsmap = new HashMap<String, String>();
            paramsmap.put("Phone", bMobile);

            clientUtil.postRequest(isMobileReUrl, paramsmap);

        } catch (Exception e) {

        }

    }

}
