/*
 * Shows car brands sorted by their pinyin initials, with a letter strip to jump between sections,
 * and hands the chosen brand on to AudiActivity. initData wraps newCarList in the adapter and
 * calls DownLoadData, which posts StateTypeID. Its callback turns each returned entry into a
 * CarEntity holding a name and pid, sorts them and shows them. Tapping a row marks it, clears the
 * previous mark, and opens AudiActivity with request code 1. When that screen returns result code
 * 1 with a model and Mid, the model details and the brand are bundled and passed back to this
 * screen's caller.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.BrandLvAdapter;
import com.fenvinex.tbw.bean.CarEntity;
import com.fenvinex.tbw.interfaces.OnGetResponseData;
import com.fenvinex.tbw.util.HttpClientUtil;
import com.fenvinex.tbw.util.letters.CharacterParser;
import com.fenvinex.tbw.util.letters.PinyinComparator;
import com.fenvinex.tbw.view.LetterView;
import com.fenvinex.tbw.view.TitleBar;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_brand)
public class SendCarBrandActivity extends BaseActivity implements LetterView.LetterOnTouchCallBack, BrandLvAdapter.CheckedCallBack {
    @ViewInject(R.id.brand_Title)
    private TitleBar titleBar;
    @ViewInject(R.id.brandSelect_lv)
    private ListView carListView;
    @ViewInject(R.id.letter_view)
    private LetterView letterView;
    @ViewInject(R.id.letter_tv)
    private TextView letterTV;
    /**
     * Holds the last selected brand; setChecked clears the old marks before adding a new one.
     */
    private List<CarEntity> list;
    /**
     * Raw parsed entries; sortList sorts this list in place before its items are copied into
     * newCarList.
     */
    private List<CarEntity> carList;
    /**
     * The list the adapter shows. It must stay the same object, because the adapter was built
     * around it.
     */
    private List<CarEntity> newCarList;
    private BrandLvAdapter adapter;
    private CharacterParser characterParser;
    private String name;
    private CarEntity car1;
    private final String Tag = SendCarBrandActivity.class.getSimpleName();
    private String carType;
    /**
     * The pid and name of the last tapped brand, set in setChecked and sent back in
     * onActivityResult.
     */
    private String CarsBrandsID;
    private String StateTypeID;
    /**
     * Defaults to an empty string, so the "type" extra passed on later is never null because of a
     * missing incoming extra.
     */
    private String type = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_Back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        titleBar.setBack(this);
        titleBar.setTitle("品牌");
    }

    @Override
    public void initData() {
        carList = new ArrayList<>();
        newCarList = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new BrandLvAdapter(this, newCarList);
        carListView.setAdapter(adapter);
        StateTypeID = getIntent().getStringExtra("StateTypeID");
        // The request is sent before setCallBack runs, but the answer comes back through the
        // callback later, so the adapter and letter view are ready by then.
        DownLoadData();
        adapter.setCallBack(this);
        letterView.setOnLetterCallBack(this);


    }

    /**
     * 对List对象进行排序
     *
     * @param list 要排序的List对象
     * @return 返回排序好的List对象
     */
    private List<CarEntity> sortList(List<CarEntity> list) {
        // Sets each entity's rName to the upper-case first letter of its name's pinyin, or "#"
        // when that letter is not A–Z. For example, a name whose pinyin starts with "ao" gets "A",
        // and a name starting with "3" gets "#". Any exception, such as an empty pinyin string
        // failing substring, also gives "#". The list is then sorted in place with
        // PinyinComparator, and the same list object is returned.
        characterParser = CharacterParser.getInstance();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            try {
                String selling = characterParser.getSelling(list.get(i).getName());
                String sortString = selling.substring(0, 1).toUpperCase();
                list.get(i).setrName(list.get(i).getName());
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    list.get(i).setrName(sortString.toUpperCase());
                } else {
                    list.get(i).setrName("#");
                }
            } catch (Exception ex) {
                list.get(i).setrName("#");
            }
        }
        Collections.sort(list, new PinyinComparator());
        return list;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //改变listview的显示位置
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            carListView.setSelection(position);
        }
    }

    @Override
    public void setChecked(int position) {
        // Tapping an already marked brand only clears its mark and does not open the next screen.
        if (((CarEntity) adapter.getItem(position)).getIsSelected()) {
            ((CarEntity) adapter.getItem(position)).setSelected(false);
        } else if (list != null) {
            // Clears the marks on earlier selections, so at most one brand stays marked after this
            // branch.
            for (int i = 0; i < list.size(); i++) {
                car1 = list.get(i);
                car1.setSelected(false);

            }
            list.clear();
            ((CarEntity) adapter.getItem(position)).setSelected(true);
            car1 = (CarEntity) adapter.getItem(position);
            list.add(car1);
            CarsBrandsID = ((CarEntity) adapter.getItem(position)).getPid();
            name = ((CarEntity) adapter.getItem(position)).getName();
            Intent intent = new Intent(this, AudiActivity.class);
            intent.putExtra("brand", CarsBrandsID);
            intent.putExtra("StateTypeID", StateTypeID);
            intent.putExtra("type",type);
            intent.putExtra("brandName", name);
            // Request code 1 is the one onActivityResult matches.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } else {
            ((CarEntity) adapter.getItem(position)).setSelected(true);
            car1 = (CarEntity) adapter.getItem(position);
            list.add(car1);
            CarsBrandsID = ((CarEntity) adapter.getItem(position)).getPid();
            name = ((CarEntity) adapter.getItem(position)).getName();
            Intent intent = new Intent(this, AudiActivity.class);
            intent.putExtra("brand", CarsBrandsID);
            intent.putExtra("brandName", name);
            intent.putExtra("type",type);
            intent.putExtra("StateTypeID", StateTypeID);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        // Redraws the list so the changed marks show.
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    public void DownLoadData() {


        HttpClientUtil util = new HttpClientUtil(new OnGetResponseData() {

            @Override
            public void OnGetData(String result) {

                Gson gson = new Gson();
                // The response is parsed straight into a CarEntity. Each entry's getPbid value
                // becomes the pid that is later sent as "brand".
                CarEntity car = gson.fromJson(result, CarEntity.class);
                for (int i = 0; i < car.getData().size(); i++) {
                    String carName = car.getData().get(i).getName();
                    String pid = car.getData().get(i).getPbid();
                    CarEntity carInfo = new CarEntity();
                    carInfo.setName(carName);
                    carInfo.setPid(pid);
                    carList.add(carInfo);

                }

                // Sorts carList in place, then appends the sorted items to the adapter's list
                // before the list is redrawn.
                newCarList.addAll(sortList(carList));
                letterView.setTextView(letterTV);
                adapter.notifyDataSetChanged();

            }
        });

        try {

            String url = "http://203.0.113.10:9000/WebService/CarSourService.ashx/?action=CarsBrands";
            Map<String, String> map = new HashMap<String, String>();
            // StateTypeID from the starting intent is the only request parameter.
            map.put("StateTypeID", StateTypeID);
            Log.e(Tag, StateTypeID);
            util.postRequest(url, map);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled. Any other code, including RESULT_OK (-1) or a cancel (0),
        // leaves this screen open.
        if (resultCode == 1) {
            switch (requestCode) {
                case 1:
                    carType = data.getStringExtra("carAudi");
                    String Mid = data.getStringExtra("Mid");
                    String audiName = data.getStringExtra("audiName");
                    String CarSeriesID = data.getStringExtra("CarSeriesID");
                    String money = data.getStringExtra("MONEY");
                    // Data is passed back only when both the model type and Mid are non-empty.
                    // Otherwise the screen just closes without setting a result.
                    if (carType != null && !carType.equals("") && Mid != null && !Mid.equals("")) {
                        // The incoming intent is reused as the result, so its original extras go
                        // back too, along with the new bundle.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", carType);
                        bundle.putString("Mid", Mid);
                        bundle.putString("CarsBrandsID", CarsBrandsID);
                        bundle.putString("brandName", name);
                        bundle.putString("audiName", audiName);
                        bundle.putString("CarSeriesID", CarSeriesID);
                        bundle.putString("MONEY", money);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    } else {
                        onBackPressed();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // A slide animation is applied after the screen is closed.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
