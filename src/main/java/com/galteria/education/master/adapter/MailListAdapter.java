/*
 * Binds Mail items to rows showing the sender photo, sender, time, title, content, a read marker
 * and a selection checkbox. getView inflates a row once, keeps its views in a ViewHolder stored as
 * the tag, and then fills them from the item at that position. The ifRead and showChoose helpers
 * work on the holder field that getView has just assigned, so they are only called during a bind.
 * Checkbox changes are written back into the Mail object, which holds the selection state rather
 * than the row.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.Mail;

import java.util.List;

public class MailListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set by each getView call and read by ifRead and showChoose, which have no other way to reach
     * the current row's views.
     */
    private ViewHolder holder;
    private List<Mail> mailList;

    public MailListAdapter(List<Mail> mailList, Context context) {
        this.mailList = mailList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mailList == null ? 0 : mailList.size();
    }

    @Override
    public Object getItem(int i) {
        return mailList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mail_item_layout,null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.sender = (TextView) convertView.findViewById(R.id.tv_sender);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ifRead = (ImageView) convertView.findViewById(R.id.iv_if_read);
            holder.chooseCb = (CheckBox) convertView.findViewById(R.id.cb_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Mail result = mailList.get(position);
        // If the sender photo fails to load, Glide shows R.mipmap.test.
        Glide.with(context).load(result.senderphoto).error(R.mipmap.test).into(holder.photo);
        holder.sender.setText(result.sender);
        holder.createTime.setText(result.creTime);
        holder.title.setText(result.title);
        holder.content.setText(result.content);

        ifRead(result.isReaded);
        showChoose(result.showChoose);

        // detach the recycled row's listener so it does not change the previous item
        holder.chooseCb.setOnCheckedChangeListener(null);
        // The checked state comes from the Mail item, so a recycled row shows the selection of the
        // item it is now bound to.
        holder.chooseCb.setChecked(result.isChoose);
        holder.chooseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the new state on the captured item and then rebinds all visible rows from
                // the list.
                if(b){
                    result.isChoose = true;
                }else {
                    result.isChoose = false;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private void showChoose(boolean showChoose) {
        // The checkbox is shown or removed per item, depending on that item's showChoose flag.
        if (showChoose) {
            holder.chooseCb.setVisibility(View.VISIBLE);
        }else {
            holder.chooseCb.setVisibility(View.GONE);
        }
    }

    private void ifRead(int isReaded) {
        // The marker is visible only when isReaded is exactly 2; every other value hides it.
        if (isReaded == 2) {
            holder.ifRead.setVisibility(View.VISIBLE);
        }else {
            holder.ifRead.setVisibility(View.GONE);
        }
    }

    // 用来存放item的子view,这样做可以优化速度，提升流畅度
    private final class ViewHolder {
        public ImageView photo;
        public TextView sender;
        public TextView createTime;
        public TextView title;
        public TextView content;
        public ImageView ifRead;
        public CheckBox chooseCb;
    }
}
