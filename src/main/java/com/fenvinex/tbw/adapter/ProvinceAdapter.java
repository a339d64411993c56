/*
 * Growing list of ProvinceEntity.ProEntity rows, each shown as a single TextView inflated from
 * city_item. The text comes from the overridable name method, which CityAdapter replaces.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份列表，一行一个省份名称；getItem返回ProvinceEntity.ProEntity。
 */
public class ProvinceAdapter extends BaseAdapter {
	private Context ct;
	private List<ProvinceEntity.ProEntity> data = new ArrayList<ProvinceEntity.ProEntity>();

	public ProvinceAdapter(Context ct) {
		this.ct = ct;
	}

	public void addRes(List<ProvinceEntity.ProEntity> list) {
		// Appends to what is already shown; there is no clearing method, so a list added twice
		// appears twice.
		data.addAll(list);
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
			convertView = View.inflate(ct, R.layout.city_item, null);
		}
		((TextView) convertView).setText(name(data.get(position)));
		return convertView;
	}

	/** 一行显示的名称 */
	protected String name(ProvinceEntity.ProEntity item) {
		return item.getProvName();
	}
}
