/*
 * Reuses SelectPicPopupWindow's setup with the order layout, wiring only btn_pick_photos to the
 * caller's listener. That layout must also contain btn_cancel.
 */
package com.fenvinex.tbw.view;

import android.app.Activity;
import android.view.View;

import com.fenvinex.tbw.R;

/**
 * 订单上传图片的底部弹窗：从相册选择(btn_pick_photos)交给调用者处理，取消关闭弹窗。
 */
public class OrderPicPopupWindow extends SelectPicPopupWindow {

	public OrderPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick, R.layout.item_order_popupwindows, R.id.btn_pick_photos);
	}
}
