/*
 * Holds the health record list and the adapter that displays it, both shared with the subclass
 * that loads the records. ListAdapter is an inner class that reads healthList directly. The
 * subclass must therefore assign healthList before the adapter is asked for a count, and must call
 * notifyDataSetChanged after changing the list.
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
import com.galteria.education.master.model.Health;

import java.util.List;

public abstract class HealthFragmentBase extends BaseFragment {
	
	/**
	 * The subclass creates this list and clears it or appends pages to it; the adapter only reads
	 * it.
	 */
	protected List<Health> healthList;
    protected ListAdapter mAdapter;

	public HealthFragmentBase(BaseApplication ba, Activity activity, Context context) {
		super(ba, activity, context);
	}

	protected class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return healthList.size();
        }

        @Override
        public Object getItem(int position) {
            return healthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. Its seven TextViews are
            // then looked up once and cached in the row's tag, so recycled rows take them from the
            // tag instead of calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_growup_health_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_growup_health_name);
                holder.time = (TextView) convertView.findViewById(R.id.tv_growup_health_time);
                holder.height = (TextView) convertView.findViewById(R.id.tv_growup_health_height);
                holder.weight = (TextView) convertView.findViewById(R.id.tv_growup_health_weight);
                holder.headSize = (TextView) convertView.findViewById(R.id.tv_growup_health_headsize);
                holder.bustSize = (TextView) convertView.findViewById(R.id.tv_growup_health_bustsize);
                holder.check = (TextView) convertView.findViewById(R.id.tv_growup_health_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every text field is set on each call, so a recycled row never keeps text from its
            // previous record.
            Health result = (Health) getItem(position);
            holder.name.setText(result.getStudentName());
            holder.time.setText(result.getDate());
            holder.height.setText(result.getHeight());
            holder.weight.setText(result.getWeight());
            holder.headSize.setText(result.getHeadSize());
            holder.bustSize.setText(result.getBustSize());
            holder.check.setText(result.getBodyState());
            return convertView;
        }
        
        class ViewHolder {
            TextView name;
            TextView time;
            TextView height;
            TextView weight;
            TextView headSize;
            TextView bustSize;
            TextView check;
        }
    }
}
