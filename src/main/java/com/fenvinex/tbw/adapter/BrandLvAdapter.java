/*
 * Backs a brand list grouped under letter headers, with a check mark and a name in each row. Both
 * the mark and the name carry their row position as a tag, and onClick hands that position to the
 * CheckedCallBack set through setCallBack. The mark's look comes from each entity's selected flag,
 * so a change shows only once the data changes and the list redraws. Headers are placed by
 * comparing the first character of each rName, so rows must already be sorted by that name for
 * each letter to get a single header.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.CarEntity;

import java.util.ArrayList;
import java.util.List;

public class BrandLvAdapter extends BaseAdapter implements SectionIndexer ,View.OnClickListener{
	private final String Tag=BrandLvAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private List<CarEntity> datas;
	private CheckedCallBack callBack;


	public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	public BrandLvAdapter(Context context, List<CarEntity> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if (datas == null)
			this.datas = new ArrayList<CarEntity>();
		else {
			this.datas = datas;
		}
	}

	public void addRes(List<CarEntity> res) {
		datas.addAll(res);
		notifyDataSetChanged();
	}

	public void upDateRes(List<CarEntity> res) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brand_lv_item, parent, false);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.isChecked = (ImageView) convertView.findViewById(R.id.brand_IsChecked);
			vh.carName = (TextView) convertView.findViewById(R.id.brand_CarName);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Positions are re-tagged on every bind because recycled views move between rows.
		vh.isChecked.setTag(position);
		vh.carName.setTag(position);
		vh.isChecked.setSelected(datas.get(position).getIsSelected());
		
		// show the letter header only on the first item of its section
		final int section = getSectionForPosition(position);
        // The header shows only on the first row with this section character. For rNames "Audi",
        // "Acura" and "BMW", rows 0 and 2 show headers and row 1 hides its header.
        if(position == getPositionForSection(section)){
            vh.title.setVisibility(View.VISIBLE);
            vh.title.setText(datas.get(position).getrName());
        }else{
            vh.title.setVisibility(View.GONE);
        }
		
		vh.carName.setText(datas.get(position).getName());
		vh.isChecked.setOnClickListener(this);
		vh.carName.setOnClickListener(this);

		return convertView;
	}

	private class ViewHolder {
		private TextView title;
		private ImageView isChecked;
		private TextView carName;
	}

	@Override
	public void onClick(View v) {
		callBack.setChecked((Integer)v.getTag());
		
	}
	public interface CheckedCallBack{
		public void setChecked(int position);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// A linear scan returns the first row whose upper-cased first rName character equals the
		// section code, or -1 if no row matches.
		for (int i = 0; i < getCount(); i++) {
            String sortStr = datas.get(i).getrName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
	}

	// the section is the first character of rName
	@Override
	public int getSectionForPosition(int position) {
		return datas.get(position).getrName().charAt(0);
	}

}
