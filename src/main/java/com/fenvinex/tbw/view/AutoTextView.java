/*
 * A TextSwitcher that builds its own single-line TextViews through makeView and slides text
 * changes vertically. next only installs the animations. The scroll itself happens on the
 * following setText, so next must be called before it.
 */
package com.fenvinex.tbw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenvinex.tbw.R;

/**
 * 头条滚动：next()准备向上滚出的动画，随后setText显示下一条。
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFactory creates both child views at once, so makeView already runs during
		// construction.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setSingleLine(true);
		tv.setTextSize(14);
		tv.setTextColor(getResources().getColor(R.color.blacks));
		return tv;
	}

	/** 下一条：新文字从下方进入，旧文字向上退出 */
	public void next() {
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private Animation slide(float fromY, float toY) {
		// Offsets are fractions of the view's own height: 1 starts one full height below, and -1
		// ends one height above.
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		a.setDuration(400);
		return a;
	}
}
