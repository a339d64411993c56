/*
 * Shows a single fixed worker entry: one row with a built-in image and a fixed name, with no
 * backing records, so getItem returns null and getItemId returns 0.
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

public class WorkerAdapter extends BaseAdapter {
	private Context ct;
	private LayoutInflater li;
	private ViewHolder vh;

	public WorkerAdapter( Context ct, int isEdit){
		this.ct = ct;
	}
	
	@Override
	public int getCount() {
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
			view = View.inflate(ct, R.layout.item_worker, null);
		}
		vh = (ViewHolder) view.getTag();
		// Only the image and name views are looked up; the holder's two other fields stay null.
		if (vh == null) {
			vh = new ViewHolder();
			vh.icon = (ImageView) view.findViewById(R.id.worker);
			vh.name = (TextView) view.findViewById(R.id.workerName);
		
		}
		// The content is constant, so rebinding a reused row always gives the same result.
		vh.icon.setBackgroundResource(R.drawable.worker);
		vh.name.setText("张三");
		return view;
	}
	
	private class ViewHolder{
		ImageView icon;
		TextView name;
		TextView car_lib_address;
		TextView car_lib_money;
	}

}
