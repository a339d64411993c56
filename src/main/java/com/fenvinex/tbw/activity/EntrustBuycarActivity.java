/*
 * A form screen for entrusting a car purchase. initView registers this activity as click listener
 * on the back row, seven option rows and two choice icons. onClick closes the screen, switches a
 * two-way choice between the "quan" and "an" options, or opens BrandActivity from the car row. The
 * other registered rows reach the default branch and do nothing. initData loads nothing.
 */
package com.fenvinex.tbw.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.util.StartActivityUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_entruset_buy_car)
public class EntrustBuycarActivity extends BaseActivity {

    @ViewInject(R.id.ll_my_entrust_buy_car_back)
    private LinearLayout ll_my_entrust_buy_car_back;
    @ViewInject(R.id.ll_my_entrust_car)
    private LinearLayout ll_my_entrust_car;
    @ViewInject(R.id.ll_my_car_color)
    private LinearLayout ll_my_car_color;
    @ViewInject(R.id.ll_my_entrust_buy_money)
    private LinearLayout ll_my_entrust_buy_money;
    @ViewInject(R.id.ll_my_entruset_buy_car_city)
    private LinearLayout ll_my_entruset_buy_car_city;
    @ViewInject(R.id.ll_my_buy_car_fangsi)
    private LinearLayout ll_my_buy_car_fangsi;
    @ViewInject(R.id.ll_my_entrust_buy_car_time)
    private LinearLayout ll_my_entrust_buy_car_time;
    @ViewInject(R.id.ll_my_entrust_car_address)
    private LinearLayout ll_my_entrust_car_address;
    @ViewInject(R.id.buy_choose_quan)
    private ImageView buy_choose_quan;
    @ViewInject(R.id.buy_choose_an)
    private ImageView buy_choose_an;
    @ViewInject(R.id.buy_car_quankuang)
    private TextView buy_car_quankuang;
    @ViewInject(R.id.buy_car_an)
    private TextView buy_car_an;

    @Override
    public void onClick(View v) {
        // Clicks on the color, money, city, method and time rows land in default. The address row
        // has no listener at all.
        switch (v.getId()) {
            case R.id.ll_my_entrust_buy_car_back:
                onBackPressed();
                break;
            case R.id.buy_choose_quan:
                // Selecting one option sets its icon to user_chooseon and its label to 0xffffff00
                // (opaque yellow in ARGB), and resets the other to user_chooseoff and opaque
                // black, so exactly one appears selected after either tap. Before the first tap,
                // the look comes from the layout.
                buy_choose_quan.setBackgroundResource(R.drawable.user_chooseon);
                buy_choose_an.setBackgroundResource(R.drawable.user_chooseoff);
                buy_car_quankuang.setTextColor(0xffffff00);
                buy_car_an.setTextColor(0xff000000);
                break;
            case R.id.buy_choose_an:
                buy_choose_quan.setBackgroundResource(R.drawable.user_chooseoff);
                buy_choose_an.setBackgroundResource(R.drawable.user_chooseon);
                // Mirror of the case above, with the two options swapped.
                buy_car_quankuang.setTextColor(0xff000000);
                buy_car_an.setTextColor(0xffffff00);
                break;
            case R.id.ll_my_entrust_car:
               StartActivityUtils.jump(this,BrandActivity .class,true);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ll_my_entrust_buy_car_back.setOnClickListener(this);
        ll_my_entrust_car.setOnClickListener(this);
        ll_my_car_color.setOnClickListener(this);
        ll_my_entrust_buy_money.setOnClickListener(this);
        ll_my_entruset_buy_car_city.setOnClickListener(this);
        ll_my_buy_car_fangsi.setOnClickListener(this);
        ll_my_entrust_buy_car_time.setOnClickListener(this);

        // The two choice icons use the same listener as the rows, so their selection logic lives
        // in onClick.
        buy_choose_quan.setOnClickListener(this);
        buy_choose_an.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide animation is set after finish so that it applies to leaving this screen.
        this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
    }
}
