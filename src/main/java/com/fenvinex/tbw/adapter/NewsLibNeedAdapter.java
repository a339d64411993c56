/*
 * Adapter over a list of names owned by the caller. It keeps the caller's reference, not a copy,
 * so if the caller changes that list and then calls notifyDataSetChanged, the rows change too.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvinex.tbw.R;

import java.util.List;

/**
 * 消息库"需求"弹窗里的分类列表，一行一个名称。
 */
public class NewsLibNeedAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> data;

	public NewsLibNeedAdapter(Context context, List<String> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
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
			convertView = inflater.inflate(R.layout.item_news_need, parent, false);
		}
		((TextView) convertView).setText(data.get(position));
		return convertView;
	}
}
