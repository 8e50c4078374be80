/*
 * ListView adapter for contacts that fills each row with photo, real name, mobile and email. Rows
 * are recycled through a ViewHolder stored as the view tag. It reads the constructor's list
 * directly, so the owner changes that list and calls notifyDataSetChanged to show new rows.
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
import com.galteria.education.master.bean.ContactInformation;

import java.util.List;

/**
 * 通讯录适配器。The list is the presenter's own list, which grows in place on load-more.
 */
public class ContactAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Not copied; getCount and getView read it on every call.
     */
    private List<ContactInformation> data;

    public ContactAdapter(Context context, List<ContactInformation> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when there is none to reuse; the holder spares the four
            // findViewById lookups afterwards.
            convertView = inflater.inflate(R.layout.item_contact, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_contact_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.mobile = (TextView) convertView.findViewById(R.id.tv_contact_mobile);
            holder.email = (TextView) convertView.findViewById(R.id.tv_contact_email);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactInformation result = data.get(position);
        // Glide replaces any earlier request on this reused ImageView, so a recycled row does not
        // keep the previous contact's photo; a failed load shows testphoto.
        Glide.with(context).load(result.userPhoto).error(R.mipmap.testphoto).into(holder.photo);
        holder.name.setText(result.realName);
        holder.mobile.setText(result.mobile);
        holder.email.setText(result.email);
        return convertView;
    }

    private final class ViewHolder {
        public ImageView photo;
        public TextView name;
        public TextView mobile;
        public TextView email;
    }
}
