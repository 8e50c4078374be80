/*
 * Shows a list of MotherHelper articles, one row each with its title, author name and creation
 * text. Rows come from one layout and are reused through a ViewHolder kept in the view's tag, so
 * only a fresh row pays for the findViewById lookups, and a null list makes the adapter report
 * zero rows.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.MotherHelper;

import java.util.List;

/**
 * 妈妈帮文章列表适配器
 */
public class MotherHelperAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MotherHelper> data;

    public MotherHelperAdapter(Context context, List<MotherHelper> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null counts as empty here; getItem and getView index data directly, so they are reached
        // only when rows exist.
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
            convertView = inflater.inflate(R.layout.item_mother_helper, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.createName = (TextView) convertView.findViewById(R.id.tv_create_name);
            holder.created = (TextView) convertView.findViewById(R.id.tv_created);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the branch above, so the same three
            // TextViews are rewritten for the new position.
            holder = (ViewHolder) convertView.getTag();
        }
        MotherHelper result = data.get(position);
        holder.title.setText(result.title);
        holder.createName.setText(result.createName);
        holder.created.setText(result.created);
        return convertView;
    }

    private final class ViewHolder {
        public TextView title;
        public TextView createName;
        public TextView created;
    }
}
