/*
 * Lists CarSeriseData entries as selectable rows of layout item_outcolor, each with a name from
 * getPsname and a check icon whose selected state mirrors isSelect. A click on either the icon or
 * the name goes to this adapter's onClick. onClick reads the row position stored as the view's tag
 * and hands it to the CheckedCallBack. The adapter changes no selection itself: the icon shows a
 * new state only after the item's isSelect changes and the row is drawn again.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.CarSeriesEntity;
import com.fenvinex.tbw.bean.CarSeriesEntity.CarSeriseData;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesAdapter extends BaseAdapter implements OnClickListener {

	private ViewHolder vh;
	private ImageView img;
	private Context ct;
	private LayoutInflater li;
	private List<CarSeriseData> datas;
	/**
	 * Receives the clicked row's position. It must be set before any row is clicked, since onClick
	 * calls it with no null check.
	 */
	private CheckedCallBack callBack;

	public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	public CarSeriesAdapter(Context ct) {
		this.ct = ct;
		if (datas == null) {
			datas = new ArrayList<CarSeriesEntity.CarSeriseData>();
		}
	}

	public void addRes(List<CarSeriseData> list) {// 添加数据
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	public void upDateRes(List<CarSeriseData> list) {// 更新数据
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.item_outcolor, null);
		}

		vh = (ViewHolder) convertView.getTag();

		if (vh == null) {
			vh = new ViewHolder();

			vh.IsChecked = (ImageView) convertView.findViewById(R.id.outcolor_IsChecked);
			vh.color = (TextView) convertView.findViewById(R.id.outcolor_color);
		}

		// Both views get the current position as their tag on every bind, so a recycled row
		// reports its new position, not the one it was created for.
		vh.IsChecked.setTag(position);
		vh.color.setTag(position);
		vh.IsChecked.setSelected(datas.get(position).isSelect());
		vh.color.setText(datas.get(position).getPsname());

		vh.IsChecked.setOnClickListener(this);
		vh.color.setOnClickListener(this);
		return convertView;
	}

	private class ViewHolder {
		ImageView IsChecked;
		TextView color;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set in getView, unboxed to the int position.
		callBack.setChecked((Integer) v.getTag());
	}

	public interface CheckedCallBack {
		void setChecked(int i);
	}
}
