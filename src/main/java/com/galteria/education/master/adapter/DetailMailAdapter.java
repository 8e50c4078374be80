/*
 * ListView adapter for a mail thread that shows sender photo, sender, time, title and content in
 * each row. Rows are recycled through a ViewHolder kept in the view tag. Rows follow the list's
 * order, so the caller puts the original mail at index 0.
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
import com.galteria.education.master.bean.Mail;

import java.util.List;

/**
 * 邮件详情适配器：第一条是邮件本身，其后是回复
 */
public class DetailMailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied; the caller's list is read on each getCount and getView call.
     */
    private List<Mail> mailList;

    public DetailMailAdapter(List<Mail> mailList, Context context) {
        this.mailList = mailList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mailList == null ? 0 : mailList.size();
    }

    @Override
    public Object getItem(int i) {
        return mailList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when there is none to reuse; the holder spares the five
            // lookups on later calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_mail, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.sender = (TextView) convertView.findViewById(R.id.tv_sender);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Mail result = mailList.get(position);
        // Glide replaces any earlier request on this reused ImageView; a failed load shows the
        // test image.
        Glide.with(context).load(result.senderphoto).error(R.mipmap.test).into(holder.photo);
        holder.sender.setText(result.sender);
        holder.createTime.setText(result.creTime);
        holder.title.setText(result.title);
        holder.content.setText(result.content);
        return convertView;
    }

    private final class ViewHolder {
        public ImageView photo;
        public TextView sender;
        public TextView createTime;
        public TextView title;
        public TextView content;
    }
}
