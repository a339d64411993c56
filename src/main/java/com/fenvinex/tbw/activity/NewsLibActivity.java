/*
 * Hosts a message library with three tabs, each a MyAllNewsFragment that receives its tab title
 * through the "arg" argument. onCreate injects the views and fills the title list. It then builds
 * a popup with three filter choices and binds the pager to the TabPageIndicator. The indicator
 * receives the popup, the window manager and the second title, so it can open the popup for that
 * tab. Picking an entry in the popup closes it. The title list must be filled before the pager
 * adapter is used, because getCount and getItem read it.
 */
package com.fenvinex.tbw.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.adapter.NewsLibNeedAdapter;
import com.fenvinex.tbw.fragment.MyAllNewsFragment;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息库
 *
 */
@ContentView(R.layout.activity_news_lib)
public class NewsLibActivity extends FragmentActivity implements View.OnClickListener {
    @ViewInject(R.id.ll_back)
    private LinearLayout ll_back;
    @ViewInject(R.id.pager)
    private ViewPager pager;
    @ViewInject(R.id.indicator)
    private TabPageIndicator indicator;
    /**
     * Tab titles; getCount, getItem and getPageTitle all index into this list.
     */
    private List<String> list;
    private FragmentActivity f;
    private FragmentPagerAdapter adapter;
    /**
     * Supplies the screen width that sizes the popup.
     */
    WindowManager windowManager;
    private PopupWindow popupWindow;
    private ListView lv_group;
    private List<String> groups;
    private TextView tvtitle;
    private View view;
    private View v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject applies @ContentView and fills the @ViewInject fields; ll_back is still
        // null before this call.
        ViewUtils.inject(this);
        ll_back.setOnClickListener(this);
        list = new ArrayList<String>();
        list.add("车源");
        list.add("需求");
        list.add("系统");
        // windowManager has to be set before setUpPopupWindow, which divides its display width.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup is built before initViewPage because that method passes popupWindow to the
        // indicator.
        setUpPopupWindow();
        initViewPage();
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }

    private void initViewPage() {
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager1(NewsLibActivity.this);
        // The indicator gets the popup together with list.get(1), the title of the second tab.
        indicator.setViewPager(pager, popupWindow, true, false, list.get(1), windowManager);
        indicator.notifyDataSetChanged();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.onBackPressed();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition is called right after finish, so leaving uses the slide-right
        // animation pair.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * 设置popupWindow的view和内容
     */
    private void setUpPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popupwindow_news_xueqiu, null);
        lv_group = (ListView) view.findViewById(R.id.pop_listview);
        groups = new ArrayList<String>();
        groups.add("全部");
        groups.add("个人");
        groups.add("经销商");
        NewsLibNeedAdapter needAdapter = new NewsLibNeedAdapter(this, groups);
        lv_group.setAdapter(needAdapter);
        // The popup is as wide as the screen divided by the number of groups. With three entries
        // on a 1080-pixel display this gives 360, and the height is fixed at 500.
        int p_w = windowManager.getDefaultDisplay().getWidth() / groups.size();
        popupWindow = new PopupWindow(view, p_w, 500);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking any entry closes the popup if it exists.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Supplies one fragment per title. FragmentPagerAdapter keeps the fragments it creates, so
     * getItem is only called for a page that has no fragment yet.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            fragment = new MyAllNewsFragment();
            Bundle bundle = new Bundle();
            // Each fragment learns its tab through "arg"; for example, position 1 gets the second
            // title.
            bundle.putString("arg", list.get(position));
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list; with three titles, position 4 maps to
            // index 1.
            return list.get(position % list.size());
        }
    }
}
