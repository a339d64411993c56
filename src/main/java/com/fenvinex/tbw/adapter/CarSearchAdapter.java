/*
 * Shows search keyword suggestions as a list of single-text rows, one for each KeyData name.
 * Results come in through addRes, which appends, or upDateRes, which replaces, and both trigger a
 * redraw. getView inflates item_search when no recycled view is given and writes the name into its
 * text field.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.KeyEntity;

import java.util.ArrayList;
import java.util.List;

public class CarSearchAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater li;
	private Context ct;
	private List<KeyEntity.KeyData> datas;
	private ViewHolder vh;
	private ImageView img;
	private ArrayList<KeyEntity.KeyData> mUnfilteredData;

	/**
	 * The list starts empty and belongs to the adapter, so nothing shows until addRes or upDateRes
	 * is called.
	 */
	public CarSearchAdapter(Context ct) {
		this.ct = ct;
		if (datas == null) {
			datas = new ArrayList<>();
		}
	}

	public void addRes(List<KeyEntity.KeyData> res) {
		datas.addAll(res);
		notifyDataSetChanged();
	}

	public void upDateRes(List<KeyEntity.KeyData> res) {
		datas.clear();
		datas.addAll(res);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change whenever upDateRes reorders the results.
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			v = View.inflate(ct, R.layout.item_search, null);
		}
		vh = (ViewHolder) v.getTag();
		if (vh == null) {
			vh = new ViewHolder();
			vh.key = (TextView) v.findViewById(R.id.search_item);

		}

		vh.key.setTag(position);
		vh.key.setText(datas.get(position).getName());

		return v;
	}

	@Override
	public void onClick(View v) {
	}

	private class ViewHolder {
		TextView key;
	}

}
