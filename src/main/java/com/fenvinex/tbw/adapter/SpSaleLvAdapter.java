/*
 * Adapter for special-price listings. The constructor copies any initial list, addRes appends a
 * page and upDateRes replaces everything. getView fills a row cached in a ViewHolder with the
 * title, three amounts labelled in 万元 and a thumbnail. All thumbnails load with one shared
 * DisplayImageOptions.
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
import com.fenvinex.tbw.bean.SaleAreaEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 特价专区列表：图片、标题、市场价、特价、优惠。
 */
public class SpSaleLvAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SaleAreaEntity.SaleDataEntity> data = new ArrayList<SaleAreaEntity.SaleDataEntity>();
	private DisplayImageOptions options;

	public SpSaleLvAdapter(Context context, List<SaleAreaEntity.SaleDataEntity> data) {
		inflater = LayoutInflater.from(context);
		// A null initial list leaves the adapter empty.
		if (data != null) {
			this.data.addAll(data);
		}
		// Built once and reused for every row: thumbnails are cached in memory and on disk, and
		// R.drawable.pic is shown when a load fails.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnFail(R.drawable.pic).cacheInMemory(true).build();
	}

	public void addRes(List<SaleAreaEntity.SaleDataEntity> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public void upDateRes(List<SaleAreaEntity.SaleDataEntity> list) {
		// Clears and then copies in the given list, so later changes to the caller's list do not
		// show up here.
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spsale_iv_item, parent, false);
			vh = new ViewHolder();
			vh.iv = (ImageView) convertView.findViewById(R.id.spSale_PicIv);
			vh.title = (TextView) convertView.findViewById(R.id.spSale_title);
			vh.mprice = (TextView) convertView.findViewById(R.id.spSale_Mprice);
			vh.cprice = (TextView) convertView.findViewById(R.id.spSale_Cprice);
			vh.yh = (TextView) convertView.findViewById(R.id.spSale_Yh);
			// The holder is stored on the row, so a recycled row skips the findViewById lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SaleAreaEntity.SaleDataEntity item = data.get(position);
		vh.title.setText(item.getTitle());
		// Values are inserted as they are between fixed labels; for example, an mprice of 12.5
		// shows as 市场价：12.5万元.
		vh.mprice.setText("市场价：" + item.getMprice() + "万元");
		vh.cprice.setText("特价：" + item.getCprice() + "万元");
		vh.yh.setText("优惠：" + item.getYh() + "万元");
		ImageLoader.getInstance().displayImage(item.getImgthumb(), vh.iv, options);
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv;
		private TextView title;
		private TextView mprice;
		private TextView cprice;
		private TextView yh;
	}
}
