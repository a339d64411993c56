/*
 * Sets up a contact-picking screen's title bar with a yellow background and black text. The title
 * button closes the screen, and a right-hand button is labelled with a done text.
 */
package com.fenvinex.tbw.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(value = R.layout.demo_custom_chatting_title)
public class SelectContactToSendCardActivity extends BaseActivity {

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        View bar = findViewById(R.id.title);
        bar.setBackgroundColor(Color.parseColor("#f9cd29"));
        // The bar is forced visible here, whatever the layout's default visibility is.
        bar.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(R.id.back);
        TextView btn = (TextView) findViewById(R.id.title_button);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the screen without setting any result for the caller.
                finish();
            }
        });
        titleText.setTextColor(Color.BLACK);
        titleText.setText("选择联系人");

        TextView btn1 = (TextView) findViewById(R.id.right_button);
        btn1.setText("完成");
        btn1.setTextColor(Color.BLACK);
        // This click listener has an empty body, so tapping the done button has no effect.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    @Override
    public void initData() {

    }

}
