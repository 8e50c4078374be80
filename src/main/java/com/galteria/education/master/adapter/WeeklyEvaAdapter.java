/*
 * Shows weekly evaluation entries in a list, each row with a student's photo, name, creation time,
 * content and a state label derived from flag. Rows in the evaluated state also show a delete icon
 * whose tap hands that row's WeeklyEva to the devClickListener given at construction; the adapter
 * does not change its data itself. setData swaps in a new list and redraws.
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
import com.galteria.education.master.bean.WeeklyEva;

import java.util.ArrayList;
import java.util.List;

public class WeeklyEvaAdapter extends BaseAdapter {

    devClickListener listener;

    public WeeklyEvaAdapter(Context context, List<WeeklyEva> data, devClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.listener = listener;
    }

    private Context context;
    private LayoutInflater inflater;
    List<WeeklyEva> data;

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

    /**
     * Replaces the reference, unlike PicDetailAdapter.setData which refills its list; a null list
     * shows as empty because getCount treats null as zero.
     */
    public void setData(ArrayList<WeeklyEva> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.weekly_eva_list_item,
                    null);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name_weekly);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time_weekly);
            holder.descrption = (TextView) convertView.findViewById(R.id.tv_descrption);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WeeklyEva result = data.get(position);

        holder.name.setText(result.studentName);
        holder.time.setText(result.createTime);
        // flag 1 yields 未评价 (not evaluated); any other value, such as 0 or 2, yields 已评价
        // (evaluated).
        holder.state.setText(result.flag == 1 ? "未评价" : "已评价");
        holder.descrption.setText(result.content);
        // Visibility follows the label just set, so the delete icon is hidden for flag 1 and shown
        // for other flags; both branches are set because recycled rows keep their last visibility.
        if (holder.state.getText().equals("未评价")) {
            holder.del.setVisibility(View.GONE);
        } else {
            holder.del.setVisibility(View.VISIBLE);
        }
        // Rebound each time so the tap reports this row's item, not the one this recycled view
        // showed before.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(result);
            }
        });
        Glide.with(context).load(result.photo).error(context.getResources().getDrawable(R.mipmap.testphoto))
                .into(holder.photo);
        return convertView;
    }


    private final class ViewHolder {
        public ImageView photo, del;
        public TextView name, time, state, descrption;
    }


    public interface devClickListener {
        void onClick(WeeklyEva item);
    }


}
