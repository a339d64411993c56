/*
 * Draws the 27 index entries, A to Z and then #, in equal vertical slices and maps each touch's Y
 * to a slice. choose remembers the last reported slice, so moving within one letter fires the
 * callback only once. Lifting or cancelling resets it and hides the bubble TextView.
 * setOnLetterCallBack must be called before the view is touched.
 */
package com.fenvinex.tbw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.tbw.R;

/**
 * 右侧字母索引条：按下或滑动到某个字母时回调onTouchingLetterChanged，并在setTextView给的TextView中显示该字母。
 */
public class LetterView extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface LetterOnTouchCallBack {
		void onTouchingLetterChanged(String s);
	}

	private LetterOnTouchCallBack callBack;
	private TextView textView;
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.topicGrey_black));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnLetterCallBack(LetterOnTouchCallBack callBack) {
		this.callBack = callBack;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets height/27. The baseline sits at the slice centre plus a third of the
		// text size, so the glyphs look roughly centred.
		float h = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: on a 540 px tall view, a touch at y=100 gives (int)(100/540*27) = 5, which is
		// F. A y at or past the bottom gives 27 or more, which the range check below ignores.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				callBack.onTouchingLetterChanged(LETTERS[index]);
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		// Returning true for every action keeps the following MOVE and UP events coming to this
		// view.
		return true;
	}
}
