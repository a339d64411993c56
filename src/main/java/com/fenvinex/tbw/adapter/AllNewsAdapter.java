/*
 * Feeds a ListView with car-listing rows, each showing a title, a price and a location. addRes
 * appends to the backing list and upDateRes replaces its contents, and both call
 * notifyDataSetChanged so the list redraws. getView reuses recycled row views through a ViewHolder
 * stored as the view's tag.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.SystemCarLibEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class AllNewsAdapter extends BaseAdapter  {
	private LayoutInflater inflater;
	private Context context;
	private List<SystemCarLibEntity.SystemCarLib> data;
	private DisplayImageOptions options;

	public AllNewsAdapter(Context context, List<SystemCarLibEntity.SystemCarLib> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount and the update methods need no null check.
		// A non-null list is kept by reference, so addRes and upDateRes change the caller's list
		// as well.
		if (data == null)
			this.data = new ArrayList<SystemCarLibEntity.SystemCarLib>();
		else {
			this.data = data;
		}
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(R.drawable.aodi)
				.showImageOnFail(R.drawable.aodi).cacheInMemory(true).build();
	}

	public void addRes(List<SystemCarLibEntity.SystemCarLib> res) {
		data.addAll(res);
		notifyDataSetChanged();
	}

	public void upDateRes(List<SystemCarLibEntity.SystemCarLib> res) {
		data.clear();
		data.addAll(res);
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
		// Ids are just positions, so they do not stay tied to an item across upDateRes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.system_carlibitem, parent, false);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.sysCarLib_title);
			vh.prise = (TextView) convertView.findViewById(R.id.sysCarLib_prise);
			vh.address = (TextView) convertView.findViewById(R.id.sysCarLib_address);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (data.get(position).getTitle() != null) {
			vh.title.setText(data.get(position).getTitle());
		}
		// A null, empty or "0.00" price counts as no price and shows the placeholder text. For
		// example, "12.50" is shown as "12.50" followed by the ten-thousand-yuan unit.
		if (data.get(position).getPrice() != null && !data.get(position).getPrice().equals("")
				&& !data.get(position).getPrice().equals("0.00")) {
			vh.prise.setText(data.get(position).getPrice() + "万元");
		} else {
			vh.prise.setText("暂无报价");
		}
		if (data.get(position).getCarLocationName() != null) {
			vh.address.setText(data.get(position).getCarLocationName());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private TextView prise;
		private TextView address;

	}
}
