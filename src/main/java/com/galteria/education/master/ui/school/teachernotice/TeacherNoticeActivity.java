/*
 * Shows a paged list of notices split into two tabs, type "0" and type "1", and opens the add,
 * edit and detail screens from it. Every load goes through the presenter's getNoticeList using the
 * shared type, page and pageSize fields. The public methods handleData, setPullLoadFooter,
 * noMoreData, hasMoreData, stopLoad and stopRefresh apply results and loading state to the list.
 * Tab clicks, pull-to-refresh and successful returns from the add or edit screens reset page to 1
 * before reloading, while load-more advances it. The notices field must hold the same list the
 * adapter shows, because item clicks index into it.
 */
package com.galteria.education.master.ui.school.teachernotice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.bean.SchoolNews;
import com.galteria.education.master.ui.school.TeacherNoticeEditActivity;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsDetailsActivity;
import com.galteria.education.master.ui.school.teachernotice.presenter.NoticePresenter;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class TeacherNoticeActivity extends JcBaseActivity<NoticePresenter>  implements View.OnClickListener, XListView.IXListViewListener {
	@Bind(R.id.listview)
	XListView listview;
	ListAdapter adapter;
	@Bind(R.id.teacher_notice_typ1)
	RelativeLayout range1;
	@Bind(R.id.teacher_notice_typ2)
	RelativeLayout range2;
	@Bind(R.id.teacher_notice_titel1)
	TextView title1;
	@Bind(R.id.teacher_notice_titel2)
	TextView title2;
	
	@Bind(R.id.tna_addTv)
	TextView addBt; 
	
	/**
	 * Current 1-based page; every reload sets it back to 1 and only onLoadMore increments it.
	 */
	public int page = 1;
	private int pageSize = 10;
	List<Notice> notices =new ArrayList();
	/**
	 * Selected tab as sent to the presenter, "0" for the first tab and "1" for the second; the
	 * screen starts on the first tab.
	 */
	public String  type="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_notice);
		mPersenter.getNoticeList(type, page, pageSize, true);
		
		initListener();
		
		addBt.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {			
				Intent intent=new Intent(TeacherNoticeActivity.this,TeacherNoticeAddActivity.class);
				// Request code 1001 marks the add screen; onActivityResult reloads only when that
				// screen returns RESULT_OK and also puts RESULT_OK in its "success" extra.
				startActivityForResult(intent, 1001);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK&&requestCode==1001) {
			if (data != null && data.getIntExtra("success", 0) == RESULT_OK) {
				page = 1;			
				mPersenter.getNoticeList(type, page, pageSize, true);
			}
		}else if (resultCode==RESULT_OK&&requestCode==1002) {
			page = 1;		
			mPersenter.getNoticeList(type, page, pageSize, true);
		}
			
		
		
	}
	
	private void initListener() {
		range1.setOnClickListener(this);
		range2.setOnClickListener(this);
		
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(TeacherNoticeActivity.this,SchoolNewsDetailsActivity.class);
				SchoolNews news=new SchoolNews();
				// The clicked position is one ahead of the index into notices, so position 1 opens
				// notices[0]; only the notice id is copied into a new SchoolNews for the details
				// screen.
				news.noticeId=notices.get(position-1).noticeId;
				intent.putExtra("newsDetail", news);
				startActivity(intent);
			}
		});
	
	} 

	/**
	 * Replaces both the notices list and the adapter, so each delivered result builds a fresh
	 * ListAdapter that captures the type selected at that moment.
	 */
	public void handleData(List<Notice> data){
		notices=data;	
		adapter=new ListAdapter(data);
		listview.setAdapter(adapter);		
	}
	public void setPullLoadFooter(){
		// Compares the size of the presenter's data with the rows expected through the current
		// page: at page 2 with pageSize 10, 15 items is below 20, so load-more is turned off,
		// using the older call when there are no items at all; 20 or more keeps it on.
		if (mPersenter.data.size() < page * pageSize) {
			if (mPersenter.data.size() < 1) 
				listview.setPullLoadEnableOld(false);
             else 
				 listview.setPullLoadEnable(false);
		} else {
			listview.setPullLoadEnable(true);
		}
	}
	@Override
	public void onClick(View v) {
		// Page is reset before the switch, so any click routed here restarts paging; only the two
		// tab views are registered with this listener.
		page = 1;
		switch (v.getId()) {
		case R.id.teacher_notice_typ1:
			type = "0";
			mPersenter.getNoticeList(type, page, pageSize, true);
			// The selected tab's title turns yellow and the other turns white.
			title1.setTextColor(getResources().getColor(R.color.yellow));
			title2.setTextColor(getResources().getColor(R.color.white));
			
			break;

		case R.id.teacher_notice_typ2:
			type = "1";
			mPersenter.getNoticeList(type, page, pageSize, true);
			title1.setTextColor(getResources().getColor(R.color.white));
			title2.setTextColor(getResources().getColor(R.color.yellow));
			
			break;
		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		mPersenter.getNoticeList(type, page, pageSize, true);
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page; the last argument is false here, while every reload from page 1
		// passes true.
		page++;
		mPersenter.getNoticeList(type, page, pageSize, false);
	}

	public void noMoreData(){
		//没有更多数据的处理
		listview.setPullLoadEnableOld(false);
	}
	public void hasMoreData(){
		listview.setPullLoadEnable(true);
	}
	public void stopLoad(){
		listview.stopLoadMore("加载更多");
	}
	public void stopRefresh(boolean isSuccess){
		listview.stopRefresh(isSuccess);
	}
	class ListAdapter extends BaseAdapter {
		private List<Notice> newsList;
		// The tab type when this adapter was created, matching the list it shows.
		private final String listType = type;

		public ListAdapter(List<Notice> list) {
			this.newsList = list;
		}

		@Override
		public int getCount() {
			return newsList.size();
		}

		/**
		 * Swaps the list in place and redraws, whereas handleData builds a new adapter instead.
		 */
		public void setData(List<Notice> list) {
			this.newsList = list;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, not notice ids.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            final Notice result = newsList.get(position);
			// 创建复用视图
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(TeacherNoticeActivity.this).inflate(
						R.layout.item_teacher_notice, null);

				holder = new ViewHolder();
				holder.time = (TextView) convertView
						.findViewById(R.id.tv_school_news_time);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_school_news_title);
				holder.author = (TextView) convertView
						.findViewById(R.id.tv_school_news_user);
				holder.action = (ImageView) convertView
						.findViewById(R.id.iv_school_news_action);
				holder.userPhoto = (ImageView) convertView.findViewById(R.id.iv_meal_time);
			
				holder.editIv=(ImageView) convertView.findViewById(R.id.teacher_notice_edit);
				holder.deleteIv=(ImageView) convertView.findViewById(R.id.teacher_notice_delete);
				holder.editRange=(LinearLayout) convertView.findViewById(R.id.teacher_notice_editrange);
				
				// The edit and delete area is hidden only for tab "0", and only when a row view is
				// first inflated; rows built while another type is captured keep it visible.
				if(listType.equals("0"))
					holder.editRange.setVisibility(View.GONE);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 复用的视图也要绑定当前条目的头像和点击事件
			Glide.with(TeacherNoticeActivity.this).load(result.userPhoto).error(R.mipmap.testphoto).into(holder.userPhoto);
               
			holder.editIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(TeacherNoticeActivity.this,TeacherNoticeEditActivity.class);
					intent.putExtra("noticeId", result.noticeId);
					// Request code 1002 makes onActivityResult reload page 1 after the edit screen
					// returns RESULT_OK.
					startActivityForResult(intent, 1002);
				}
			});
			holder.deleteIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The delete icon hands the notice id to the presenter's showDia rather than
					// removing the row here.
					String id = result.noticeId;
					mPersenter.showDia(id);
				}
			});

			holder.author.setText(result.creatorName);		
			holder.title.setText(result.newsTitle);
			holder.time.setText(result.releaseTime);
			return convertView;
		}

		class ViewHolder {
			TextView time;
			TextView title;
			TextView author;
			ImageView action;
			ImageView userPhoto;
			
			ImageView editIv;
			ImageView deleteIv;
			LinearLayout editRange;			
		}
	}
}
