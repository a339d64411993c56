/*
 * A full-width PopupWindow whose listed buttons all go to one caller listener, which tells them
 * apart by view id. Only btn_cancel is handled here, by dismissing the window.
 */
package com.fenvinex.tbw.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvinex.tbw.R;

/**
 * 选择头像/图片的底部弹窗：拍照(btn_take_photo)、从相册选择(btn_pick_photo)交给调用者处理，取消关闭弹窗。
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		this(context, itemsOnClick, R.layout.item_popupwindows, R.id.btn_take_photo, R.id.btn_pick_photo);
	}

	/** layout的取消按钮关闭弹窗，buttons交给itemsOnClick */
	protected SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, int layout, int... buttons) {
		super(context);
		View view = LayoutInflater.from(context).inflate(layout, null);
		for (int button : buttons) {
			// Every id in buttons, and btn_cancel, must exist in the inflated layout. Otherwise
			// findViewById returns null and setOnClickListener throws.
			view.findViewById(button).setOnClickListener(itemsOnClick);
		}
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events such as Back while it is shown.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}
}
