/*
 * Binds exterior colour options to list rows, each showing a colour name and a selection marker
 * that reflects the record's select flag. Both views of a row carry the row position as a tag and
 * use this adapter as their click listener. A tap on either one reports that position through
 * CheckedCallBack. Selection state lives in the records, so the marker only changes when the
 * records change and the adapter redraws.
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
import com.fenvinex.tbw.bean.OutsideColorEntity;

import java.util.ArrayList;
import java.util.List;

public class OutsideColorAdapter extends BaseAdapter implements View.OnClickListener {
	private Context ct;
	private List<OutsideColorEntity.OutsideColorData> datas;
	private LayoutInflater li;
	private ViewHolder vh;
	/**
	 * Receives the tapped position; it must be set before any row is tapped, because onClick calls
	 * it without a null check.
	 */
	private CheckedCallBack callBack;
	private ImageView img;
	
	
	public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	public interface CheckedCallBack{
		public void setChecked(int i);
	}
	
	public OutsideColorAdapter( Context ct){
		this.ct = ct;
		if (datas == null) {
			datas = new ArrayList<OutsideColorEntity.OutsideColorData>();
		}
	}
	public void addRes(List<OutsideColorEntity.OutsideColorData> list){
		datas.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public void upDateRes(List<OutsideColorEntity.OutsideColorData> list){
		datas.clear();
		datas.addAll(list);
		this.notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(ct, R.layout.item_outcolor, null);
		}
		vh = (ViewHolder) view.getTag();
		if (vh == null) {
			vh = new ViewHolder();
			vh.IsChecked = (ImageView) view.findViewById(R.id.outcolor_IsChecked);
			vh.color = (TextView) view.findViewById(R.id.outcolor_color);

		}
		// Positions are written as tags on both views on every bind, so a reused row reports its
		// new position to the shared onClick.
		vh.IsChecked.setTag(position);
		vh.color.setTag(position);
		// setSelected switches the marker's drawable state to match the record's select flag.
		vh.IsChecked.setSelected(datas.get(position).isSelect());
		vh.color.setText(datas.get(position).getColorName());
		vh.IsChecked.setOnClickListener(this);
		vh.color.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View v) {
		// The tag is the Integer stored in getView, so this cast holds for both views.
		callBack.setChecked((Integer)v.getTag());
	}

	private class ViewHolder {
		ImageView IsChecked;
		TextView color;
	}
}
