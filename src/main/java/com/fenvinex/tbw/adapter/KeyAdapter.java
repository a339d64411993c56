/*
 * Single-column list of keyword strings, each row inflated from item_search. The adapter's own
 * list is replaced whole on every upDateRes.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvinex.tbw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键词联想列表，一行一个关键词。upDateRes复制传入的列表，调用者之后清空自己的列表不影响这里。
 */
public class KeyAdapter extends BaseAdapter {
	private Context ct;
	private List<String> data = new ArrayList<String>();

	public KeyAdapter(Context ct) {
		this.ct = ct;
	}

	public void upDateRes(List<String> list) {
		// Builds a new list instead of refilling the old one; a null argument throws from the
		// ArrayList constructor.
		data = new ArrayList<String>(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.item_search, null);
		}
		((TextView) convertView.findViewById(R.id.search_item)).setText(data.get(position));
		return convertView;
	}
}
