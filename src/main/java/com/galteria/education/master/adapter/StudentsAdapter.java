/*
 * Lists a class's students with photo, name and student number, and paints one chosen row in the
 * highlight color. changeSelected stores the row index and asks the list to redraw, and getView
 * compares each position with it to pick the item_selected or white background. Photos load
 * through Glide into the recycled ViewHolder's ImageView, falling back to a bundled image on
 * error.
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
import com.galteria.education.master.bean.Student;

import java.util.List;

/**
 * 班级学生列表适配器。The row last tapped (changeSelected) is highlighted.
 */
public class StudentsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Student> data;
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;

    /**
     * The only caller passes false for the last argument, and nothing here depends on it.
     */
    public StudentsAdapter(Context context, List<Student> data, boolean mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Any index may be passed; one outside the list, such as -1, leaves every row white.
     * notifyDataSetChanged makes the list call getView again, so the old row loses its color.
     */
    public void changeSelected(int index) {
        selected = index;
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_students, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.studentNo = (TextView) convertView.findViewById(R.id.tv_student_no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Student student = data.get(position);
        Glide.with(context).load(student.photo).error(R.mipmap.testphoto).into(holder.photo);
        holder.name.setText(student.studentName);
        holder.studentNo.setText(student.studentNo);
        // Set on every bind, not only on creation, because a recycled row may still carry the
        // highlight from the position it showed before.
        convertView.setBackgroundResource(position == selected ? R.color.item_selected : R.color.white);
        return convertView;
    }

    private final class ViewHolder {
        public ImageView photo;
        public TextView name;
        public TextView studentNo;
    }
}
