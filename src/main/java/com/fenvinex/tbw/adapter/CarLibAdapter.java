/*
 * Lists the user's car sources, each row with a thumbnail, title, location, price, view count and
 * a selectable toggle. The isEdit flag, fixed at construction, decides whether each row's edit
 * area is shown. The toggle carries its row position as a tag, and onClick passes that position to
 * the registered CheckedCallBack. The toggle's selected look follows each item's isSelect flag, so
 * it changes only when the data changes and the list redraws. Thumbnails load through the
 * universal ImageLoader with the disk- and memory-cached options built in the constructor.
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
import com.fenvinex.tbw.bean.MyCarSourListEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarLibAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater li;
	private Context ct;
	private List<MyCarSourListEntity.MyCarSourListData> datas;
	private ViewHolder vh;
	private DisplayImageOptions option;
	private ImageView img;
	private int count = 1;

	private CheckedCallBack callBack;

	public interface CheckedCallBack {
		public void setChecked(int position);
	}

	public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The list always starts empty here, so rows arrive only through addRes or upDateRes.
	 */
	public CarLibAdapter(Context ct, int isEdit) {
		this.ct = ct;
		this.isEdit = isEdit;
		if (datas == null) {
			datas = new ArrayList<MyCarSourListEntity.MyCarSourListData>();
		}
		option = new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnFail(R.drawable.pic)
				.cacheInMemory(true).build();
	}

	/**
	 * A value of 1 hides the edit area on every row, and any other value shows it.
	 */
	private int isEdit;

	public void addRes(List<MyCarSourListEntity.MyCarSourListData> res) {
		datas.addAll(res);
		notifyDataSetChanged();
	}

	public void upDateRes(List<MyCarSourListEntity.MyCarSourListData> res) {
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
	public View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			v = View.inflate(ct, R.layout.item_car_lib, null);
		}
		vh = (ViewHolder) v.getTag();
		if (vh == null) {
			vh = new ViewHolder();
			vh.car_lib_edit = (LinearLayout) v.findViewById(R.id.car_lib_edit);
			vh.car_lib_icon = (ImageView) v.findViewById(R.id.car_lib_icon);
			vh.car_lib_carname = (TextView) v.findViewById(R.id.car_lib_carname);
			vh.car_lib_renzheng = (ImageView) v.findViewById(R.id.car_lib_renzheng);
			vh.car_lib_address = (TextView) v.findViewById(R.id.car_lib_address);
			vh.car_lib_money = (TextView) v.findViewById(R.id.car_lib_money);
			vh.car_lib_see_num = (TextView) v.findViewById(R.id.car_lib_see_num);
			vh.off = (ImageView) v.findViewById(R.id.car_lib_choose_off);
		}

		// The toggle's tag and listener are rebound on every call because a recycled row may now
		// stand for a different position.
		vh.off.setTag(position);
		vh.off.setSelected(datas.get(position).isSelect());
		vh.off.setOnClickListener(this);
		if (datas.get(position).getImgThumb() != null) {
			// If loading fails, the error drawable from option is shown. A null thumbnail URL
			// skips loading, so the view keeps whatever image it showed before.
			ImageLoader.getInstance().displayImage(datas.get(position).getImgThumb(), vh.car_lib_icon, option);
		}

		if (datas.get(position).getTitle() != null) {
			vh.car_lib_carname.setText(datas.get(position).getTitle());
		}
		if (datas.get(position).getCarLocationName() != null) {
			vh.car_lib_address.setText(datas.get(position).getCarLocationName());
		}
			// The certification badge is set without any condition, so every row shows it.
			vh.car_lib_renzheng.setBackgroundResource(R.drawable.car_lib_renzheng);
		if (datas.get(position).getPrice() != null) {
			// A price such as "15.8" is shown with the ten-thousand-yuan unit appended.
			vh.car_lib_money.setText(datas.get(position).getPrice() + "万元");
		}
		if(datas.get(position).getReadCount() != null) {
			vh.car_lib_see_num.setText(datas.get(position).getReadCount() + "浏览");
		}
		if(isEdit == 1){
			vh.car_lib_edit.setVisibility(View.GONE);
		}else {
			vh.car_lib_edit.setVisibility(View.VISIBLE);
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		callBack.setChecked((Integer) v.getTag());

	}

	private class ViewHolder {
		LinearLayout car_lib_edit;
		ImageView car_lib_icon;
		TextView car_lib_carname;
		ImageView car_lib_renzheng;
		TextView car_lib_address;
		TextView car_lib_money;
		TextView car_lib_see_num;
		ImageView off;
	}

}
