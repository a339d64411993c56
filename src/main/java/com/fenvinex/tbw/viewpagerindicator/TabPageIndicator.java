/*
 * Builds one equal-width TextView tab per adapter page, colours the current one, and keeps pager
 * and tabs in step both ways. Tab clicks set the pager's item, and the indicator is the pager's
 * page listener, forwarding each event to the listener from setOnPageChangeListener. Call
 * setViewPager1 before the popup variant, because togglePopup anchors to that activity's decor
 * view. Call notifyDataSetChanged again whenever page count or titles change.
 */
package com.fenvinex.tbw.viewpagerindicator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvinex.tbw.R;

/**
 * ViewPager的标签栏：标题取自适配器的getPageTitle，点标签翻到对应页，当前页标签用@color/content，其余用@color/topicGrey_black。
 * 用带PopupWindow的setViewPager设置后，点标题为tabTitle的标签还会在该标签下方弹出/收起这个PopupWindow。
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private Activity activity;
	private PopupWindow popupWindow;
	private boolean showPopup;
	private String popupTitle;
	private WindowManager windowManager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** 弹窗所在的Activity */
	public void setViewPager1(Activity activity) {
		this.activity = activity;
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This takes the pager's only page listener slot. Other code that wants page events must
		// register through setOnPageChangeListener here, not on the pager.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * @param showPopup 点tabTitle标签时是否弹出popup
	 * @param keepOpen  true：弹窗只由它自己的按钮或再点一次该标签关闭；false：点弹窗外面也会关闭
	 */
	public void setViewPager(ViewPager view, PopupWindow popup, boolean showPopup,
			boolean keepOpen, String tabTitle, WindowManager wm) {
		this.popupWindow = popup;
		this.showPopup = showPopup;
		this.popupTitle = tabTitle;
		this.windowManager = wm;
		// With keepOpen true the popup is neither focusable nor outside-touchable. Touches outside
		// then pass through, so only a dismiss or a second tap on the tab closes it.
		popup.setFocusable(!keepOpen);
		popup.setOutsideTouchable(!keepOpen);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setViewPager(view);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** 按适配器重建标签 */
	public void notifyDataSetChanged() {
		removeAllViews();
		// setViewPager must have been given a pager that already has an adapter.
		final PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			final TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setText(adapter.getPageTitle(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
					// The popup tab is found by its title text, not its position. A tab whose
					// title no longer equals tabTitle stops toggling the popup.
					if (showPopup && popupTitle.equals(String.valueOf(adapter.getPageTitle(index)))) {
						togglePopup(tab);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(viewPager.getCurrentItem());
	}

	private void togglePopup(View tab) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}
		int[] location = new int[2];
		tab.getLocationOnScreen(location);
		// 靠右的标签弹窗不超出屏幕右边
		int x = Math.min(location[0], windowManager.getDefaultDisplay().getWidth() - popupWindow.getWidth());
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP,
				Math.max(0, x), location[1] + tab.getHeight());
	}

	private void selectTab(int position) {
		// Every child is cast to TextView, which holds because notifyDataSetChanged adds only
		// TextViews.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.content : R.color.topicGrey_black));
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
