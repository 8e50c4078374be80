/*
 * Holds the evaluation rows, the list adapter that displays them and the delete action sheet. The
 * constructor creates an empty evaluateList, which ListAdapter reads by position; subclasses fill
 * it and call notifyDataSetChanged. A row's action icon is shown only when the row belongs to the
 * current user and the WEEK_EVALUATE DELETE check passes. Tapping it opens the action sheet and
 * records the row position in delete, which this class's ActionSheetListener methods, implemented
 * by subclasses, then use.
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
import com.galteria.education.master.model.Evaluate;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

public abstract class EvaluateFragmentBase extends BaseFragment implements ActionSheet.ActionSheetListener {


    protected List<Evaluate> evaluateList;
    protected ListAdapter mAdapter;
    /**
     * Position in evaluateList of the row whose action icon was tapped last; it only has meaning
     * after showActionSheet.
     */
    protected int delete;

    public EvaluateFragmentBase(BaseApplication bApp, Activity activity,
                                Context context) {
        super(bApp, activity, context);
        evaluateList = new ArrayList<Evaluate>();
    }

    /**
     * A sheet with a cancel button and one other button at index 0. Choices go to this fragment's
     * ActionSheetListener methods.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    protected class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return evaluateList.size();
        }

        @Override
        public Object getItem(int position) {
            return evaluateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are reused; the holder caches the child views in the tag, so reused views skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_growup_evaluate_item, null);
                holder = new ViewHolder();
                holder.photo = (ImageView) convertView.findViewById(R.id.evaluate_photo);
                holder.action = (ImageView) convertView.findViewById(R.id.evaluate_action);
                holder.name = (TextView) convertView.findViewById(R.id.evaluate_name);
                holder.className = (TextView) convertView.findViewById(R.id.evaluate_class_name);
                holder.time = (TextView) convertView.findViewById(R.id.evaluate_time);
                holder.content = (TextView) convertView.findViewById(R.id.evaluate_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Evaluate mContent = evaluateList.get(position);

            holder.name.setText(mContent.getStudentName());
            holder.className.setText(mContent.getClassesName());
            holder.time.setText(mContent.getCreateTime());
            holder.content.setText(mContent.getContent());

            // The icon and its listener are set again on every bind, so a reused view always
            // refers to its current position. Views for rows that fail the check hide the icon.
            if (Session.getUser().getUserId() == mContent.getSendId() && checkMunuOperate("WEEK_EVALUATE", "DELETE")){
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showActionSheet();
                        // Recorded after the sheet is shown; it is read only later, when the user
                        // confirms the delete.
                        delete = position;
                    }
                });
            }else{
                holder.action.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView photo;
            ImageView action;
            TextView name;
            TextView className;
            TextView time;
            TextView content;
        }
    }
}
