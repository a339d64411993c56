/*
 * Binds CarSourData car entries to rows of layout item_car_lib: a thumbnail through ImageLoader,
 * the title, the location, the price with 万元 and the read count with 浏览. addRes appends, upDateRes
 * replaces and clear empties the list, and each then calls notifyDataSetChanged so the visible
 * rows are redrawn. Null fields are shown as blank text rather than left as they were.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.CarSourListEntity;
import com.fenvinex.tbw.bean.CarSourListEntity.CarSourData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarSourListAdapter extends BaseAdapter {

	private ViewHolder vh;
	private ImageView img;
	private Context ct;
	private LayoutInflater li;
	private List<CarSourData> datas;

	/**
	 * The aodi drawable shows while an image loads and when it fails; results are cached in memory
	 * and on disk.
	 */
	private DisplayImageOptions option;

	public CarSourListAdapter(Context ct) {
		this.ct = ct;
		if (datas == null) {
			datas = new ArrayList<CarSourListEntity.CarSourData>();
		}
		option = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.aodi)
				.showImageOnFail(R.drawable.aodi)
				.cacheInMemory(true)
				.build();
	}

	/**
	 * Appends after the present items; a null list throws from ArrayList.addAll.
	 */
	public void addRes(List<CarSourData> list) {// 添加数据
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces every item with the given ones; an empty list leaves zero rows.
	 */
	public void upDateRes(List<CarSourData> list) {// 更新数据
		datas.clear();
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the adapter. The list argument is not read, so any value, null included, gives the
	 * same result.
	 */
	public void clear(List<CarSourData> list){
		datas.clear();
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
		// The id is the position, so it shifts when items before it change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; only when none is offered is a new row inflated.
			convertView = View.inflate(ct, R.layout.item_car_lib, null);
		}

		vh = (ViewHolder) convertView.getTag();

		if (vh == null) {
			vh = new ViewHolder();
			// edit and off are found here, but getView sets nothing on them, so their look comes
			// from the layout alone.
			vh.car_lib_edit = (LinearLayout) convertView.findViewById(R.id.car_lib_edit);
			vh.car_lib_icon = (ImageView) convertView.findViewById(R.id.car_lib_icon);
			vh.car_lib_carname = (TextView) convertView.findViewById(R.id.car_lib_carname);
			vh.car_lib_renzheng = (ImageView) convertView.findViewById(R.id.car_lib_renzheng);
			vh.car_lib_address = (TextView) convertView.findViewById(R.id.car_lib_address);
			vh.car_lib_money = (TextView) convertView.findViewById(R.id.car_lib_money);
			vh.car_lib_see_num = (TextView) convertView.findViewById(R.id.car_lib_see_num);
			vh.off = (ImageView) convertView.findViewById(R.id.car_lib_choose_off);
		}

		// Each field shows its value, or is emptied when the value is null, so a recycled row
		// keeps nothing of the car it showed before.
		if (datas.get(position).getImgThumb() != null) {
			ImageLoader.getInstance().displayImage(
					datas.get(position).getImgThumb(), vh.car_lib_icon, option);
		} else {
			ImageLoader.getInstance().displayImage(null, vh.car_lib_icon, option);
		}

		if (datas.get(position).getTitle() != null) {
			vh.car_lib_carname.setText(datas.get(position).getTitle());
		} else {
			vh.car_lib_carname.setText("");
		}

		if (datas.get(position).getCarLocationName() != null) {
			vh.car_lib_address.setText(datas.get(position)
					.getCarLocationName());
		} else {
			vh.car_lib_address.setText("");
		}

		// The certification badge is the same drawable for every row, whatever the data.
		vh.car_lib_renzheng
				.setBackgroundResource(R.drawable.car_lib_renzheng);

		if (datas.get(position).getPrice() != null) {
			// A price of 15.8 shows as 15.8万元, and a read count of 120 shows as 120 浏览 with a
			// space, unlike the price suffix.
			vh.car_lib_money.setText(datas.get(position).getPrice() + "万元");
		} else {
			vh.car_lib_money.setText("");
		}

		if (datas.get(position).getReadCount() != null) {
			vh.car_lib_see_num.setText(datas.get(position).getReadCount()
					+ " 浏览");
		} else {
			vh.car_lib_see_num.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView off;
		ImageView car_lib_icon;
		TextView car_lib_carname;
		ImageView car_lib_renzheng;
		TextView car_lib_address;
		TextView car_lib_money;
		TextView car_lib_see_num;
		LinearLayout car_lib_edit;
	}

}
