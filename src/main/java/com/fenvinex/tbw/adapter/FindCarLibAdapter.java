/*
 * Shows CarFindListsData car requests in rows of item_find_car_lib with the title, location,
 * colours, note, days, price and publish date, plus a selectable off icon. The isShow value given
 * to the constructor decides for good whether the edit bar is shown. Clicking the off icon sends
 * its row position to CheckedCallBack, while the icon's selected state comes only from isSelect.
 * addRes, upDateRes and delete change the list and call notifyDataSetChanged.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.CarFindListsEntity.CarFindListsData;

import java.util.ArrayList;
import java.util.List;

public class FindCarLibAdapter extends BaseAdapter implements OnClickListener {
	
	
	private ViewHolder vh;
	private Context ct;
	private LinearLayout li;
	private int isShow;	//是否显示编辑栏，1是显示，其他隐藏
	private List<CarFindListsData> datas;
	private CheckedCallBack callBack;	//选中的接口
	
	public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	private int count = 1;
	
	public FindCarLibAdapter(Context ct, int isShow){
		this.ct = ct;
		this.isShow = isShow;
		if (datas == null) {
			datas = new ArrayList<CarFindListsData>();
		}
	}
	
	/**
	 * Appends after the present items; a null list throws from ArrayList.addAll.
	 */
	public void addRes(List<CarFindListsData> list){//添加数据
		datas.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Replaces every item with the given ones; an empty list leaves zero rows.
	 */
	public void upDateRes(List<CarFindListsData> list){//更新数据
		datas.clear();
		datas.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * removeAll drops every item that equals one in the list, by equals; a null list only redraws.
	 */
	public void delete(List<CarFindListsData> list) {
		if (list != null) {
			datas.removeAll(list);
		}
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
		// The id is the position, so it shifts after delete removes earlier rows.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(ct, R.layout.item_find_car_lib, null);
		}
		
		vh = (ViewHolder) convertView.getTag();
		
		if(vh == null){
			vh = new ViewHolder();
			
			vh.find_car_lib_name= (TextView) convertView.findViewById(R.id.find_car_name);
			vh.find_car_address = (TextView) convertView.findViewById(R.id.find_car_address);
			vh.find_car_out_color = (TextView) convertView.findViewById(R.id.find_car_out_color);
			vh.find_car_in_color = (TextView) convertView.findViewById(R.id.find_car_in_color);
			vh.find_car_full_pay = (TextView) convertView.findViewById(R.id.find_car_full_pay);
			vh.find_car_buy_time = (TextView) convertView.findViewById(R.id.find_car_buy_time);
			vh.find_car_buy_money = (TextView) convertView.findViewById(R.id.find_car_buy_money);
			vh.find_time = (TextView) convertView.findViewById(R.id.find_time);
			vh.edit = (LinearLayout) convertView.findViewById(R.id.find_lib_edit);
			vh.off = (ImageView) convertView.findViewById(R.id.find_lib_choose_off);
		}
		
		// The tag is reset on each bind, so a recycled icon reports the current row.
		vh.off.setTag(position);
		vh.off.setSelected(datas.get(position).isSelect());
		
		vh.off.setOnClickListener(this);
		vh.find_car_lib_name.setText(datas.get(position).getTitle());
		vh.find_car_address.setText(datas.get(position).getCarLocationName());
		// Each field is a fixed label followed by the value; for example, getTimeoutDay 7 shows
		// 购车时间：7天.
		vh.find_car_out_color.setText("外色："+datas.get(position).getOutsideColor());
		vh.find_car_in_color.setText("内色："+datas.get(position).getInsideColor());
		vh.find_car_full_pay.setText("备注："+datas.get(position).getConfig());
		vh.find_car_buy_time.setText("购车时间："+datas.get(position).getTimeoutDay()+"天");
		// A null, empty or 0.00 price shows 暂无报价. Otherwise a price such as 12.50 shows as
		// 官方指导价：12.50万元.
		if(datas.get(position).getPrice() == null
				||datas.get(position).getPrice().equals("")
				||datas.get(position).getPrice().equals("0.00")){
			vh.find_car_buy_money.setText("暂无报价");
		}else{
			vh.find_car_buy_money.setText("官方指导价："+datas.get(position).getPrice()+"万元");
		}
		vh.find_time.setText(datas.get(position).getPUblicDate());
		
		// 1 shows the edit bar and any other value hides it, the same for every row.
		if(isShow == 1){
			vh.edit.setVisibility(View.VISIBLE);
		}else{
			vh.edit.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class ViewHolder{
		ImageView off;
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

	@Override
	public void onClick(View v) {
		// The tag is the Integer set in getView. callBack must be set before a click, since it is
		// called without a null check.
		callBack.setChecked((Integer)v.getTag());
	}
	
	//选中的接口
	public interface CheckedCallBack {
		void setChecked(int i);
	}
}
