/*
 * Feeds a list of CompanCarSourListData into rows of layout item_carsell. addRes appends items and
 * upDateRes replaces them, and each then calls notifyDataSetChanged so the list asks getView again
 * for the visible rows. getView fills a row with the thumbnail through the shared ImageLoader, the
 * title, the location, the price in 万元 and the read count. The backing list starts empty, so the
 * count is 0 until one of the two calls runs.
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
import com.fenvinex.tbw.bean.CompanCarSourListEntity;
import com.fenvinex.tbw.bean.CompanCarSourListEntity.CompanCarSourListData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarSellAdapter extends BaseAdapter {

	private ViewHolder vh;
	private ImageView img;
	private Context ct;
	private LayoutInflater li;
	private List<CompanCarSourListData> datas;
	
	/**
	 * Image options shared by every row: pic shows while loading and on failure, and images are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions option;
	
	public CarSellAdapter(Context ct){
		this.ct = ct;
		if (datas == null) {
			datas = new ArrayList<CompanCarSourListEntity.CompanCarSourListData>();
		}
		option = new DisplayImageOptions.Builder()
				  .cacheOnDisk(true)
				  .showImageOnLoading(R.drawable.pic)
				  .showImageOnFail(R.drawable.pic)
				  .cacheInMemory(true)
				  .build();
	}
	
	/**
	 * Adds the new items after the present ones, for paging; a null list throws from
	 * ArrayList.addAll.
	 */
	public void addRes(List<CompanCarSourListData> list){//添加数据
		datas.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Clears first so the adapter holds exactly the given items; an empty list leaves it with zero
	 * rows.
	 */
	public void upDateRes(List<CompanCarSourListData> list){//更新数据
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
		// The id is just the position, so it changes when items are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the list offers no recycled row; a recycled row keeps its views and
		// every field is overwritten below.
		if (convertView == null) {
			convertView = View.inflate(ct, R.layout.item_carsell, null);
		}
		
		vh = (ViewHolder) convertView.getTag();
		
		if (vh == null) {
			vh = new ViewHolder();
			
			vh.car_lib_icon = (ImageView) convertView.findViewById(R.id.carsell_icon);
			vh.car_lib_carname = (TextView) convertView.findViewById(R.id.carsell_carname);
			vh.car_lib_renzheng = (ImageView) convertView.findViewById(R.id.carsell_renzheng);
			vh.car_lib_address = (TextView) convertView.findViewById(R.id.carsell_address);
			vh.car_lib_money = (TextView) convertView.findViewById(R.id.carsell_money);
			vh.car_lib_see_num = (TextView) convertView.findViewById(R.id.carsell_see_num);
		}
		// Price and read count get fixed suffixes, so a price of 12.5 shows as 12.5万元 and a read
		// count of 30 as 30浏览. The certification badge is the same drawable on every row.
		ImageLoader.getInstance().displayImage(datas.get(position).getImgThumb(), vh.car_lib_icon, option);
		vh.car_lib_carname.setText(datas.get(position).getTitle());
		vh.car_lib_renzheng.setBackgroundResource(R.drawable.car_lib_renzheng);
		vh.car_lib_address.setText(datas.get(position).getCarLocationName());
		vh.car_lib_money.setText(datas.get(position).getPrice()+"万元");
		vh.car_lib_see_num.setText(datas.get(position).getReadCount()+"浏览");
		
		return convertView;
	}
	
	private class ViewHolder{
		ImageView car_lib_icon;
		TextView car_lib_carname;
		ImageView car_lib_renzheng;
		TextView car_lib_address;
		TextView car_lib_money;
		TextView car_lib_see_num;
	}

}
