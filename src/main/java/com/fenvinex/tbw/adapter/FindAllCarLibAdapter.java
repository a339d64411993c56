/*
 * Supplies a fixed list of five rows with two row layouts: positions 0 and 1 use item_find_allcar,
 * and positions 2 to 4 use item_find_car_lib1. getView either inflates the layout for the row's
 * type or takes the holder from a recycled view. It then stores the type of the row just handled
 * in typee, which getType returns and setType can overwrite. No data is bound, so the rows show
 * only what their layouts contain.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;

public class FindAllCarLibAdapter extends BaseAdapter {

	private ViewHolder1 vh1 = null;
	private ViewHolder2 vh2 = null;
	private Context ct;
	private LinearLayout li;

	/**
	 * Type values must stay in 0 to getViewTypeCount() minus 1, because the list uses them to pick
	 * a recycle pool.
	 */
	private final int type1 = 0;
	private final int type2 = 1;
	/**
	 * Holds the type of the last row passed through getView, so its value changes as the list
	 * scrolls; setType's value lasts only until the next getView.
	 */
	private int typee;
	
	private int count = 1;

	public int getType() {
		return typee;
	}

	public void setType(int type) {
		typee = type;
	}

	public FindAllCarLibAdapter(Context ct) {
		this.ct = ct;
	}

	@Override
	public int getCount() {
		// The count is fixed at five and does not depend on any data.
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, position 1 gives type1 (0) and position 2 gives type2 (1).
		return position < 2 ? type1 : type2;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values returned by getItemViewType; a third type would need this raised.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// No item objects back the rows: getItem gives null and getItemId gives 0 for every
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A recycled view passed in comes from the pool of this position's type, so the else
		// branch can cast its tag to the matching holder.
		if (convertView == null) {
			switch (type) {
			case type1:
				convertView = View.inflate(ct, R.layout.item_find_allcar, null);
				vh1 = new ViewHolder1();
				
				vh1.carName = (TextView) convertView.findViewById(R.id.find_allcar_name);
				vh1.time = (TextView) convertView.findViewById(R.id.find_allcar_time);
				vh1.remark = (TextView) convertView.findViewById(R.id.find_allcar_remark);
				vh1.outColor = (TextView) convertView.findViewById(R.id.find_allcar_outcolor);
				vh1.buyTime = (TextView) convertView.findViewById(R.id.find_allcar_buytime);
				vh1.inColor = (TextView) convertView.findViewById(R.id.find_allcar_incolor);
				vh1.money = (TextView) convertView.findViewById(R.id.find_allcar_buymoney);
				vh1.city = (TextView) convertView.findViewById(R.id.find_allcar_city);

				// The holder is stored on the view so that the recycled path can fetch it without
				// new lookups.
				convertView.setTag(vh1);
				typee = type1;
				break;

			case type2:
				convertView = View.inflate(ct, R.layout.item_find_car_lib1, null);
				vh2 = new ViewHolder2();
				
				vh2.find_car_lib_name = (TextView) convertView.findViewById(R.id.find_car_name1);
				vh2.find_car_address = (TextView) convertView.findViewById(R.id.find_car_address1);
				vh2.find_car_out_color = (TextView) convertView.findViewById(R.id.find_car_out_color1);
				vh2.find_car_in_color = (TextView) convertView.findViewById(R.id.find_car_in_color1);
				vh2.find_car_full_pay = (TextView) convertView.findViewById(R.id.find_car_full_pay1);
				vh2.find_car_buy_time = (TextView) convertView.findViewById(R.id.find_car_buy_time1);
				vh2.find_car_start = (TextView) convertView.findViewById(R.id.find_car_start1);
				vh2.find_car_time = (TextView) convertView.findViewById(R.id.find_car_time1);
				vh2.find_car_buy_money = (TextView) convertView.findViewById(R.id.find_car_buy_money1);
				vh2.find_time = (TextView) convertView.findViewById(R.id.find_time1);
				vh2.edit = (LinearLayout) convertView.findViewById(R.id.find_lib_edit1);
				
				convertView.setTag(vh2);
				
				typee = type2;
				break;

			default:
				break;
			}
		} else {
			switch (type) {
			case type1:
				vh1 = (ViewHolder1) convertView.getTag();
				typee = type1;
				break;

			case type2:
				vh2 = (ViewHolder2) convertView.getTag();
				typee = type2;
				break;

			default:
				break;
			}
		}

		return convertView;
	}

	private class ViewHolder1 {
		TextView carName;
		TextView time;
		TextView remark;
		TextView outColor;
		TextView inColor;
		TextView buyTime;
		TextView money;
		TextView city;
	}
	private class ViewHolder2 {
		TextView find_car_lib_name;
		TextView find_car_address;
		TextView find_car_out_color;
		TextView find_car_in_color;
		TextView find_car_full_pay;
		TextView find_car_buy_time;
		TextView find_car_start;
		TextView find_car_time;
		TextView find_car_buy_money;
		TextView find_time;
		LinearLayout edit;
	}
}
