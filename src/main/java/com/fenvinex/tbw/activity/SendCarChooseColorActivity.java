/*
 * Lets the user pick an interior colour from a downloaded list, or a custom colour, then opens the
 * exterior colour screen and sends the combined choice back to the caller. downLoadData fills the
 * adapter. setChecked marks one row, saves "isCustomColor" as "2", keeps the colour name in
 * inColor and opens ChooseOutColorActivity with request code 2. The custom row opens
 * SendCarCustomActivity with request code 1. onActivityResult turns the child's result code into a
 * different one: 1 becomes 1, 3 becomes 2, 2 becomes 3 and 20 becomes 4, each with its own bundle
 * keys, so the caller can tell the cases apart by the code.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.InsideColorAdapter;
import com.fenvinex.tbw.bean.InsideColorEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_chooseincolor)
public class SendCarChooseColorActivity extends BaseActivity implements InsideColorAdapter.CheckedCallBack {
    @ViewInject(R.id.incolor_back)
    private LinearLayout back;
    @ViewInject(R.id.incolor_cancle)
    private TextView cancle;
    @ViewInject(R.id.in_custom)
    private LinearLayout custom;
    @ViewInject(R.id.in_custom_text)
    private TextView custom_text;
    @ViewInject(R.id.incolorlistView)
    private ListView outcolorlistview;
    private InsideColorAdapter adapter;
    private InsideColorEntity.InsideColorData car;
    private List<InsideColorEntity.InsideColorData> list;
    /**
     * The tag is taken from ChooseInColorActivity, so this screen's log lines appear under that
     * class's name.
     */
    private final String Tag = ChooseInColorActivity.class.getSimpleName();
    private String inColor;
    // 自定义颜色
    private String customColor, customOutColor, outColor;
    /**
     * Defaults to an empty string, so the equals checks in onClick are safe from a null value when
     * the extra is absent.
     */
    private String type = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.incolor_back:
                onBackPressed();
                break;
            case R.id.incolor_cancle:
                // "searchCar" leads to CommissionedBuyCar and "sendCar" leads to SendCarActivity.
                // Any other type makes the cancel button do nothing.
                if (type.equals("searchCar")) {
                    Log.e(Tag, "发布寻车--");
                    StartActivityUtils.jump(this, CommissionedBuyCar.class, true);
                } else if (type.equals("sendCar")) {
                    StartActivityUtils.jump(this, SendCarActivity.class, true);
                }
                break;
            case R.id.in_custom:
                Intent customIntent = new Intent(this, SendCarCustomActivity.class);
                // Request code 1; its answer is read in the resultCode 1 branch of
                // onActivityResult.
                startActivityForResult(customIntent, 1);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

        }
    }


    @Override
    public void initView() {


        back.setOnClickListener(this);
        cancle.setOnClickListener(this);
        custom.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        adapter = new InsideColorAdapter(this);
        // The adapter is created before the request, because the response callback writes into it.
        downLoadData();
        outcolorlistview.setAdapter(adapter);
        adapter.setCallBack(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void setChecked(int position) {
        // Tapping a marked row only clears its mark. Tapping an unmarked row clears the earlier
        // marks and goes on to the exterior colour screen.
        if (((InsideColorEntity.InsideColorData) adapter.getItem(position)).isSelect()) {
            ((InsideColorEntity.InsideColorData) adapter.getItem(position)).setSelect(false);
        } else if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                car = list.get(i);
                car.setSelect(false);

            }
            list.clear();
            ((InsideColorEntity.InsideColorData) adapter.getItem(position)).setSelect(true);
            // The preference value "2" is written each time a listed colour is picked.
            SPManager.saveString(this, "isCustomColor", "2");
            car = (InsideColorEntity.InsideColorData) adapter.getItem(position);
            list.add(car);
            inColor = ((InsideColorEntity.InsideColorData) adapter.getItem(position)).getColorName();
            Intent intent = new Intent(this, ChooseOutColorActivity.class);
            intent.putExtra("type", type);
            // The exterior screen's answer comes back with result code 2, which is handled for
            // request 2, or with 20, which is handled for any request.
            startActivityForResult(intent, 2);
        } else {
            ((InsideColorEntity.InsideColorData) adapter.getItem(position)).setSelect(true);
            SPManager.saveString(this, "isCustomColor", "2");
            car = (InsideColorEntity.InsideColorData) adapter.getItem(position);
            list.add(car);
            inColor = ((InsideColorEntity.InsideColorData) adapter.getItem(position)).getColorName();
            Intent intent = new Intent(this, ChooseOutColorActivity.class);
            intent.putExtra("type", type);
            startActivityForResult(intent, 2);

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 is handled only for request 1, the custom colour screen. Its "color" and
        // "outColor" are passed back under "customColor" and "outColor" with result code 1.
        if (resultCode == 1) {
            switch (requestCode) {
                case 1:
                    Bundle bundle = data.getExtras();
                    customColor = bundle.getString("color");
                    outColor = bundle.getString("outColor");
                    // An empty or missing custom colour closes the screen without setting a
                    // result.
                    if (customColor != null && !customColor.equals("")) {
                        Intent intent = getIntent();
                        Bundle bundles = new Bundle();
                        bundles.putString("customColor", customColor);
                        bundles.putString("outColor", outColor);
                        intent.putExtras(bundles);
                        setResult(1, intent);
                        onBackPressed();
                    } else {
                        onBackPressed();
                    }
                    break;

            }
        }else if(resultCode ==3){

            // Result code 3, from any request, passes back "color" and "customColor" as
            // "customColor" and "customOutColor" with result code 2.
            Bundle bundless = data.getExtras();
            customColor = bundless.getString("color");
            customOutColor = bundless.getString("customColor");
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("customOutColor",customOutColor);
            bundle.putString("customColor",customColor);
            intent.putExtras(bundle);
            setResult(2,intent);
            onBackPressed();
        }else if(resultCode ==2){
            switch (requestCode){
                case 2:
                    // For example, if the user picked interior colour X and the exterior screen
                    // returns "outColor" Y, the caller gets result code 3 with outColor Y and
                    // inColor X.
                    outColor = data.getExtras().getString("outColor");
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("outColor", outColor);
                    bundle.putString("inColor",inColor);
                    intent.putExtras(bundle);
                    setResult(3, intent);
                    onBackPressed();
                    break;
            }
        }else if(resultCode ==20){
            // A custom exterior colour is passed back under "customColor" together with the
            // interior colour from the list, using result code 4.
            customOutColor = data.getExtras().getString("customColor");
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("customColor", customOutColor);
            bundle.putString("inColor",inColor);
            intent.putExtras(bundle);
            setResult(4, intent);
            onBackPressed();
        }
    }

    public void downLoadData() {
        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {
                Gson gson = new Gson();
                InsideColorEntity color = gson.fromJson(result, InsideColorEntity.class);
                // A null parse result leaves the list empty; otherwise the whole data list goes to
                // the adapter.
                if (color != null) {
                    adapter.addRes(color.getData());
                }
            }
        });
        try {

            String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=InsdeColor";
            Map<String, String> map = new HashMap<String, String>();
            // The request is posted with no parameters.
            util.postRequest(url, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
