/*
 * Same always-empty adapter as PolicyNewsAdapter, under another type.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;

/**
 * 行业资讯列表。资讯还没有数据来源，列表为空。
 */
public class TradeNewsAdapter extends PolicyNewsAdapter {
	public TradeNewsAdapter(Context ct) {
		super(ct);
	}
}
