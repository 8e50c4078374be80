/*
 * Shows a paged list of notices loaded from a web service, with pull-to-refresh, automatic loading
 * of the next page, tap to open an item, and an action sheet for deleting a row. onCreateView
 * binds the views, attaches the listeners and calls initData, which sets up the adapter over
 * schoolNewsList and requests page 1. Each reply goes through onFindSchoolNewsListener, which
 * appends rows through showLoadDate. currentPage moves forward on every request and is stepped
 * back when a request fails. selectedIndex is set by a row's icon and read by the action sheet,
 * and deletingNews is held until the delete reply comes back.
 */
package com.galteria.education.master.ui.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.BaseFragment;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.TeacherNews;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.ActionSheet;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.LoadingFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class TeacherSendFragment extends BaseFragment implements ActionSheet.ActionSheetListener, SwipeRefreshLayout.OnRefreshListener{

	@Bind(R.id.swipe_container)
	SwipeRefreshLayout swipe_container;
	@Bind(R.id.sv_no_content)
	LinearLayout sv_no_content;
	@Bind(R.id.list)
	AutoLoadListView list;
	/**
	 * While this is true, the next successful reply replaces the list's contents instead of adding
	 * to them.
	 */
	private boolean isRefresh = true;

	protected ListAdapter mAdapter;
	private List<TeacherNews> schoolNewsList;
	
	public TeacherSendFragment() {
	}

	public TeacherSendFragment(BaseApplication application, Activity activity,Context context) {
		super(application, activity, context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_teacher_new_send, container, false);
		ButterKnife.bind(this, mView);
		
		setListener();
		initData();
		
		return mView;
	}
	
	protected void showLoadDate(List<TeacherNews> newsList){
		// The request page size is 10, so a short page means the server has no more. For example,
		// 7 rows sets TheEnd, and an exact 10 leaves the footer Idle so the next page gets
		// requested.
		if(newsList.size()<10){
			list.setState(LoadingFooter.State.TheEnd);
		}else{
			list.setState(LoadingFooter.State.Idle);
		}
		
		// The adapter wraps this same list object, so adding rows here and then notifying is
		// enough to redraw them.
		schoolNewsList.addAll(newsList);
		mAdapter.notifyDataSetChanged();
	}

	protected void setListener() {
		swipe_container.setOnRefreshListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's item is passed to SchoolNewsWriteActivity with modify set to
				// false.
				schoolNews=(TeacherNews)mAdapter.getItem(position);
				Bundle bundle=new Bundle();
				bundle.putSerializable("news", schoolNews);
				bundle.putSerializable("type", 2);
				bundle.putBoolean("modify",false);
				startActivity(SchoolNewsWriteActivity.class,bundle);
			}
		});
		
		list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {

			@Override
			public void onLoadNext() {
				loadData();
			}
		});
	}

	@Override
	protected void initData() {
		currentPage=1;
		swipe_container.setColorScheme(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		
		schoolNewsList=new ArrayList<TeacherNews>();
		
		mAdapter=new ListAdapter(schoolNewsList);
		list.setAdapter(mAdapter);
		
		// Both ids have to be set before loadData, because every request sends them.
		schoolId=Session.getUser().getSchoolId();
		userId=Session.getUser().getUserId();
		showLoadingDialog("正在加载...");
		loadData();
	}
	
	private void loadData(){
		// The post-increment sends the current page and then advances it: page 1 is requested and
		// currentPage becomes 2. The final 10 is the page size that showLoadDate checks.
		requestWebService("NoticeServiceImpl", "findTeacherNotice", new Object[] { 
				schoolId+"","2",userId, currentPage++, 10
				}, onFindSchoolNewsListener);
	}
	
	private int currentPage=1;
	private int schoolId=0;
	private int userId=0;
	/**
	 * Row index of the last tapped action icon, used to pick the item to delete.
	 */
	private int selectedIndex=0;
	private BaseWebservice.OnCallbackListener onFindSchoolNewsListener = new BaseWebservice.OnCallbackListener() {

		@Override
		public void onCallback(Object result, int state) {
			// State 1 parses the reply, while 0 and -1 count as network failures. Every state,
			// including unlisted ones, closes the loading dialog.
			dismissLoadingDialog();
			switch (state) {
			case 1:
				try {
					swipe_container.setRefreshing(false);
					// A null reply or the literal text "null" changes nothing.
					if (result != null && !result.equals("null")) {
						JSONObject jo = new JSONObject(result.toString());
						Type typeOfDest = new TypeToken<List<TeacherNews>>() {
						}.getType();
						
						Result<TeacherNews> schoolInfo = WebserviceTools.getBeanList(jo, typeOfDest,
								false);
						if (schoolInfo.isSuccess()) {
							ArrayList<TeacherNews> newsList = schoolInfo.getData();
							// An empty first page after a refresh shows the empty view and clears
							// old rows. An empty later page falls to the else branch, where its
							// size 0 marks the footer TheEnd.
							if (Tools.isEmpty(newsList)&&isRefresh) {
								sv_no_content.setVisibility(View.VISIBLE);
								schoolNewsList.clear();
								mAdapter.notifyDataSetChanged();
							} else {
								// Old rows are cleared only when the first non-empty page arrives,
								// so they stay on screen until then. Clearing isRefresh makes
								// later pages append.
								if(isRefresh){
									sv_no_content.setVisibility(View.GONE);
									list.setVisibility(View.VISIBLE);
									schoolNewsList.clear();
									isRefresh=false;
								}
								showLoadDate(newsList);
							}
						}else{
							if (!Tools.isEmpty(schoolInfo.getMessage())) {
								showCustomToast(schoolInfo.getMessage());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 0:
				// Stepping back undoes the increment in loadData, so the next load asks for the
				// same page again.
				currentPage--;
				swipe_container.setRefreshing(false);
				showCustomToast("网络连接失败");
				break;

			case -1:
				currentPage--;
				swipe_container.setRefreshing(false);
				showCustomToast("网络连接失败");
				break;
			}
		}

	};
	
	/**
	 * The single extra button, "删除", comes back to onOtherButtonClick as index 0.
	 */
	public void showActionSheet(){
		ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
		.setCancelButtonTitle("取消")
		.setOtherButtonTitles("删除").setCancelableOnTouchOutside(true)
		.setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if(index==0){
			// selectedIndex is the row whose action icon was tapped last, set in getView.
			deleteSchoolNews(schoolNewsList.get(selectedIndex));
		}
	}
	
	private void deleteSchoolNews(TeacherNews schoolNews){
		// Kept for onDeleteNewsListener. A second delete sent before the first reply arrives
		// overwrites it.
		deletingNews=schoolNews;
		requestWebService("NoticeServiceImpl", "deleteNoticeLog",new Object[]{
				schoolNews.getTypeId(),Session.getUser().getUserId()+"",Session.getUser().getUserName(),schoolNews.getNoticeId()}, onDeleteNewsListener);
	}
	
	private TeacherNews schoolNews=null;
	private TeacherNews deletingNews=null;
	/**
	 * Parses the isSuccess flag of the reply and, on success, drops deletingNews from the list.
	 * Every branch, including default and a parse exception, closes the loading dialog.
	 */
	private BaseWebservice.OnCallbackListener onDeleteNewsListener = new BaseWebservice.OnCallbackListener() {

		@Override
		public void onCallback(Object result, int state) {
			switch (state) {
			case 1:
				try {
					if (result != null && !result.equals("null")) {
						JSONObject jo = new JSONObject(result.toString());
						if(jo.getBoolean("isSuccess")){
							dismissLoadingDialog();
							showCustomToast("删除成功");
							// Removes the deleted item itself, wherever it now sits in the list.
							schoolNewsList.remove(deletingNews);
							mAdapter.notifyDataSetChanged();
						}else{
							dismissLoadingDialog();
							showCustomToast("删除出错，请重试");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				break;

			case 0:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;

			case -1:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;

			default:
				dismissLoadingDialog();
				break;
			}
		}
	};
	
	@Override
	public void onRefresh() {
		// Starts again at page 1, and isRefresh makes that reply replace the current rows instead
		// of adding to them.
		currentPage=1;
		isRefresh=true;
		loadData();
	}
	
	/**
	 * Reads rows straight from the list it is given, with no copy, so changes the fragment makes
	 * show after notifyDataSetChanged.
	 */
	protected class ListAdapter extends BaseAdapter{
		
		private List<TeacherNews> newsList;
		public ListAdapter(List<TeacherNews> newsList){
			this.newsList=newsList;
		}
		
		@Override
		public int getCount() {
			return newsList.size();
		}
		
		/**
		 * Swaps in a different list object and redraws.
		 */
		public void setData(List<TeacherNews> newsList){
			this.newsList=newsList;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across deletions.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when no recycled one is offered. Its child views are
			// cached in a ViewHolder stored as the tag, and recycled rows reuse them.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_school_news_item, null);
				holder=new ViewHolder();
				holder.time=(TextView) convertView.findViewById(R.id.tv_school_news_time);
				holder.title=(TextView) convertView.findViewById(R.id.tv_school_news_title);
				holder.author=(TextView) convertView.findViewById(R.id.tv_school_news_user);
				holder.action=(ImageView) convertView.findViewById(R.id.iv_school_news_action);
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// rebind on every call so recycled rows act on their current position
			final int itemPosition=position;
			holder.action.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectedIndex=itemPosition;
					showActionSheet();
				}
			});
			
			// Text is reset on every call, so a recycled row never keeps its earlier item's
			// values.
			TeacherNews result = newsList.get(position);
			holder.author.setText(result.getCreatorName());
			holder.title.setText(result.getNewsTitle());
			holder.time.setText(result.getReleaseTime());
			return convertView;
		}
		
		class ViewHolder {
			ImageView userPhoto;
			TextView title;
			TextView author;
			TextView time;
			ImageView action;
		}
	}
}
