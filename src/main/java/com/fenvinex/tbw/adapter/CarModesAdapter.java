/*
 * Shows a checkable list of car mode names, one row for each CarModesData. Both the check mark and
 * the name carry their row position as a tag, and a tap on either passes that position to the
 * CheckedCallBack set through setCallBack. The check mark's look follows each item's isSelect
 * flag, so a selection shows only after the data changes and the list redraws. Items arrive
 * through addRes or upDateRes, and each of them notifies the list.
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
import com.fenvinex.tbw.bean.CarModesEntity;

import java.util.ArrayList;
import java.util.List;

public class CarModesAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater li;
	private Context ct;
	private List<CarModesEntity.CarModesData> datas;
	private ViewHolder vh;
	private ImageView img;
	
	private CheckedCallBack callBack;

	public interface CheckedCallBack {
		void setChecked(int position);
	}

	public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	public CarModesAdapter(Context ct) {
		this.ct = ct;
		if (datas == null) {
			datas = new ArrayList<>();
		}
	}

	public void addRes(List<CarModesEntity.CarModesData> res) {
		datas.addAll(res);
		notifyDataSetChanged();
	}

	public void upDateRes(List<CarModesEntity.CarModesData> res) {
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
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			// The row reuses the item_outcolor layout, with the mode name shown in its colour text
			// field.
			v = View.inflate(ct, R.layout.item_outcolor, null);
		}
		vh = (ViewHolder) v.getTag();
		if (vh == null) {
			vh = new ViewHolder();
			vh.IsChecked = (ImageView) v.findViewById(R.id.outcolor_IsChecked);
			vh.color = (TextView) v.findViewById(R.id.outcolor_color);
		}

		// Tags and listeners are rebound on every call because a recycled view may now stand for
		// another position.
		vh.IsChecked.setTag(position);
		vh.color.setTag(position);
		vh.IsChecked.setSelected(datas.get(position).isSelect());

		vh.color.setText(datas.get(position).getName());

		vh.IsChecked.setOnClickListener(this);
		vh.color.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View v) {
		callBack.setChecked((Integer) v.getTag());
	}

	private class ViewHolder {
		ImageView IsChecked;
		TextView color;
	}

}
