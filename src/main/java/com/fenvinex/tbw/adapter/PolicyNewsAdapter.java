/*
 * getCount always returns zero, so a list using this adapter shows no rows and never asks for
 * items or views. The context argument is ignored.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 政策资讯列表。资讯还没有数据来源，列表为空。
 */
public class PolicyNewsAdapter extends BaseAdapter {
	public PolicyNewsAdapter(Context ct) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
