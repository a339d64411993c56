/*
 * Callback that reports the position of a tapped banner item.
 */
package com.fenvinex.tbw.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
