/*
 * Binds the user's own quote records to list rows and supports an edit mode. Each row shows the
 * request (title, location, colours, payment type, days to purchase, guide price, publish date)
 * and the offer made on it (user, city, price, date). isChange switches edit mode for every row at
 * once by redrawing, and in edit mode each row shows its edit area and alter button. Taps on the
 * selection marker go to CheckedCallBack1 and taps on the alter button go to CheckedCallBack, each
 * with the row position read from the view's tag.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.MyFindCarOfferEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuoteRecordAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Edit mode flag that getView reads for every row; it stays false until isChange(true) is
	 * called.
	 */
	private boolean show;
	private Context ct;
	private List<MyFindCarOfferEntity.MyFindCarOfferData> datas;
	private ViewHolder vh;
	private LinearLayout  li;
	/**
	 * Receives the positions of alter-button taps; it must be set before such a tap, because
	 * onClick calls it directly.
	 */
	private CheckedCallBack callBack;
	public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}
	public interface CheckedCallBack{
		public void setChecked(int i);
	}
	/**
	 * Receives the positions of selection-marker taps; it must be set before such a tap, because
	 * onClick calls it directly.
	 */
	private CheckedCallBack1 callBack1;
	public void setCallBack1(CheckedCallBack1 callBack1) {
		this.callBack1 = callBack1;
	}
	public interface CheckedCallBack1{
		public void setChecked1(int i);
	}
	/**
	 * Shared by every avatar load; the pic drawable is shown while loading and on failure, and
	 * images are cached in memory and on disk.
	 */
	private DisplayImageOptions option;

	public QuoteRecordAdapter( Context ct){
		this.ct = ct;
		if (datas == null) {
			datas = new ArrayList<MyFindCarOfferEntity.MyFindCarOfferData>();
		}
		option = new DisplayImageOptions.Builder() //设置图片显示相关参数  
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.pic) //设置图片在下载期间显示的图片  
				.showImageOnFail(R.drawable.pic)  //设置图片加载/解码过程中错误时候显示的图片  
				.cacheInMemory(true)
				.build();
	}
	/**
	 * Adds the records after the current ones and redraws; the list must not be null.
	 */
	public void addRes(List<MyFindCarOfferEntity.MyFindCarOfferData> list){
		datas.addAll(list);
		this.notifyDataSetChanged();
	}
	/**
	 * Clears the list and refills it, so an empty list empties the view.
	 */
	public void upDateRes(List<MyFindCarOfferEntity.MyFindCarOfferData> list){
		datas.clear();
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * 是否编辑
	 */
	public void isChange(boolean b) {
		// Storing the flag is not enough on its own; the redraw below makes getView apply the new
		// visibility to every visible row.
		show = b;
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
			view = View.inflate(ct, R.layout.item_quotation_list, null);
		}
		vh = (ViewHolder) view.getTag();
		if(vh == null){
			vh = new ViewHolder();
			vh.icon = (ImageView) view.findViewById(R.id.qutoe_record_icon);
			vh.quote_record_name = (TextView) view.findViewById(R.id.quote_record_name);
			vh.quote_record_address = (TextView) view.findViewById(R.id.quote_record_address);
			vh.quote_record_out_color = (TextView) view.findViewById(R.id.quote_record_out_color);
			vh.quote_record_full_pay = (TextView) view.findViewById(R.id.quote_record_full_pay);
			vh.quote_record_in_color = (TextView) view.findViewById(R.id.quote_record_in_color);
			vh.quote_record_buy_time = (TextView) view.findViewById(R.id.quote_record_buy_time);
			vh.quote_record_buy_money = (TextView) view.findViewById(R.id.quote_record_buy_money);
			vh.quote_record_time = (TextView) view.findViewById(R.id.quote_record_time);
			vh.quote_record_user_name = (TextView) view.findViewById(R.id.quote_record_user_name);
			vh.quote_record_user_queto_money = (TextView) view.findViewById(R.id.quote_record_user_queto_money);
			vh.quote_record_user_address = (TextView) view.findViewById(R.id.quote_record_user_address);
			vh.quote_record_user_time = (TextView) view.findViewById(R.id.quote_record_user_time);
			vh.alter = (LinearLayout) view.findViewById(R.id.quota_alter);
			vh.edit = (LinearLayout) view.findViewById(R.id.quota_lib_edit);
			vh.off = (ImageView) view.findViewById(R.id.quota_choose_on);
		}
		// The marker and the alter button each carry the row position as their tag, so onClick can
		// tell which row was tapped; the marker's selected state follows the record's select flag.
		vh.off.setTag(position);
		vh.off.setSelected(datas.get(position).isSelect());
		vh.off.setOnClickListener(this);
		vh.alter.setTag(position);
		vh.alter.setOnClickListener(this);
		
		ImageLoader.getInstance().displayImage(datas.get(position).getHeadImgThumb(), vh.icon, option);
		vh.quote_record_name.setText(datas.get(position).getTitle());
		vh.quote_record_address.setText(datas.get(position).getCarLocationName());
		vh.quote_record_out_color.setText("外色："+datas.get(position).getOutsideColor());
		vh.quote_record_full_pay.setText(datas.get(position).getPayType());
		vh.quote_record_in_color.setText("内色："+datas.get(position).getInsideColor());
		// Days and guide price get fixed labels, so a timeout of 7 shows as 7天：购车时间 and a guide
		// price of 30 shows as 官方指导价：30万元.
		vh.quote_record_buy_time.setText(datas.get(position).getTimeoutDay()+"天：购车时间");
		vh.quote_record_buy_money.setText("官方指导价："+datas.get(position).getZprice()+"万元");
		vh.quote_record_time.setText(datas.get(position).getPUblicDate());
		vh.quote_record_user_name.setText(datas.get(position).getUserName());
		vh.quote_record_user_address.setText(datas.get(position).getCityName());
		vh.quote_record_user_queto_money.setText(datas.get(position).getBprice()+"万元");
		vh.quote_record_user_time.setText(datas.get(position).getOfferDate());
		// Outside edit mode the alter and edit views use GONE, so they take up no space in the
		// row.
		if(show){
			vh.alter.setVisibility(View.VISIBLE);
			vh.edit.setVisibility(View.VISIBLE);
			vh.alter.setOnClickListener(this);
		}else if (!show) {
			vh.edit.setVisibility(View.GONE);
			vh.alter.setVisibility(View.GONE);
		}
		return view;
	}
	@Override
	public void onClick(View v) {
		// The clicked view's id picks the callback: the marker goes to callBack1 and the alter
		// button to callBack, and any other id is ignored.
		switch (v.getId()) {
		case R.id.quota_choose_on:
			callBack1.setChecked1((Integer)v.getTag());
			break;
		case R.id.quota_alter:
			callBack.setChecked((Integer)v.getTag());
			break;
		}
	}
	
	private class ViewHolder{
		ImageView icon;
		ImageView off;
		TextView quote_record_name;
		TextView quote_record_address;
		TextView quote_record_out_color;
		TextView quote_record_full_pay;
		TextView quote_record_in_color;
		TextView quote_record_buy_time;
		TextView quote_record_buy_money;
		TextView quote_record_time;
		TextView quote_record_user_name;
		TextView quote_record_user_queto_money;
		TextView quote_record_user_address;
		TextView quote_record_user_time;
		LinearLayout alter;
		LinearLayout edit;
	}
}
