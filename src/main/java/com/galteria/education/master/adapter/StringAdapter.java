/*
 * Lists class names in a RecyclerView with one highlighted row: the selected name is drawn yellow
 * and the rest white. Highlight state is kept two ways, selectedPosition for rows being bound and
 * lastText for the view currently painted yellow, so a tap recolours just two views without
 * rebinding the list. classesClick moves the highlight, records the new position, then passes the
 * class name and clicked view to the optional OnClassesClickListener.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galteria.education.master.R;

import java.util.List;

/**
 * 班级适配器
 */
public class StringAdapter extends RecyclerView.Adapter {

    List<String> mClassesList;
    Context context;
    public StringAdapter(Context c,List<String> classesList,OnClassesClickListener onClassesClickListener){
        context = c;
        mClassesList = classesList;
        mOnClassesClickListener = onClassesClickListener;
    }
    /**
     * Callback fired after the highlight has already moved to the tapped row.
     */
    public interface OnClassesClickListener{
        public void onClick(String classes,View v);
    }

    OnClassesClickListener mOnClassesClickListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_classes_list, null);
        MyViewHolder holder = new MyViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder classesHolder = (MyViewHolder) holder;
        // Only the selected position passes isFirst; position 0 is the initial selection.
        if(position == selectedPosition){
            classesHolder.bindData(mClassesList.get(position),true);
        }else {
            classesHolder.bindData(mClassesList.get(position),false);
        }
    }

    @Override
    public int getItemCount() {
        return mClassesList != null?mClassesList.size():0;
    }

    /**
     * Last name view painted yellow, set by bindData for the selected row and by classesClick; a
     * click turns it white before highlighting the new one.
     */
    TextView lastText;

    /**
     * Adapter position of the highlighted row.
     */
    int selectedPosition = 0;

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_classes_name)
        TextView tv_classes_name;
        @Bind(R.id.ll_classes_range)
        LinearLayout ll_classes_range;
        private String classes;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        /**
         * isFirst marks the selected row; colour is set both ways because a recycled view may
         * still carry the yellow from another row.
         */
        public void bindData(String classes, boolean isFirst) {
            this.classes = classes;
            if(isFirst){
                tv_classes_name.setTextColor(context.getResources().getColor(R.color.yellow));
                lastText = tv_classes_name;
            }else {
                tv_classes_name.setTextColor(context.getResources().getColor(R.color.white));
            }
            tv_classes_name.setText(classes);
        }

        @OnClick(R.id.tv_classes_name)
        public void classesClick(View v){
            if(lastText != null){
                lastText.setTextColor(context.getResources().getColor(R.color.white));
            }
            tv_classes_name.setTextColor(context.getResources().getColor(R.color.yellow));
            lastText = tv_classes_name;
            // Example: tapping the third row sets selectedPosition to 2, so when that row is
            // rebound later onBindViewHolder keeps it yellow.
            selectedPosition = getAdapterPosition();
            if(mOnClassesClickListener != null){
                mOnClassesClickListener.onClick(classes,v);
            }
        }
    }
}
