/*
 * Shows a list of names, each beside a check image whose selected state mirrors the item's
 * isSelect flag. The row position is stored as an Integer tag on both the check image and the
 * name. That lets the adapter act as the single click listener and report the position through
 * CheckedCallBack. The callback's owner then changes the selection and refreshes the list.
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
import com.fenvinex.tbw.bean.NormsEntity;

import java.util.ArrayList;
import java.util.List;

public class NormsAdapter extends BaseAdapter implements View.OnClickListener {
    private ImageView img;
    private LayoutInflater li;
    private Context ct;
    private List<NormsEntity.NormsData> datas;
    private ViewHolder vh;
    /**
     * Must be set before the first click, because onClick uses it without a check.
     */
    private CheckedCallBack callBack;

    public void setCallBack(CheckedCallBack callBack) {
        this.callBack = callBack;
    }

    public NormsAdapter(Context ct) {
        this.ct = ct;
        // Always true here, since the field has no initializer.
        if (datas == null) {
            datas = new ArrayList<NormsEntity.NormsData>();
        }
    }

    public void addRes(List<NormsEntity.NormsData> list) {
        datas.addAll(list);
        this.notifyDataSetChanged();
    }

    public void upDateRes(List<NormsEntity.NormsData> list) {
        // Clearing first makes the new list a full replacement; the list passed in must be
        // non-null.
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
            convertView = View.inflate(ct, R.layout.item_norms, null);
        }
        vh = (ViewHolder) convertView.getTag();
        // With no holder in the row's tag, the views are looked up again for this bind.
        if (vh == null) {
            vh = new ViewHolder();
            vh.IsChecked = (ImageView) convertView.findViewById(R.id.norms_IsChecked);
            vh.norms = (TextView) convertView.findViewById(R.id.norms_car);
        }
        vh.IsChecked.setTag(Integer.valueOf(position));
        vh.norms.setTag(Integer.valueOf(position));
        // Selection is reapplied on every bind, so a recycled row never keeps another row's
        // checked state.
        vh.IsChecked.setSelected(datas.get(position).isSelect());
        vh.norms.setText(datas.get(position).getName());
        vh.IsChecked.setOnClickListener(this);
        vh.norms.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the position that getView stored in the tag.
        callBack.setChecked((Integer) v.getTag());
    }

    private class ViewHolder {
        ImageView IsChecked;
        TextView norms;
    }

    public interface CheckedCallBack {
        public abstract void setChecked(int position);
    }
}
