/*
 * Shows FriendJson contacts in rows of item_contacts_lv, each with a name, an icon and a check
 * icon, plus a letter header on the first row of its group. getView asks getSectionForPosition for
 * the row's section and getPositionForSection for that section's first row; the header shows only
 * where the two agree. setShowTag turns the check icons on with 0 and off with any other value,
 * and redraws. A click on a check icon reports the row position to CheckedCallBack. addRes and
 * upDateRes change the data and redraw.
 */
package com.fenvinex.tbw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.fenvinex.tbw.bean.FriendJson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for FriendJson contacts in layout item_contacts_lv. Rows are grouped by their initial
 * letter (rName), and a header shows on the first row of each group.
 */
public class ContactsAdapter extends BaseAdapter implements OnClickListener,
		SectionIndexer {
	private final String Tag = BrandLvAdapter.class.getSimpleName();
	private List<FriendJson> datas;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * 0 shows the check icons; it starts at 1, so they stay hidden until setShowTag(0) is called.
	 */
	private int showTag=1;
	/**
	 * Must be set before a check icon is clicked, since onClick calls it without a null check.
	 */
	private CheckedCallBack callBack;
	private DisplayImageOptions options;

	public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}

	public interface CheckedCallBack {
		void setChecked(int i);
	}

	public void setShowTag(int i){
		this.showTag=i;
		this.notifyDataSetChanged();
	}

	public ContactsAdapter(Context context) {
		// Only a failure image (pic) is set; images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.showImageOnFail(R.drawable.pic).cacheInMemory(true).build();
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (datas == null) {
			datas = new ArrayList<FriendJson>();
		}
	}

	public void addRes(List<FriendJson> list) {// 添加数据
		datas.addAll(list);
		this.notifyDataSetChanged();
	}

	public void upDateRes(List<FriendJson> list) {// 更新数据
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_contacts_lv, parent,
					false);
			// The holder is built once per inflated row and stored as its tag, so recycled rows
			// skip findViewById.
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.isChecked = (ImageView) convertView
					.findViewById(R.id.brand_IsChecked);
			holder.name = (TextView) convertView
					.findViewById(R.id.brand_CarName);
			holder.contact_icon=(ImageView)convertView.findViewById(R.id.contact_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(showTag==0){
			holder.isChecked.setVisibility(View.VISIBLE);
		}else{
			holder.isChecked.setVisibility(View.GONE);
		}
		// The position tag is refreshed on every bind so that a click on a recycled row reports
		// the current position.
		holder.isChecked.setTag(position);
		// With rName values A, A, B, position 0 gets section 65, whose first row is 0, so it shows
		// the header A. Position 1 also maps to row 0, so it has no header. Position 2 gets 66,
		// first found at row 2, so it shows B. Rows need sorting by rName for each letter to form
		// one group, and rName must be non-empty because charAt(0) is read.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(datas.get(position).getrName());
		} else {
			holder.title.setVisibility(View.GONE);
		}
		holder.name.setText(datas.get(position).getName());
		// The icon loads only for a non-null, non-empty URL. Otherwise the row shows the layout's
		// user_icon again, so a recycled row drops its earlier image.
		if (datas.get(position).getICONUrl() != null
				&& !datas.get(position).getICONUrl().equals("")) {
			ImageLoader.getInstance().displayImage(
					datas.get(position).getICONUrl(), holder.contact_icon,
					options);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.contact_icon);
			holder.contact_icon.setImageResource(R.drawable.user_icon);
		}
		holder.isChecked.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set in getView, unboxed to the row position.
		callBack.setChecked((Integer) v.getTag());
	}

	private class ViewHolder {
		private TextView title;
		private ImageView isChecked;
		private TextView name;
		private ImageView contact_icon;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// A linear scan that returns the first row whose upper-cased initial equals the
		// index, or -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = datas.get(i).getrName();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the initial's code, for example "B" gives 66.
		return datas.get(position).getrName().charAt(0);
	}

}
