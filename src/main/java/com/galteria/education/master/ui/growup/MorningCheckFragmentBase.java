/*
 * Holds the record list that a subclass fills, together with the adapter that renders it.
 * Subclasses assign morningCheckList and mAdapter, add rows and call notifyDataSetChanged, and
 * ListAdapter reads the list directly for each row it draws. Each row shows the student name, time
 * and temperature plus three yes/no flags derived from the record's string fields.
 */
package com.galteria.education.master.ui.growup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.BaseFragment;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Medical;

import java.util.List;

public abstract class MorningCheckFragmentBase extends BaseFragment {
    /**
     * getCount dereferences this list, so it must be assigned before mAdapter is attached to a
     * list view.
     */
    protected List<Medical> morningCheckList;
    protected ListAdapter mAdapter;

    public MorningCheckFragmentBase(BaseApplication application,
                                    Activity homeActivity, Context mContext) {
        super(application, homeActivity, mContext);
    }

    /**
     * An inner class, so it reads the outer fragment's morningCheckList and mContext rather than
     * holding its own copy.
     */
    protected class ListAdapter extends BaseAdapter {
        /**
         * Caches the six TextView lookups on each row view, so reused rows skip findViewById.
         */
        class ViewHolder {
            TextView name;
            TextView time;
            TextView temp;
            TextView watch;
            TextView exam;
            TextView drup;
        }

        @Override
        public int getCount() {
            return morningCheckList.size();
        }

        @Override
        public Object getItem(int position) {
            return morningCheckList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable once the list is cleared and
            // reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when there is none to reuse; a reused row gets its
            // holder back from the tag set below.
            if (convertView == null) {
                // Inflating with a null parent means the item layout's root layout parameters are
                // not applied.
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.list_growup_morningcheck_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(R.id.tv_growup_morningcheck_name);
                holder.time = (TextView) convertView
                        .findViewById(R.id.tv_growup_morningcheck_time);
                holder.temp = (TextView) convertView
                        .findViewById(R.id.tv_growup_morningcheck_temp);
                holder.watch = (TextView) convertView
                        .findViewById(R.id.tv_growup_morningcheck_watch);
                holder.exam = (TextView) convertView
                        .findViewById(R.id.tv_growup_morningcheck_exam);
                holder.drup = (TextView) convertView
                        .findViewById(R.id.tv_growup_morningcheck_drug);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Medical result = (Medical) getItem(position);
            holder.name.setText(result.getStudentName());
            holder.time.setText(result.getTime());
            holder.temp.setText(result.getTemperature());
            // TextUtils.isEmpty also covers null. A null, empty or "0" value shows 无, and any
            // other value, such as "1", shows 有.
            if (!TextUtils.isEmpty(result.getWatch()))
                if (!result.getWatch().equals("0"))
                    holder.watch.setText("有");
                else
                    holder.watch.setText("无");
            else
                holder.watch.setText("无");

            // The hygiene value drives the exam column, with the same 0-or-empty rule as above.
            if (!TextUtils.isEmpty(result.getHygiene()))
                if (!result.getHygiene().equals("0"))
                    holder.exam.setText("有");
                else
                    holder.exam.setText("无");
            else
                holder.exam.setText("无");

            // getWzyk drives the drug column, again showing 无 for null, empty or "0".
            if (!TextUtils.isEmpty(result.getWzyk()))
                if (!result.getWzyk().equals("0"))
                    holder.drup.setText("有");
                else
                    holder.drup.setText("无");
            else
                holder.drup.setText("无");

            return convertView;
        }

    }
}
