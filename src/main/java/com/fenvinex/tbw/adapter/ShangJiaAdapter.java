/*
 * Shows a single fixed merchant card. getCount always returns 1, and getView fills that one row
 * with a built-in image, name, address and intro text rather than with data from records. getItem
 * returns null and getItemId returns 0, so callers cannot get any data back from the list.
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

public class ShangJiaAdapter extends BaseAdapter {
	private Context ct;
	private LayoutInflater li;
	private ViewHolder vh;

	public ShangJiaAdapter( Context ct, int isEdit){
		this.ct = ct;
	}
	
	@Override
	public int getCount() {
		// There is exactly one row, whatever the constructor arguments.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(ct, R.layout.item_shangjia, null);
		}
		vh = (ViewHolder) view.getTag();
		if (vh == null) {
			vh = new ViewHolder();
			vh.icon = (ImageView) view.findViewById(R.id.shangjia);
			vh.name = (TextView) view.findViewById(R.id.shangjiaName);
			vh.address = (TextView) view.findViewById(R.id.shangjiaAdress);
			vh.intro = (TextView) view.findViewById(R.id.jianjie);
		
		}
		// The image is set as the background and the texts are fixed strings, so every bind
		// produces the same row.
		vh.icon.setBackgroundResource(R.drawable.shangjia);
		vh.name.setText("示范车行");
		vh.address.setText("示例市示例路1号");
		vh.intro.setText("简介：宝马全系 全国走车 奔驰");
		return view;
	}
	
	private class ViewHolder{
		ImageView icon;
		TextView name;
		TextView address;
		TextView intro;
	}

}
