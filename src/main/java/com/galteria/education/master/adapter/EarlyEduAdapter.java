/*
 * ListView adapter for early-education items that shows each ChildBook's cover, name and
 * description. Rows are reused through a ViewHolder kept as the view tag. It reads the list passed
 * in directly on every call.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.ChildBook;

import java.util.List;

/**
 * 早教资源（绘本、视频）列表适配器
 */
public class EarlyEduAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ChildBook> data;

    public EarlyEduAdapter(Context context, List<ChildBook> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when nothing can be reused; later calls read the three views
            // from the holder.
            convertView = inflater.inflate(R.layout.item_early_edu, null);
            holder = new ViewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_short_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.description = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChildBook book = data.get(position);
        // A failed load of shortPic shows testphoto, and Glide drops the reused view's earlier
        // request first.
        Glide.with(context).load(book.shortPic).error(R.mipmap.testphoto).into(holder.pic);
        holder.name.setText(book.name);
        holder.description.setText(book.description);
        return convertView;
    }

    private final class ViewHolder {
        public ImageView pic;
        public TextView name;
        public TextView description;
    }
}
