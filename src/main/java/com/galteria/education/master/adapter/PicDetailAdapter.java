/*
 * Backs a photo grid: each row loads a PhotoDetail's image with Glide and, when that photo's
 * showChoose is set, shows a checkbox that toggles the photo in the adapter's selection list. The
 * selection is held apart from the row data, so it survives setData until clearChoose empties it;
 * getChoose exposes that list.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.PhotoDetail;

import java.util.ArrayList;

/**
 * @description: 学校图片详情界面GridView控件适配器
 */
public class PicDetailAdapter extends ParentAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PhotoDetail> data;

    /**
     * The list passed here is kept by reference, and setData later refills that same instance.
     */
    public PicDetailAdapter(Context context, ArrayList<PhotoDetail> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.choosePhotos = new ArrayList<>();
    }

    /**
     * Selected photos in tap order, matched with contains and remove, so a match follows
     * PhotoDetail's equals.
     */
    private ArrayList<PhotoDetail> choosePhotos;

    /**
     * Copies the new items into the existing list rather than swapping the reference, then asks
     * the grid to redraw.
     */
    public void setData(ArrayList<PhotoDetail> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder holder;

    @Override
    public View
    getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.school_pic_detail_item,
                    null);
            holder.imageview = (ImageView) convertView
                    .findViewById(R.id.school_pic_grid_item_imv_iv);
            holder.cb_choose = (CheckBox) convertView.findViewById(R.id.cb_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PhotoDetail photoDetail = data.get(position);
        // thumbnail(0.5f) first shows the image at half size; the testphoto drawable replaces a
        // failed load.
        Glide.with(context).load(photoDetail.photourl)
                .thumbnail(0.5f)
                .error(R.mipmap.testphoto)
                .into(holder.imageview);
        if (!photoDetail.showChoose) {
            holder.cb_choose.setVisibility(View.GONE);
        } else {
            holder.cb_choose.setVisibility(View.VISIBLE);
        }
        // A recycled view keeps the previous row's checked state, so it is set explicitly both
        // ways here.
        if (choosePhotos.contains(photoDetail)) {
            holder.cb_choose.setChecked(true);
        } else {
            holder.cb_choose.setChecked(false);
        }
        // A new listener on each bind captures this row's photoDetail; keeping the old one would
        // toggle the photo this view showed before.
        holder.cb_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle selection of this row's photo on its own checkbox
                if (!choosePhotos.contains(photoDetail)) {
                    choosePhotos.add(photoDetail);
                    ((CheckBox) v).setChecked(true);
                } else {
                    choosePhotos.remove(photoDetail);
                    ((CheckBox) v).setChecked(false);
                }
            }
        });

        return convertView;
    }

    private final class ViewHolder {
        public ImageView imageview;
        public CheckBox cb_choose;
    }

    public void clearChoose() {
        choosePhotos.clear();
    }

    /**
     * Returns the live list, so changes made by callers alter the adapter's selection.
     */
    public ArrayList<PhotoDetail> getChoose() {
        return choosePhotos;
    }
}
