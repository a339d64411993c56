/*
 * Binds order records to rows of an Android list view. Callers fill or replace the backing list
 * through addRes or upDateRes, and each call makes the view redraw. getView then inflates a new
 * row or reuses an old one and copies the record's fields into it. A mode string fixed at
 * construction picks the status icon for every row. A single set of image options, built once,
 * drives the asynchronous avatar load through the Universal Image Loader singleton.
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
import com.fenvinex.tbw.bean.MyOrderEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderLibAdapter extends BaseAdapter {
	private final String TAG = OrderLibAdapter.class.getSimpleName();
	private Context context;
	private List<MyOrderEntity.DataEntity> datas;
	private LayoutInflater inflater;
	/**
	 * Mode flag checked in getView, where "2" and "1" each pick a status icon; it must not be
	 * null, because getView calls equals on it.
	 */
	private String isOrderFinish;
	/**
	 * Built once and reused for every avatar; images are cached in memory and on disk, and the
	 * user icon is shown while loading and on failure.
	 */
	private DisplayImageOptions option;
	
	public OrderLibAdapter(Context context, String isOrderFinish){
		this.context = context;
		this.isOrderFinish = isOrderFinish;
		inflater = LayoutInflater.from(context);
		option = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.showImageOnLoading(R.drawable.user_icon) //设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.user_icon)  //设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)
		.build();
		// The list starts empty, so getCount returns 0 until addRes or upDateRes supplies records.
		if (datas == null) {
			datas = new ArrayList<MyOrderEntity.DataEntity>();
		}
	}
	/**
	 * Adds the given records after the current ones and redraws; the argument must not be null,
	 * since addAll on null throws.
	 */
	public void addRes(List<MyOrderEntity.DataEntity> list){
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces every record with the given ones and then redraws; an empty list empties the view.
	 */
	public void upDateRes(List<MyOrderEntity.DataEntity> list){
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
		// The row position doubles as the id, so an id only means "row N" of the current list
		// contents.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its child views; the holder is stored as the view's
		// tag, so a recycled row reuses those lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.item_order_lib, parent,false);
			holder = new ViewHolder();
			holder.order_user_icon = (ImageView) view.findViewById(R.id.order_user_icon);
			holder.order_user_address = (TextView) view.findViewById(R.id.order_user_address);
			holder.order_car_name = (TextView) view.findViewById(R.id.order_car_name);
			holder.order_car_dingjin = (TextView) view.findViewById(R.id.order_car_dingjin);
			holder.order_car_chengjiaojia = (TextView) view.findViewById(R.id.order_car_chengjiaojia);
			holder.order_car_diqu = (TextView) view.findViewById(R.id.order_car_diqu);
			holder.order_choose_on = (ImageView) view.findViewById(R.id.order_choose_on);
			holder.order_jiaoyi = (TextView) view.findViewById(R.id.order_jiaoyi);
			holder.order_number = (TextView) view.findViewById(R.id.order_number);
			holder.order_time = (TextView) view.findViewById(R.id.order_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (isOrderFinish.equals("2")) {
			holder.order_choose_on.setImageResource(R.drawable.choose_no);
		}else if (isOrderFinish.equals("1")) {
			holder.order_choose_on.setImageResource(R.drawable.complete);
		}

		// Each field below is written only when its getter returns non-null; a null field leaves
		// that text view as it already is.
		if (datas.get(position).getUserName()!=null) {
			holder.order_user_address.setText(datas.get(position).getUserName());
		}
		// Brand and series are joined with one space, so brand "A" and series "B" give "A B"; if
		// either is null, the name is not written.
		if (datas.get(position).getBrandName()!=null&&datas.get(position).getCarsName()!=null) {
			holder.order_car_name.setText(new StringBuilder().append(datas.get(position).getBrandName()).append(" ").append(datas.get(position).getCarsName()).toString());
		}
		if (datas.get(position).getCarSubscription()!=null) {
			holder.order_car_dingjin.setText("定金：￥"+datas.get(position).getCarSubscription());
		}
		// The price gets a yuan sign before it and the 万 unit after it, so a final price of 25
		// shows as 成交价：￥25万.
		if (datas.get(position).getFinalPrice()!=null) {
			holder.order_car_chengjiaojia.setText("成交价：￥"+datas.get(position).getFinalPrice()+"万");
		}
		if (datas.get(position).getCarLocationName()!=null) {
			holder.order_car_diqu.setText("地区："+datas.get(position).getCarLocationName());
		}
		if (datas.get(position).getFinalStatus()!=null) {
			holder.order_jiaoyi.setText(datas.get(position).getFinalStatus());
		}
		if (datas.get(position).getOrderNo()!=null) {
			holder.order_number.setText("订单号："+datas.get(position).getOrderNo());
		}
		if (datas.get(position).getOrderCreTime()!=null) {
			holder.order_time.setText(datas.get(position).getOrderCreTime());
		}
		// The image loader fetches the thumbnail URL asynchronously into the avatar view, using
		// the options built in the constructor.
		if (datas.get(position).getHeadImgThumb()!=null) {
			String iconPath = datas.get(position).getHeadImgThumb();
			ImageLoader.getInstance().displayImage(iconPath, holder.order_user_icon, option);
		}
		return view;
	}
	private class ViewHolder {
		private ImageView order_user_icon;
		private TextView order_user_address;
		private TextView order_car_name;
		private TextView order_car_dingjin;
		private TextView order_car_chengjiaojia;
		private TextView order_car_diqu;
		private TextView order_jiaoyi;
		private ImageView order_choose_on;
		private TextView order_number;
		private TextView order_time;

	}
}
