/*
 * Binds offers made on a car request to list rows. Each row shows the offering user's avatar, name
 * and city, the price in units of ten thousand yuan, and the offer date. Callers add or replace
 * records through addRes and upDateRes, both of which redraw the list. getView writes every field
 * of a row on each bind and loads the avatar asynchronously through the Universal Image Loader
 * singleton, using options built once in the constructor.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.AllFindCarOfferEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuotaListAdapter extends BaseAdapter {
	public Context ct;
	private List<AllFindCarOfferEntity.AllFindCarOfferData> datas;
	/**
	 * Holds the holder of the row currently being bound; each getView call overwrites it.
	 */
	private viewHolder vh;
	private DisplayImageOptions option;

	public QuotaListAdapter(Context ct) {
		this.ct = ct;
		if (datas == null) {
			datas = new ArrayList<AllFindCarOfferEntity.AllFindCarOfferData>();
		}
		option = new DisplayImageOptions.Builder() //设置图片显示相关参数  
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.pic) //设置图片在下载期间显示的图片  
				.showImageOnFail(R.drawable.pic)  //设置图片加载/解码过程中错误时候显示的图片  
				.cacheInMemory(true)
				.build();
	}
	/**
	 * Adds the records after the current ones and redraws; the list must not be null, since addAll
	 * on null throws.
	 */
	public void addRes(List<AllFindCarOfferEntity.AllFindCarOfferData> list){
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Clears the list and then refills it, so passing an empty list empties the view.
	 */
	public void upDateRes(List<AllFindCarOfferEntity.AllFindCarOfferData> list){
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
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			view = View.inflate(ct, R.layout.item_quota_list, null);
		}
		// A row inflated earlier may already carry a holder in its tag; without one, its child
		// views are looked up again.
		vh = (viewHolder) view.getTag();
		if(vh == null){
			vh = new viewHolder();
			vh.icon = (ImageView) view.findViewById(R.id.quotaList_icon);
			vh.userName = (TextView) view.findViewById(R.id.quota_list_user_name);
			vh.userCity = (TextView) view.findViewById(R.id.quota_list_user_address);
			vh.price = (TextView) view.findViewById(R.id.quota_list_user_queto_money);
			vh.time = (TextView) view.findViewById(R.id.quota_list_user_time);
		}
		// Every field is written on each bind with no null checks, so a reused row never keeps the
		// previous record's values.
		ImageLoader.getInstance().displayImage(datas.get(position).getHeadImgThumb(), vh.icon, option);
		vh.userName.setText(datas.get(position).getUserName());
		vh.userCity.setText(datas.get(position).getCarLocation());
		// The price gets the 万元 suffix, so a price of 18.5 shows as 18.5万元.
		vh.price.setText(datas.get(position).getPrice()+"万元");
		vh.time.setText(datas.get(position).getOfferDate());
		return view;
	}

	private class viewHolder{
		ImageView icon;	//报价人头像
		TextView userName; //报价人名字
		TextView userCity; //报价人所在城市
		TextView price;		//报价
		TextView time;		//报价时间
	}
}
