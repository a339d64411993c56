/*
 * Shows the signed-in user's profile header and a menu of rows that open other screens. When the
 * view is built, a POST request for the user's details is sent with the stored uid. The callback
 * copies the first record of the response into the string fields, saves them to SPManager and
 * fills the name, company and avatar views. Those fields are the shared state that onClick later
 * hands to the profile screen. onResume repeats the fetch once whenever the stored IsReLoad flag
 * has been set to "0".
 */
package com.fenvinex.tbw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.BusinessAuthenticationActvity;
import com.fenvinex.tbw.activity.CarLibActivity;
import com.fenvinex.tbw.activity.FindCarActivity;
import com.fenvinex.tbw.activity.MyOrderActivity;
import com.fenvinex.tbw.activity.NewsLibActivity;
import com.fenvinex.tbw.activity.PersonSetActivity;
import com.fenvinex.tbw.activity.PersonalInfoActivitym;
import com.fenvinex.tbw.activity.QuotationLibActivity;
import com.fenvinex.tbw.bean.PersonInfoEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.NetWorkUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener itself, so one switch on the view id handles every menu row
 * registered in initData.
 */
public class SelfFragment extends BaseFragment implements View.OnClickListener {
    public final String TAG = SelfFragment.class.getSimpleName();
    @ViewInject(R.id.my_user_icon)
    private ImageView my_user_icon;
    @ViewInject(R.id.my_user_name)
    private TextView my_user_name;
    @ViewInject(R.id.my_user_gs)
    private TextView my_user_gs;
    @ViewInject(R.id.ll_my_person_info)
    private LinearLayout ll_my_person_info;
    @ViewInject(R.id.ll_my_order_lib)
    private LinearLayout ll_my_order_lib;
    @ViewInject(R.id.ll_my_take_money)
    private LinearLayout ll_my_take_money;
    @ViewInject(R.id.ll_my_user_set)
    private LinearLayout ll_my_user_set;
    @ViewInject(R.id.ll_my_find_car_lib)
    private LinearLayout ll_my_find_car_lib;
    @ViewInject(R.id.ll_my_car_lib)
    private LinearLayout ll_my_car_lib;
    @ViewInject(R.id.ll_my_msg_lib)
    private LinearLayout ll_my_msg_lib;
    @ViewInject(R.id.ll_my_gs_renzheng)
    private LinearLayout ll_my_gs_renzheng;
    /**
     * Built once in initView and reused for every avatar load: it caches on disk and in memory and
     * shows user_icon when the image fails to load.
     */
    private DisplayImageOptions options;
    /**
     * Profile values copied from the first data record of the last successful response. They start
     * as empty strings, so a tap on the profile row before any response arrives passes empty
     * extras.
     */
    private String address= "";
    private String userName= "";
    private String cityId= "";
    private String CityName= "";
    private String CompanyName = "";
    private String HeadImgThumb = "";
    private String getMobile= "";
    private String UserBrands= "";
    private String CommerceType= "";
    private String nickName = "";
    private String description = "";

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with a null root, so the root element gets no layout params from a parent.
        // ViewUtils.inject must run before any @ViewInject field is used, or those fields stay
        // null.
        View view = inflater.inflate(R.layout.self_fragment, null);
        ViewUtils.inject(this, view);
        options = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnFail(R.drawable.user_icon).cacheInMemory(true).build();
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the asynchronous fetch; the listeners below are registered right away and do not
        // wait for the response.
        PersonInfoData();
        ll_my_person_info.setOnClickListener(this);
        ll_my_order_lib.setOnClickListener(this);
        ll_my_user_set.setOnClickListener(this);
        ll_my_car_lib.setOnClickListener(this);
        ll_my_find_car_lib.setOnClickListener(this);
        ll_my_take_money.setOnClickListener(this);
        ll_my_msg_lib.setOnClickListener(this);
        ll_my_gs_renzheng.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored value of "0" requests one refresh. It is reset to "1" before fetching, so later
        // resumes skip the request until something sets it to "0" again; a missing key reads as
        // "1", meaning no refresh.
        if(SPManager.getString(getActivity(),"IsReLoad","1").equals("0")){
            SPManager.saveString(getActivity(),"IsReLoad","1");
            PersonInfoData();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every branch starts its activity and then applies the same slide-left animation pair;
        // ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_my_person_info://个人资料
                // Passes the cached profile strings as extras under exactly the key strings
                // written here, so the receiving screen must read these same keys.
                intent = new Intent(getActivity(), PersonalInfoActivitym.class);
                intent.putExtra("address", address);
                intent.putExtra("userName", userName);
                intent.putExtra("cityId ", cityId);
                intent.putExtra("CityName ", CityName);
                intent.putExtra("CompanyName", CompanyName);
                intent.putExtra("HeadImgThumb", HeadImgThumb);
                intent.putExtra("getMobile", getMobile);
                intent.putExtra("UserBrands", UserBrands);
                intent.putExtra("CommerceType", CommerceType);
                intent.putExtra("Description", description);
                intent.putExtra("NickName", nickName);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.ll_my_gs_renzheng://企业认证
                intent = new Intent(getActivity(), BusinessAuthenticationActvity.class);
                // An empty list is sent under ComAllInfo, so the authentication screen starts with
                // no company data from here.
                intent.putStringArrayListExtra("ComAllInfo", new ArrayList<String>());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.ll_my_car_lib://我的车库
                intent = new Intent(getActivity(), CarLibActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.ll_my_find_car_lib://我要找车
                intent = new Intent(getActivity(), FindCarActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.ll_my_take_money://我的报价库
                intent = new Intent(getActivity(), QuotationLibActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.ll_my_order_lib://我的订单
                intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.ll_my_msg_lib://我的通知
                intent = new Intent(getActivity(), NewsLibActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.ll_my_user_set://用户设置
                intent = new Intent(getActivity(), PersonSetActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            default:
                break;
        }
    }
    /**
     * When offline it only shows a toast. Otherwise it builds the response handler first and then
     * posts the request, so the handler exists before any result can arrive.
     */
    private void PersonInfoData() {
        if(NetWorkUtils.isConnected(getActivity())) {
            HttpClientUtil httpClientUtil = new HttpClientUtil(new OnGetResponseData() {
                @Override
                public void OnGetData(String result) {
                    Gson gson = new Gson();
                    PersonInfoEntity entity = gson.fromJson(result, PersonInfoEntity.class);
                    // The getActivity check skips the update once the fragment is detached, since
                    // SPManager needs the context and the views may be gone. Only element 0 of
                    // getData is read, so the list must hold at least one record whenever flag is
                    // true.
                    if (entity != null && entity.isFlag() && getActivity() != null) {
                        address = entity.getData().get(0).getAddress();
                        userName = entity.getData().get(0).getUserName();
                        cityId = entity.getData().get(0).getCityID();
                        CityName = entity.getData().get(0).getCityName();
                        CompanyName = entity.getData().get(0).getCompanyName();
                        HeadImgThumb = entity.getData().get(0).getHeadImgThumb();
                        Log.e(TAG,"-------" + HeadImgThumb + "-------");
                        getMobile = entity.getData().get(0).getMobile();
                        UserBrands = entity.getData().get(0).getUserBrands();
                        CommerceType = entity.getData().get(0).getCommerceType();
                        description = entity.getData().get(0).getDescription();
                        nickName = entity.getData().get(0).getNickName();
                        // Saves the same values to shared storage so other screens can read them
                        // without a new request.
                        SPManager.saveString(getActivity(), "getMobile ", getMobile);
                        SPManager.saveString(getActivity(), "CompanyName", CompanyName);
                        SPManager.saveString(getActivity(), "CityName", CityName);
                        SPManager.saveString(getActivity(), "UserBrands", UserBrands);
                        SPManager.saveString(getActivity(), "userName", userName);
                        SPManager.saveString(getActivity(), "cityId", cityId);
                        SPManager.saveString(getActivity(), "CommerceType", CommerceType);
                        SPManager.saveString(getActivity(), "address", address);
                        SPManager.saveString(getActivity(), "Description", description);
                        SPManager.saveString(getActivity(), "nickName", nickName);
                        my_user_gs.setText(CompanyName);
                        my_user_name.setText(userName);
                        // Loads the avatar asynchronously with options; a failed load shows
                        // user_icon instead.
                        ImageLoader.getInstance().displayImage(HeadImgThumb, my_user_icon, options);
                    }
                }
            });
            try {
                String url = "http://203.0.113.10:9000/WebService/TBService.ashx/?action=PersonalDetails";
                // Falls back to null when no uid was saved, and that null becomes the UserID value
                // in the map.
                String uid = SPManager.getString(getActivity(), "uid", null);
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserID", uid);
                httpClientUtil.postRequest(url, map);
            } catch (Exception e) {
            }
        }else{
            // The fields keep whatever values they held before, so the header is not cleared.
            Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_SHORT).show();
        }
    }
}
