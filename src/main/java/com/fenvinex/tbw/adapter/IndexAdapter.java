/*
 * Binds a list of IndexNews items to ListView rows showing title, publish time, browse count and a
 * thumbnail loaded by ImageLoader. Each row is inflated once and then reused through a ViewHolder
 * kept in the row's tag. addRes appends to the list and upDateRes replaces it, and both refresh
 * the view.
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
import com.fenvinex.tbw.bean.IndexNews;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends BaseAdapter {
	private final String TAG = IndexAdapter.class.getSimpleName();
	private List<IndexNews> data;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One set of display options serves every thumbnail: cache in memory and on disk, and show
	 * R.drawable.pic on a failed load.
	 */
	private DisplayImageOptions options;

	public IndexAdapter(Context context, List<IndexNews> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so the other methods never need to null-check data.
		if (data == null) {
			this.data = new ArrayList<IndexNews>();
		} else {
			this.data = data;
		}
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnFail(R.drawable.pic).cacheInMemory(true)
				.build();
	}

	public void addRes(List<IndexNews> list) {
		// The list must be non-null, since addAll throws NullPointerException on null.
		data.addAll(list);
		this.notifyDataSetChanged();
	}

	public void upDateRes(List<IndexNews> list) {
		// Clearing first makes this a full replacement: 10 old items followed by 5 new ones leave
		// 5 rows.
		data.clear();
		data.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so it does not stay tied to an item after upDateRes.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			// Inflating with the parent and false gives the row the parent's layout params without
			// attaching it; the ListView attaches it itself.
			convertView = inflater.inflate(R.layout.index_lv_item, parent,
					false);
			holder = new ViewHolder();

			holder.iv = (ImageView) convertView.findViewById(R.id.lvCar_Iv);
			holder.title = (TextView) convertView
					.findViewById(R.id.lvCar_Title);
			holder.time = (TextView) convertView.findViewById(R.id.lvCar_time);
			holder.lookNum = (TextView) convertView
					.findViewById(R.id.lvCar_lookNum);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (data.get(position).getTitle() != null) {
			holder.title.setText(data.get(position).getTitle());
		}
		if (data.get(position).getPublishtime() != null) {
			holder.time.setText(data.get(position).getPublishtime());
		}
		if (data.get(position).getBrowsecnt() != null) {
			// The count gets a fixed suffix, so a count of 12 shows as "12人浏览".
			holder.lookNum.setText(data.get(position).getBrowsecnt() + "人浏览");
		}
		if (data.get(position).getTitleimg_thumb() != null) {
			ImageLoader.getInstance().displayImage(
					data.get(position).getTitleimg_thumb(), holder.iv, options);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv;
		private TextView title;
		private TextView lookNum;
		private TextView time;
	}

}
