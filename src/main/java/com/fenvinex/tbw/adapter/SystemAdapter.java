/*
 * Adapter for system message rows, holding its own copy of the data. The constructor copies the
 * initial list when it is not null, addRes appends and upDateRes clears and refills. getView binds
 * title, content and the getPuTime value into a ViewHolder kept on each row.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.SystemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表：标题、时间、内容。
 */
public class SystemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SystemEntity.SystemData> data = new ArrayList<SystemEntity.SystemData>();

	public SystemAdapter(Context context, List<SystemEntity.SystemData> data) {
		inflater = LayoutInflater.from(context);
		if (data != null) {
			this.data.addAll(data);
		}
	}

	public void addRes(List<SystemEntity.SystemData> list) {
		data.addAll(list);
		// Appends after the existing rows; for example, 10 rows plus a page of 10 gives 20.
		// upDateRes starts over instead.
		notifyDataSetChanged();
	}

	public void upDateRes(List<SystemEntity.SystemData> list) {
		data.clear();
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
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.system_item, parent, false);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.system_title);
			vh.content = (TextView) convertView.findViewById(R.id.system_content);
			vh.time = (TextView) convertView.findViewById(R.id.system_time);
			// The tag keeps the views already looked up, so a recycled row is rebound without
			// searching its layout again.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SystemEntity.SystemData item = data.get(position);
		vh.title.setText(item.getTitle());
		vh.content.setText(item.getContent());
		vh.time.setText(item.getPuTime());
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private TextView content;
		private TextView time;
	}
}
