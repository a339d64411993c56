/*
 * Builds a two-tab car-source search screen: a ViewPager with a TabPageIndicator shows a
 * FindCarListBFragment under the first title and a HomeSearchFragment under the second. A
 * PopupWindow offers three rows that set a user category on that list fragment. initView injects
 * the annotated views with ViewUtils, builds the title list, and creates the popup before the
 * tabs, because initTabView passes popupWindow and windowManager to the indicator. The adapter
 * keeps a reference to the list fragment it creates so that popup clicks in onClick can reach it,
 * and the other button opens CommissionedBuyCar.
 */
package com.fenvinex.tbw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.activity.CommissionedBuyCar;
import com.fenvinex.tbw.viewpagerindicator.TabPageIndicator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

//车源搜索Fragment
public class SearchFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    public static String Tag = SearchFragment.class.getSimpleName();
    @ViewInject(R.id.entrust_buy_car)
    private TextView entrust_buy_car;
    @ViewInject(R.id.search_indicator1)
    private TabPageIndicator search_indicator;
    private PopupWindow popupWindow;
    @ViewInject(R.id.search_pager1)
    private ViewPager search_pager;
    private FragmentPagerAdapter search_adapter;
    private List<String> list;
    private FragmentActivity activity;

    FindCarListBFragment findCarListBFragment;

    private RelativeLayout all;
    private RelativeLayout buyer;
    private RelativeLayout seller;

    /**
     * Category handed to the list fragment: "0" for the first popup row, "1" for the second, "2"
     * for the third.
     */
    private String UserCate = "0";
    private WindowManager windowManager;

    private FragmentManager fragmentManager;

    /**
     * First tab title; it is also passed to the indicator in initTabView.
     */
    private String title = "全部";

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.search_fragment, null);
        // Fills the @ViewInject fields from this view; they stay null until this call.
        ViewUtils.inject(this, view);
        list = new ArrayList<String>();
        list.add(title);
        list.add("我的");
        activity = getActivity();



        entrust_buy_car.setOnClickListener(this);
        windowManager = (WindowManager) getActivity().getSystemService(activity.WINDOW_SERVICE);
        fragmentManager = getFragmentManager();

        // Must run before initTabView, which hands popupWindow to the indicator.
        setUpPopupWindow();
        initTabView();
        // Replaces the adapter that initTabView just set and binds the indicator again with the
        // one-argument setViewPager.
        search_adapter = new TabPageIndicatorAdapter(getActivity()
                .getSupportFragmentManager());
        search_pager.setAdapter(search_adapter);
        search_indicator.setViewPager(search_pager);


        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void initTabView() {

        search_adapter = new TabPageIndicatorAdapter(getActivity()
                .getSupportFragmentManager());
        search_pager.setAdapter(search_adapter);
        search_indicator.setViewPager1(activity);

        search_indicator.setViewPager(search_pager, popupWindow, true, false, list.get(0), windowManager);
        search_indicator.notifyDataSetChanged();
        search_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
            case R.id.entrust_buy_car:
                Intent intent = new Intent(getActivity(), CommissionedBuyCar.class);
                // Passes "1" under the extra key "TAG" to CommissionedBuyCar.
                intent.putExtra("TAG", "1");
                startActivity(intent);
                //设置切换动画
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.carserach_type:// 全部
            case R.id.carsearch_outcolor:// 买家
            case R.id.carsearch_incolor:// 卖家
                // Maps the tapped popup row to "0", "1" or "2", hands it to the list fragment
                // created by the adapter, then closes the popup.
                UserCate = v.getId() == R.id.carserach_type ? "0" : v.getId() == R.id.carsearch_outcolor ? "1" : "2";
                findCarListBFragment.setUserCate(UserCate);
                popupWindow.dismiss();
                break;
        }
    }


    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 1 gets a HomeSearchFragment and position 0 a FindCarListBFragment; each
            // receives its tab title under "arg".
            if (position == 1) {
                fragment = new HomeSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("arg", list.get(position));
                fragment.setArguments(bundle);
            } else if (position == 0 && UserCate != null) {
                findCarListBFragment = new FindCarListBFragment();
                Bundle bundle = new Bundle();
                bundle.putString("arg", list.get(position));
                findCarListBFragment.setArguments(bundle);
                fragment = findCarListBFragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The modulo wraps an out-of-range position onto the two titles, e.g. position 3 gives
            // 3 % 2 = 1.
            return list.get(position % list.size());
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * 创建PopupWindow
     */
    private void setUpPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View popupView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_searchcar_window, null);

        // 为菜单项添加点击事件
        all = (RelativeLayout) popupView.findViewById(R.id.carserach_type);
        buyer = (RelativeLayout) popupView.findViewById(R.id.carsearch_outcolor);
        seller = (RelativeLayout) popupView.findViewById(R.id.carsearch_incolor);

        all.setOnClickListener(this);
        buyer.setOnClickListener(this);
        seller.setOnClickListener(this);

        WindowManager window = getActivity().getWindowManager();
        window.getDefaultDisplay();
        // Popup is half the display width and a fifth of its height, e.g. 540 by 384 on a 1080 by
        // 1920 display.
        int p_w = window.getDefaultDisplay().getWidth() / 2;
        int p_H = window.getDefaultDisplay().getHeight() / 5;
        // 调整下拉框长度
        popupWindow = new PopupWindow(popupView, p_w, p_H);
    }
}
