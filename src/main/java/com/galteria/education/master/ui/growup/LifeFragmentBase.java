/*
 * Holds the shared row list dateList and the adapter that draws it, for subclasses that fetch Life
 * records and fill that list. ListAdapter reads dateList directly on every call, so any change to
 * the list must be followed by notifyDataSetChanged on the adapter before the ListView draws
 * again.
 */
package com.galteria.education.master.ui.growup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.BaseFragment;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Life;

import java.util.ArrayList;
import java.util.List;

public abstract class LifeFragmentBase extends BaseFragment {


    private int delete;

    protected ListAdapter mAdapter = new ListAdapter();
    protected List<Life> dateList = new ArrayList<Life>();

    public LifeFragmentBase(BaseApplication mApp, Activity mActivity,
                            Context mContext) {
        super(mApp, mActivity, mContext);

    }

    protected class ListAdapter extends BaseAdapter {

        /**
         * Caches a row's child views so that a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            ImageView photo;
            TextView name;
            TextView time;
            TextView content;
            ImageView action;
        }

        @Override
        public int getCount() {
            return dateList.size();
        }

        @Override
        public Object getItem(int position) {
            return dateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids shift when the list is cleared or
            // refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated and its views are looked up once, then stored as the row's
            // tag; a recycled convertView gets its stored holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_life_item, null);
                holder = new ViewHolder();
                holder.photo = (ImageView) convertView.findViewById(R.id.life_photo);
                holder.name = (TextView) convertView.findViewById(R.id.life_name);
                holder.time = (TextView) convertView.findViewById(R.id.life_time);
                holder.content = (TextView) convertView.findViewById(R.id.life_content);
                holder.action = (ImageView) convertView.findViewById(R.id.life_action);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the student name, creation time and content of the Life record at
            // that position.
            final Life mContent = dateList.get(position);
            holder.name.setText(mContent.getStudentName());
            holder.time.setText(mContent.getCreateTime());
            holder.content.setText(mContent.getContent());
            return convertView;
        }

    }


}
