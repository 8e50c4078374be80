/*
 * Feeds a grid view from a list of icon-and-name items, inflating one cell layout per item and
 * giving each cell a fixed height supplied by the caller. Cells are recycled through a ViewHolder
 * kept in the view's tag, so getView inflates and looks up child views only when the grid has no
 * spare view to reuse.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteria.education.master.bean.GridIconItem;
import com.galteria.education.master.R;

import java.util.List;

/**
 * 首页宫格菜单适配器。Every cell gets the height worked out for the grid.
 */
public class MainGridAdapter extends BaseAdapter {
    private Context context;
    private List<GridIconItem> data;
    /**
     * Pixel height given to every cell through AbsListView.LayoutParams, while the width always
     * fills the column.
     */
    private int height;

    public MainGridAdapter(Context context, List<GridIconItem> data, int height) {
        this.context = context;
        this.data = data;
        this.height = height;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_grid, null);
            // Inflating with a null parent leaves the root without grid layout params, so they are
            // set here; the height is applied only when a cell is first created, and recycled
            // cells keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GridIconItem item = data.get(position);
        holder.icon.setImageResource(item.mResId);
        holder.name.setText(item.mName);
        return convertView;
    }

    private final class ViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
