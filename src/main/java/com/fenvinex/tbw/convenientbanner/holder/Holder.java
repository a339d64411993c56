/*
 * Holder interface: createView builds one page's View, and UpdateUI fills it with the data item at
 * a given position.
 */
package com.fenvinex.tbw.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /**
     * 创建View
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * 当前View要显示得数据
     * @param context
     * @param position 当前数据所在position
     * @param data
     */
    void UpdateUI(Context context, int position, T data);
}
