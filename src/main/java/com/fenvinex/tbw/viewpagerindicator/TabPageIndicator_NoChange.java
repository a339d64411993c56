/*
 * Keeps the tabs built from the adapter but overwrites the first two tab texts with strings from
 * the caller. The adapter must have at least two pages. The next adapter-driven rebuild puts the
 * page titles back.
 */
package com.fenvinex.tbw.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两个标签的标签栏，标签文字由调用者给出（如"车源 90"、"寻车  3"）。
 */
public class TabPageIndicator_NoChange extends TabPageIndicator {

	public TabPageIndicator_NoChange(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 替换两个标签的文字 */
	public void notifyDataSetChanged(String title0, String title1) {
		((TextView) getChildAt(0)).setText(title0);
		((TextView) getChildAt(1)).setText(title1);
	}
}
