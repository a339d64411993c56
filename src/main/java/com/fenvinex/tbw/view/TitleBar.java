/*
 * Inflates title_bar into itself and keeps its three TextViews. The setters change the title text
 * and the back and right click handlers. The layout must provide title_Back, title_text and
 * title_Right, because the setters use the looked-up views directly.
 */
package com.fenvinex.tbw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;

/**
 * 标题栏：左边返回(title_Back)，中间标题，右边文字按钮(title_Right，调用setRightClicked后才显示)。
 */
public class TitleBar extends LinearLayout {
	private TextView back;
	private TextView title;
	private TextView right;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
		back = (TextView) findViewById(R.id.title_Back);
		title = (TextView) findViewById(R.id.title_text);
		right = (TextView) findViewById(R.id.title_Right);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setBack(View.OnClickListener listener) {
		back.setOnClickListener(listener);
	}

	/**
	 * Each call replaces the text and listener. Once shown, the button stays visible, since no
	 * method hides it again.
	 */
	public void setRightClicked(String text, View.OnClickListener listener) {
		right.setText(text);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(listener);
	}
}
