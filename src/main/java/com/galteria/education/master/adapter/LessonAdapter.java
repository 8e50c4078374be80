/*
 * Binds a list of Lesson objects to square grid cells. getView inflates each cell once and keeps
 * its child views in a ViewHolder stored as the view's tag, so a recycled cell skips the lookups.
 * Each bind sets the subject name in a randomly picked text color, a background that alternates
 * with position, a square size of one third of the screen width, and a time range. setData swaps
 * the list and asks the grid to redraw.
 */
package com.galteria.education.master.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Lesson;
import com.galteria.education.master.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class LessonAdapter extends BaseAdapter {
	/**
	 * Text colors. getView picks one at random on every bind, so the same cell can change color
	 * when it is rebound.
	 */
	private String[] colorString = {"#ff8603", "#00b7ee", "#ffdb01"};
	/**
	 * Cell backgrounds indexed by position % 2: even positions get the first entry and odd
	 * positions the second.
	 */
	private String[] bgClolor = {"#f6f6f6", "#ffffffff"};
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holder of the cell being bound right now; every getView call reassigns it.
	 */
	private ViewHolder holder;
	List<Lesson> data;

	public LessonAdapter(Context context, List<Lesson> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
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

	public void setData(ArrayList<Lesson> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no cell to recycle, so the layout is inflated and its
		// views are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.classes_lesson_grid_item, null);
			holder.lessonName = (TextView) convertView.findViewById(R.id.tv_lesson_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_lesson_time);
			convertView.setTag(holder);
			holder.lessonRl = (RelativeLayout) convertView.findViewById(R.id.lessonRl);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Lesson lesson = data.get(position);
		// (int) (Math.random() * 3) yields 0, 1 or 2, an index into colorString.
		holder.lessonName.setTextColor(Color.parseColor(colorString[(int) (Math.random() * 3)]));
		holder.lessonRl.setBackgroundColor(Color.parseColor(bgClolor[position % 2]));
		// Three cells fill a row: on a 1080-pixel-wide screen each cell is 360 by 360 pixels.
		int width = AppUtil.getScreenWidth(context) / 3;
		LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(width, width);
		holder.lessonRl.setLayoutParams(linparams);
		holder.lessonName.setText(lesson.subjectName);
		// Shows the first five characters of each time, so "08:00:00" and "08:45:00" become
		// "08:00-08:45". When either time is five characters or fewer, the text is cleared.
		if (lesson.beginTime.length() > 5 && lesson.endTime.length() > 5) {
			holder.time.setText(lesson.beginTime.substring(0, 5) + "-" + lesson.endTime.substring(0, 5));
		} else {
			holder.time.setText("");
		}
		return convertView;
	}

	private final class ViewHolder {
		public TextView lessonName;
		public TextView time;
		public RelativeLayout lessonRl;
	}
}
