/*
 * Binds GetCarDataEntity items to rows of eight text fields, putting a fixed label before most
 * values. Data comes in through the constructor, through addRes (append) or through upDateRes
 * (replace); the last two call notifyDataSetChanged. getView reads the entity at the given
 * position and fills a ViewHolder cached in the row's tag.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.GetCarDataEntity;

import java.util.ArrayList;
import java.util.List;

public class CFindCarLibAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<GetCarDataEntity> datas;

	public CFindCarLibAdapter(Context context, List<GetCarDataEntity> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty list. A given list is held by reference, so addRes and
		// upDateRes modify the caller's list too.
		if (datas == null)
			this.datas = new ArrayList<GetCarDataEntity>();
		else {
			this.datas = datas;
		}
	}

	public void addRes(List<GetCarDataEntity> res) {
		datas.addAll(res);
		notifyDataSetChanged();
	}

	public void upDateRes(List<GetCarDataEntity> res) {
		datas.clear();
		datas.addAll(res);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The constructor never leaves datas null, so this guard only matters if datas is
		// reassigned somewhere.
		return datas != null ? datas.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;

		if (convertView == null) {
			// The row is inflated against the parent but not attached, so its root gets the
			// parent's layout params while the ListView does the attaching itself.
			convertView = inflater.inflate(R.layout.citem_find_car_lib, parent, false);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.find_car_name);
			vh.carTime = (TextView) convertView.findViewById(R.id.cfind_car_time);
			vh.todo = (TextView) convertView.findViewById(R.id.find_car_todo);
			vh.buyTime = (TextView) convertView.findViewById(R.id.find_car_buyTime);
			vh.area = (TextView) convertView.findViewById(R.id.find_area);
			vh.outColor = (TextView) convertView.findViewById(R.id.find_car_outColor);
			vh.buyMoney = (TextView) convertView.findViewById(R.id.find_car_buy_money);
			vh.inColor = (TextView) convertView.findViewById(R.id.find_car_inColor);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Each field is set only when its value is non-null, so a null value leaves the text from
		// the layout or from the row this view last showed.
		if (datas.get(position).getTitle() != null) {
			vh.name.setText(datas.get(position).getTitle());
		}
		if (datas.get(position).getPUblicDate() != null) {
			vh.carTime.setText(datas.get(position).getPUblicDate());
		}
		if (datas.get(position).getConfig() != null) {
			vh.todo.setText("备注：" + datas.get(position).getConfig());
		}
		if (datas.get(position).getTimeoutDay() != null) {
			vh.buyTime.setText("购车时间：" + datas.get(position).getTimeoutDay());
		}
		if (datas.get(position).getCarLocationName() != null) {
			vh.area.setText(datas.get(position).getCarLocationName());
		}
		if (datas.get(position).getOutsideColor() != null) {
			vh.outColor.setText("外色：" + datas.get(position).getOutsideColor());
		}

		if (datas.get(position).getInsideColor() != null) {
			vh.inColor.setText("内色：" + datas.get(position).getInsideColor());
		}
		if (datas.get(position).getPrice() != null) {
			// The price is appended as-is, with no unit or formatting, unlike the listing adapters
			// that add a unit.
			vh.buyMoney.setText("官方指导价：" + datas.get(position).getPrice());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView inColor;
		private TextView carTime;
		private TextView todo;
		private TextView area;
		private TextView outColor;
		private TextView buyMoney;
		private TextView buyTime;
	}
}
