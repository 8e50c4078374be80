/*
 * RecyclerView adapter for a horizontal class picker that shows one position in yellow and the
 * rest in white. curpos is the only selection state. A tap on a row's name moves curpos to that
 * row, redraws every row and then tells the listener which Classes was picked. setCurpos moves the
 * highlight from outside.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Classes;

import java.util.List;

/**
 * 班级适配器（横向班级列表），选中的班级显示为黄色
 */
public class ClssesListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes the caller makes to the list appear after a notify call.
     */
    List<Classes> mClassesList;
    Context context;
    OnClassesClickListener mOnClassesClickListener;
    /**
     * Index of the highlighted class.
     */
    private int curpos;

    /**
     * The highlight starts on the first row.
     */
    public ClssesListAdapter(Context c, List<Classes> classesList, OnClassesClickListener onClassesClickListener) {
        this(c, classesList, onClassesClickListener, 0);
    }

    public ClssesListAdapter(Context c, List<Classes> classesList, OnClassesClickListener onClassesClickListener, int selectedPosition) {
        context = c;
        mClassesList = classesList;
        mOnClassesClickListener = onClassesClickListener;
        // Not range-checked; a position outside the list leaves every row white.
        curpos = selectedPosition;
    }

    /**
     * The listener gets the list's own element, so callers can look it up with indexOf.
     */
    public interface OnClassesClickListener {
        public void onClick(Classes classes, View view);
    }

    /**
     * 设置选中的班级
     */
    public void setCurpos(int position) {
        curpos = position;
        // A full redraw is needed so the old highlighted row turns white and the new one turns
        // yellow.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_classes_list, parent, false);
        return new MyViewHolder(rootView);
    }

    /**
     * Each bind recomputes the colour from curpos, so a recycled holder never keeps an old
     * highlight.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).bindData(mClassesList.get(position), position == curpos);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mClassesList != null ? mClassesList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_classes_name;
        /**
         * The item from the last bind, handed to the listener on a tap.
         */
        private Classes classes;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_classes_name = (TextView) itemView.findViewById(R.id.tv_classes_name);
            // Only the name text takes clicks, not the whole item view.
            tv_classes_name.setOnClickListener(this);
        }

        public void bindData(Classes classes, boolean selected) {
            this.classes = classes;
            tv_classes_name.setTextColor(context.getResources().getColor(selected ? R.color.yellow : R.color.white));
            tv_classes_name.setText(classes.classesName);
        }

        @Override
        public void onClick(View v) {
            // The highlight moves before the listener runs, so the listener already sees the new
            // selection.
            setCurpos(getAdapterPosition());
            if (mOnClassesClickListener != null) {
                mOnClassesClickListener.onClick(classes, v);
            }
        }
    }
}
