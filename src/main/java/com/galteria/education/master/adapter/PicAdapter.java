/*
 * Feeds a two-column RecyclerView grid of SchoolPhoto albums, optionally followed by one footer
 * row that shows a load-more message. getItemCount adds one slot for the footer, getItemViewType
 * marks the last slot as the footer, and onBindViewHolder fills either the footer text or an album
 * cell. addData appends a page and setfooterState changes the footer message, each notifying only
 * the rows that changed. Taps and long presses on album cells are forwarded to listeners the
 * caller registers.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.SchoolPhoto;
import com.galteria.education.master.utils.AppUtil;

import java.util.ArrayList;

public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept and not copied, so setData and addData change the caller's list in
     * place.
     */
    private ArrayList<SchoolPhoto> data;
    private static final int FOOTER_VIEW = 1;
    private static final int BODY_VIEW = 2;
    private boolean hasFooter;
    /**
     * Footer mode: 1 shows the load-more text, and any other value shows the no-more-data text.
     */
    private int state;

    public PicAdapter(Context context, ArrayList<SchoolPhoto> data,boolean hasFooter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        state = 1;
        this.hasFooter = hasFooter;
    }

    public void setData(ArrayList<SchoolPhoto> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With a footer, the last slot is the footer. For example, with 6 albums the count is 7
        // and position 6 is the footer.
        if (hasFooter && position == (getItemCount() -1)){
            return FOOTER_VIEW;
        }
        return BODY_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        RecyclerView.ViewHolder holder;
        if (viewType == FOOTER_VIEW) {
            convertView = inflater.inflate(R.layout.loading_footer, parent, false);
            holder = new FooterViewholder(convertView);
        }else {
            convertView = inflater.inflate(R.layout.school_pic_grid_item, parent, false);
            holder = new Viewholder(convertView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == (getItemCount() - 1) && hasFooter) {
            // When the count is 1 the footer is the only row because there are no albums, and its
            // text is left as it is.
            if (getItemCount() != 1) {
                ((FooterViewholder) holder).tipTv.setGravity(Gravity.CENTER);
                if (state == 1) {
                    ((FooterViewholder) holder).tipTv.setText("下拉加载更多数据");
                } else {
                    ((FooterViewholder) holder).tipTv.setText("没有更多数据了");
                }
            }
        } else {
            final Viewholder holder1 = (Viewholder) holder;
            // The listeners capture the position at bind time, and every bind replaces them.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, holder1.itemView);
                    }
                }
            });
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position, holder1.itemView);
                    }
                    // Returning false leaves the long press unconsumed, so the view's normal click
                    // handling can still run.
                    return false;
                }
            });
            final SchoolPhoto schoolPhoto = data.get(position);
            GridLayoutManager.LayoutParams layoutParams1 = (GridLayoutManager.LayoutParams) holder1.rootView.getLayoutParams();

            // Even positions sit in the left column with a 10-pixel gap on their right, and odd
            // positions in the right column with the gap on their left.
            if (position % 2 == 0){
                layoutParams1.setMargins(0, 20, 10, 0);
            }else {
                layoutParams1.setMargins(10, 20, 0, 0);
            }

            holder1.rootView.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams linparams = (LinearLayout.LayoutParams) holder1.imageview.getLayoutParams();
            // Both columns together lose 60 pixels to spacing: on a 1080-pixel screen each image
            // is 510 by 510.
            linparams.width = (AppUtil.getScreenWidth(context)-60)/2;
            linparams.height = (AppUtil.getScreenWidth(context)-60)/2;
            holder1.imageview.setLayoutParams(linparams);
            Glide.with(context).load(schoolPhoto.firstPic).error(context.getResources().getDrawable(R.mipmap.test))
                    .into(holder1.imageview);
            holder1.pic_count.setText(schoolPhoto.picCount + "张");
            holder1.title.setText(schoolPhoto.albumDesc);
        }
    }

    @Override
    public int getItemCount() {
        // Without a footer this is the list size; with one it is the size plus 1. A null list
        // gives 0 either way.
        return !hasFooter ? data != null ? data.size() : 0 : data != null ? data.size() + 1  : 0;
    }

    class Viewholder extends RecyclerView.ViewHolder {
        ImageView imageview;
        TextView title;
        TextView pic_count;
        View rootView;

        public Viewholder(View convertView) {
            super(convertView);
            imageview = (ImageView) convertView.findViewById(R.id.school_pic_grid_item_imv_iv);
            title = (TextView) convertView.findViewById(R.id.school_pic_grid_item_title_tv);
            pic_count = (TextView) convertView.findViewById(R.id.tv_pic_count);
            rootView = convertView.findViewById(R.id.rootView);
        }
    }

    class FooterViewholder extends RecyclerView.ViewHolder {
        TextView tipTv;

        public FooterViewholder(View convertView) {
            super(convertView);
            tipTv = (TextView) convertView.findViewById(R.id.textView);
        }
    }

    public void addData(ArrayList<SchoolPhoto> moreData) {
        // A null page is ignored.
        if (data.contains(moreData) || moreData == null) return;
        int start = data.size();
        data.addAll(moreData);
        notifyItemRangeInserted(start, moreData.size());
        // Refreshes the rows after the inserted range, which is the footer if there is one. With
        // 10 albums plus a footer and 5 new albums, rows 10 to 14 are inserted and 1 row from 15
        // is refreshed.
        notifyItemRangeChanged(start + moreData.size(), getItemCount() - start - moreData.size());
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View itemView);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos, View itemView);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemClickListener) {
        onItemLongClickListener = onItemClickListener;
    }

    public void setfooterState(int type) {
        state = type;
        // Rebinds only the last slot, which is the footer when hasFooter is true.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Positions index data directly, so the footer position is not a valid argument.
     */
    public SchoolPhoto getItem(int position) {
        return data.get(position);
    }
}
