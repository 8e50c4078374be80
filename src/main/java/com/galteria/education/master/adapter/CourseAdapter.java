/*
 * Renders Course rows in one of three modes set by whitchView: local downloads, my uploads, or the
 * search list. getView picks the icon from the url's file suffix for downloads and from
 * course.type otherwise. It fills the state text with the save path, the review label or the
 * downloaded mark. whitchView also decides which layout a row gets when it is first inflated.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.utils.greendao.Course;

import java.util.List;

/**
 * 课程/资源列表适配器。setWhitchView: 17 我的上传, 18 我的下载; any other value is the search
 * list.
 */
public class CourseAdapter extends BaseAdapter {
    public static final int VIEW_UPLOAD = 17;
    public static final int VIEW_DOWNLOAD = 18;

    private Context context;
    private List<Course> data;
    /**
     * Stays 0 until setWhitchView is called, which gives the search list.
     */
    private int whitchView;

    public CourseAdapter(List<Course> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setWhitchView(int whitchView) {
        this.whitchView = whitchView;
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
            holder = new ViewHolder();
            // state points at a different TextView in each layout, so the rest of getView can fill
            // it the same way.
            if (whitchView == VIEW_DOWNLOAD) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_file_choose, null);
                holder.state = (TextView) convertView.findViewById(R.id.tv_localpath);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_course, null);
                holder.state = (TextView) convertView.findViewById(R.id.tv_state);
            }
            holder.type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Course course = data.get(position);
        holder.name.setText(course.name);
        if (whitchView == VIEW_DOWNLOAD) {
            // Local files: the icon follows the file suffix and the path is where it was saved.
            String url = course.url;
            // For example ".../lesson.docx" gives "docx", which starts with "doc" and shows the
            // Word icon. The checks are case-sensitive, so "DOCX" falls through to the video icon.
            String suffix = url.substring(url.lastIndexOf(".") + 1);
            if (suffix.startsWith("doc")) {
                holder.type.setImageResource(R.mipmap.word);
            } else if (suffix.equals("mp3") || suffix.equals("3gp")) {
                holder.type.setImageResource(R.mipmap.mp3);
            } else if (suffix.startsWith("ppt")) {
                holder.type.setImageResource(R.mipmap.ppt);
            } else {
                // Any other suffix shows the video icon.
                holder.type.setImageResource(R.mipmap.video);
            }
            // The shown path is Constant.SDCARD_EDU plus the url's last segment, e.g.
            // ".../files/lesson.docx" gives SDCARD_EDU + "lesson.docx".
            holder.state.setText(Constant.SDCARD_EDU + url.substring(url.lastIndexOf("/") + 1));
        } else {
            // type: 1 视频, 2 音频, 3 文档
            if ("2".equals(course.type)) {
                holder.type.setImageResource(R.mipmap.mp3);
            } else if ("3".equals(course.type)) {
                holder.type.setImageResource(R.mipmap.word);
            } else {
                // Any type other than "2" or "3", including null, shows the video icon.
                holder.type.setImageResource(R.mipmap.video);
            }
            if (whitchView == VIEW_UPLOAD) {
                // The empty string in the other case clears a label left by a recycled row; the
                // same holds for the search branch below.
                holder.state.setText("4".equals(course.resType) ? "待审核" : "");
            } else {
                holder.state.setText(course.ifDownload ? "已下载" : "");
            }
        }
        return convertView;
    }

    private final class ViewHolder {
        public ImageView type;
        public TextView name;
        public TextView state;
    }
}
