/*
 * Shows a looping carousel: a ViewPager whose adapter repeats the data many times, a row of dots
 * at the bottom, and an optional timer that moves forward one page. Callers give pages and a
 * holder creator to setPages, may set the dot drawables with setPageIndicator in either order, and
 * may then call startTurning. Every adapter position the ViewPager reports goes through index()
 * before it reaches the dots, the outside page listener or the click listener, so those only ever
 * see data indexes. One Handler and the turning Runnable drive the timer until stopTurning removes
 * it.
 */
package com.fenvinex.tbw.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvinex.tbw.convenientbanner.holder.CBViewHolderCreator;
import com.fenvinex.tbw.convenientbanner.holder.Holder;
import com.fenvinex.tbw.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：可循环的ViewPager加底部圆点指示器，可自动翻页。页面由CBViewHolderCreator创建的Holder生成，
 * 点击和翻页回调给出的都是数据下标。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ConvenientBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
	/** 数据多于一条时，适配器的页数是数据条数的这么多倍，从中间开始，左右都能一直滑 */
	private static final int LOOP = 200;

	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private List<ImageView> dots = new ArrayList<ImageView>();
	// Null until setPageIndicator runs; while it is null, buildDots adds no dots and
	// onPageSelected skips them.
	private int[] indicatorRes;
	private CBViewHolderCreator creator;
	private List datas = new ArrayList();
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private OnItemClickListener onItemClickListener;
	// Milliseconds between automatic page turns; it stays 0 until startTurning sets it.
	private long interval;
	// Bound to the looper of the thread that builds the view, so turning runs on that thread.
	private Handler handler = new Handler();

	// Moves one page forward and then posts itself again, so once started it repeats every
	// interval until stopTurning removes it.
	private Runnable turning = new Runnable() {
		@Override
		public void run() {
			int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
			if (count > 1) {
				int next = viewPager.getCurrentItem() + 1;
				// On the last adapter page it jumps to the middle without animation so the loop
				// goes on. For example, 3 items give 600 pages, and after page 599 it returns to
				// page 300.
				if (next >= count) {
					viewPager.setCurrentItem(startItem(), false);
				} else {
					viewPager.setCurrentItem(next);
				}
			}
			// Posts again even when there is one page or none, so the timer stays alive without
			// moving anything.
			handler.postDelayed(this, interval);
		}
	};

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotLayout = new LinearLayout(context);
		// 8dp turned into pixels with the screen density.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		dotLayout.setPadding(pad, pad, pad, pad);
		addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		// The banner listens to its own pager so it can map positions to data indexes before
		// passing them on.
		viewPager.setOnPageChangeListener(this);
	}

	public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List data) {
		this.creator = holderCreator;
		// Keeps the caller's list, not a copy, and the adapter is not told about later changes, so
		// setPages must run again after the data changes.
		this.datas = data;
		viewPager.setAdapter(new BannerAdapter());
		// Starts in the middle so the user can swipe left at once. For example, 4 items give 800
		// pages and a start at page 400, which is data index 0.
		viewPager.setCurrentItem(startItem(), false);
		// Rebuilt here because the number of dots follows datas.size().
		buildDots();
		return this;
	}

	/** page_indicator[0]为普通圆点，[1]为当前页圆点 */
	public ConvenientBanner setPageIndicator(int[] page_indicator) {
		this.indicatorRes = page_indicator;
		// Rebuilding here lets the indicator be set before or after setPages.
		buildDots();
		return this;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.onPageChangeListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void startTurning(long autoTurningTime) {
		interval = autoTurningTime;
		// Removes any pending turn first, so repeated calls never stack two timers.
		handler.removeCallbacks(turning);
		handler.postDelayed(turning, autoTurningTime);
	}

	public void stopTurning() {
		handler.removeCallbacks(turning);
	}

	private int startItem() {
		// size*LOOP/2 equals size*100, a multiple of size, so the start page always maps to data
		// index 0; with 0 or 1 items the adapter has only that many pages, so the start is 0.
		return datas.size() > 1 ? datas.size() * LOOP / 2 : 0;
	}

	/** 适配器页码对应的数据下标 */
	private int index(int position) {
		// Prevents a modulo by zero when there is no data.
		return datas.isEmpty() ? 0 : position % datas.size();
	}

	private void buildDots() {
		dotLayout.removeAllViews();
		dots.clear();
		if (indicatorRes == null) {
			return;
		}
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			dotLayout.addView(dot, lp);
			dots.add(dot);
		}
		// Highlights the dot for the current page; with no pages the current item is 0, which
		// gives index 0.
		selectDot(index(viewPager.getCurrentItem()));
	}

	private void selectDot(int index) {
		for (int i = 0; i < dots.size(); i++) {
			// Uses indicatorRes[1] for the selected dot and [0] for the rest, so callers must
			// check first that indicatorRes is not null.
			dots.get(i).setImageResource(indicatorRes[i == index ? 1 : 0]);
		}
	}

	@Override
	public void onPageSelected(int position) {
		int index = index(position);
		if (indicatorRes != null) {
			selectDot(index);
		}
		if (onPageChangeListener != null) {
			// The outside listener gets the data index, not the adapter page.
			onPageChangeListener.onPageSelected(index);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (onPageChangeListener != null) {
			// Only the position is mapped; the offset and pixel values are passed on as they are.
			onPageChangeListener.onPageScrolled(index(position), positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// With two or more items there are size*LOOP pages, for example 5 items give 1000; a
			// single item gives one page, which cannot be swiped.
			return datas.size() > 1 ? datas.size() * LOOP : datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the View returned by instantiateItem itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final int index = index(position);
			// A new Holder and view are made for every page, and nothing is reused between pages.
			Holder holder = (Holder) creator.createHolder();
			View view = holder.createView(getContext());
			// The holder gets the data index and item, so every repeated copy of an item shows the
			// same content.
			holder.UpdateUI(getContext(), index, datas.get(index));
			// The captured final index makes a click report the data index of this copy, not its
			// adapter position.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(index);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Undoes the addView done in instantiateItem.
			container.removeView((View) object);
		}
	}
}
