/*
 * Holds the footprint rows and the adapter shared with FooterprintFragment. The subclass fills
 * lifeList and calls notifyDataSetChanged on mAdapter, and ListAdapter reads lifeList directly, so
 * the list view reflects that list's contents. Each row shows the create time, passed through
 * DateUtil.dateFormat, and the content.
 */
package com.galteria.education.master.ui.growup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.BaseFragment;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Life;
import com.galteria.education.master.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class FooterprintFragmentBase extends BaseFragment {

    protected ListAdapter mAdapter;
    /**
     * Shared with the adapter; every change must be followed by mAdapter.notifyDataSetChanged so
     * the list view sees it.
     */
    protected List<Life> lifeList = new ArrayList<Life>();
    
    public FooterprintFragmentBase(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
    }


    //列表适配器
    protected class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lifeList.size();
        }

        @Override
        public Object getItem(int position) {
            return lifeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its two TextViews are cached in a ViewHolder tag; recycled
            // rows reuse that tag.
            if (convertView == null) {
                // 根据自定义的Item布局加载布局
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_footerprint, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.list_footerprint_time_tv);
                holder.content = (TextView) convertView.findViewById(R.id.list_footerprint_content_tv);
                // 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Life result = (Life) getItem(position);

            // Unlike the detail activity's adapter, this one formats the create time through
            // DateUtil before showing it.
            String time = DateUtil.dateFormat(result.getCreateTime());
            holder.time.setText(time);
            holder.content.setText(result.getContent());
            return convertView;
        }

        class ViewHolder {
            TextView time;
            TextView content;
        }
    }

}
