/*
 * Shows a list of colour names, each with a check image whose selected state comes from the item's
 * isSelect flag. Each row's check image and text carry the row position as an Integer tag. That
 * lets the adapter itself be the single click listener for all rows, passing the position to the
 * CheckedCallBack. Changing the selection and refreshing the list is left to the callback's owner,
 * for example through upDateRes.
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
import com.fenvinex.tbw.bean.InsideColorEntity;

import java.util.ArrayList;
import java.util.List;

public class InsideColorAdapter extends BaseAdapter  implements View.OnClickListener{
    private ImageView img;
    private LayoutInflater li;
    private Context ct;
    private List<InsideColorEntity.InsideColorData> datas;
    /**
     * Holds the views of the row being bound. It is overwritten on every getView call and means
     * nothing between calls.
     */
    private ViewHolder vh;
    /**
     * Must be set through setCallBack before any row is clicked, because onClick calls it without
     * a check.
     */
    private CheckedCallBack callBack;
    public void setCallBack(CheckedCallBack callBack) {
		this.callBack = callBack;
	}
	public InsideColorAdapter(Context ct) {
        this.ct = ct;
        // The field has no initializer, so this branch always runs and the list always starts
        // empty.
        if (datas == null) {
            datas = new ArrayList<InsideColorEntity.InsideColorData>();
        }
    }

    /**
     * 添加数据
     */
    public void addRes(List<InsideColorEntity.InsideColorData> list) {
        datas.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    public void upDateRes(List<InsideColorEntity.InsideColorData> list) {
        datas.clear();
        datas.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return datas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(ct, R.layout.item_outcolor, null);
        }
        vh=(ViewHolder) convertView.getTag();
        // A row whose tag holds no holder gets its views looked up again on this bind.
        if(vh==null){
        	vh=new ViewHolder();
        	vh.IsChecked=(ImageView) convertView.findViewById(R.id.outcolor_IsChecked);
        	vh.color=(TextView) convertView.findViewById(R.id.outcolor_color);
        }
        // Tags are rewritten on every bind because a recycled row may now show a different
        // position.
        vh.IsChecked.setTag(Integer.valueOf(position));
        vh.color.setTag(Integer.valueOf(position));
        vh.IsChecked.setSelected(datas.get(position).isSelect());
        vh.color.setText(datas.get(position).getColorName());
        vh.IsChecked.setOnClickListener(this);
        vh.color.setOnClickListener(this);
        return convertView;
    }
    private class ViewHolder {
        TextView color;
        ImageView IsChecked;
    }

	@Override
	public void onClick(View v) {
		// Unboxes the tag set in getView to get the clicked row's position.
		callBack.setChecked((Integer)v.getTag());
	}
	public interface CheckedCallBack {
        public abstract void setChecked(int position);
    }
}
