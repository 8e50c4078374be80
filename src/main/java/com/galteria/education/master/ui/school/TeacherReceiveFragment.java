/*
 * Shows a paged list of teacher notices loaded from a web service, with pull-to-refresh and
 * automatic loading of further pages at the list's end. initData creates the shared schoolNewsList
 * and its adapter, then calls loadData, which requests page currentPage and advances the counter.
 * onFindSchoolNewsListener parses the reply and, while isRefresh is set, clears the list before
 * filling it; otherwise it appends through showLoadDate. onRefresh resets the page and sets
 * isRefresh, so the next reply replaces the list. onCreateView must bind views before setListener
 * and initData, because both use the bound fields.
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
public class TeacherReceiveFragment extends BaseFragment implements
		ActionSheet.ActionSheetListener, SwipeRefreshLayout.OnRefreshListener {
	@Bind(R.id.list)
	AutoLoadListView list;
	protected ListAdapter mAdapter;
	private List<TeacherNews> schoolNewsList;
	private boolean isRefresh = true;
	@Bind(R.id.swipe_container)
	SwipeRefreshLayout swipe_container;
	@Bind(R.id.sv_no_content)
	LinearLayout sv_no_content;
	// state 1 means success, -1 and 0 mean the request failed
	private BaseWebservice.OnCallbackListener onFindSchoolNewsListener = new BaseWebservice.OnCallbackListener() {

		@Override
		public void onCallback(Object result, int state) {
			dismissLoadingDialog();
			switch (state) {
			case 1:
				try {
					swipe_container.setRefreshing(false);
					// The reply may be the text "null" rather than a real null, and both cases
					// skip parsing.
					if (result != null && !result.equals("null")) {
						JSONObject jo = new JSONObject(result.toString());
						// The anonymous TypeToken subclass keeps the generic List<TeacherNews>
						// type at runtime for Gson-based parsing.
						Type typeOfDest = new TypeToken<List<TeacherNews>>() {
						}.getType();
						Result<TeacherNews> schoolInfo = WebserviceTools.getBeanList(
								jo, typeOfDest, false);
						if (schoolInfo.isSuccess()) {
							ArrayList<TeacherNews> newsList = schoolInfo.getData();
							// An empty page counts as "no content" only on a refresh. An empty
							// page during load-more falls to the else branch, where showLoadDate
							// sees size 0 < 10 and marks the footer TheEnd.
							if (Tools.isEmpty(newsList) && isRefresh) {
								sv_no_content.setVisibility(View.VISIBLE);
								showCustomToast("无教师通知数据");
								schoolNewsList.clear();
								mAdapter.notifyDataSetChanged();
							} else {
								if (isRefresh) {
									sv_no_content.setVisibility(View.GONE);
									list.setVisibility(View.VISIBLE);
									schoolNewsList.clear();
									// Clearing the flag after the first filled refresh page makes
									// later pages append. An empty refresh leaves it set.
									isRefresh = false;
								}
								showLoadDate(newsList);
							}
						} else {
							if (Tools.isEmpty(schoolInfo.getMessage())) {
								showCustomToast("加载教师通知出错，请稍后再试");
							} else {
								showCustomToast(schoolInfo.getMessage());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("加载教师通知出错，请稍后再试");
				}
				break;
			// Undoes the post-increment in loadData, so the next load asks for the same page
			// again.
			case -1:
				swipe_container.setRefreshing(false);
				currentPage--;
				showCustomToast("网络连接失败");
				break;

			case 0:
				swipe_container.setRefreshing(false);
				currentPage--;
				showCustomToast("网络连接失败");
				break;
			}
		}
	};
	/**
	 * Holds the next page to request. loadData sends this value and then increments it.
	 */
	private int currentPage = 1;
	private int schoolId = 0;
	private int userId = 0;
	private int index_ = 0;
	private TeacherNews schoolNews = null;

	public TeacherReceiveFragment() {
	}

	public TeacherReceiveFragment(BaseApplication application,
								  Activity activity, Context context) {
		super(application, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_teacher_new_send, container,
				false);
		ButterKnife.bind(this, mView);
		setListener();
		initData();
		return mView;
	}

	/**
	 * Pages hold up to 10 items, so a short page ends paging. For example, 7 items sets TheEnd,
	 * while 10 sets Idle and lets the list call onLoadNext again.
	 */
	protected void showLoadDate(List<TeacherNews> newsList_) {
		if (newsList_.size() < 10) {
			list.setState(LoadingFooter.State.TheEnd);
		} else {
			list.setState(LoadingFooter.State.Idle);
		}
		schoolNewsList.addAll(newsList_);
		mAdapter.notifyDataSetChanged();
	}

	protected void setListener() {
		swipe_container.setOnRefreshListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The adapter reads from the same list object as schoolNewsList, so position
				// indexes that list.
				schoolNews = (TeacherNews) mAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("news", schoolNews);
				bundle.putInt("type", 2);
				bundle.putBoolean("modify", true);
				startActivity(SchoolNewsWriteActivity.class, bundle);
			}
		});
		// Reaching the list's end requests the next page. Its reply appends, because isRefresh is
		// false by then.
		list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				loadData();
			}
		});
	}

	/**
	 * Every state, including unexpected ones through default, dismisses the loading dialog.
	 */
	private BaseWebservice.OnCallbackListener onDeleteNewsListener = new BaseWebservice.OnCallbackListener() {

		@Override
		public void onCallback(Object result, int state) {
			switch (state) {
			case 1:
				try {
					if (result != null && !result.equals("null")) {
						JSONObject jo = new JSONObject(result.toString());
						// getBoolean throws if "isSuccess" is absent. The catch then only
						// dismisses the dialog, with no toast.
						boolean flag = jo.getBoolean("isSuccess");
						if (flag) {
							dismissLoadingDialog();
							showCustomToast("删除成功");
							// Removes the entry at index_ from the shared list and redraws the
							// rows.
							schoolNewsList.remove(index_);
							mAdapter.notifyDataSetChanged();
						} else {
							dismissLoadingDialog();
							showCustomToast("删除出错，请重试");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				break;
			case -1:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;

			case 0:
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
	protected void initData() {
		
		// The list and adapter exist before loadData runs, so the callback always has a list to
		// fill. The loading dialog shown here is dismissed at the start of the find callback.
		currentPage = 1;
		swipe_container.setColorScheme(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		schoolNewsList = new ArrayList<TeacherNews>();
		// The adapter keeps this list reference, so clear and addAll on schoolNewsList show up
		// after notifyDataSetChanged.
		mAdapter = new ListAdapter(schoolNewsList);
		list.setAdapter(mAdapter);
		showLoadingDialog();
		schoolId = Session.getUser().getSchoolId();
		userId = Session.getUser().getUserId();
		loadData();
	}

	private void loadData() {
		// The arguments are the school id as text, "1", the user id, the page and a page size of
		// 10, which matches the threshold in showLoadDate. The first call sends page 1 and leaves
		// currentPage at 2.
		requestWebService("NoticeServiceImpl", "findTeacherNotice",
				new Object[] { schoolId + "", "1", userId, currentPage++, 10 },
				onFindSchoolNewsListener);
	}

	/**
	 * The sheet has one button besides cancel, so that button reaches onOtherButtonClick as index
	 * 0.
	 */
	public void showActionSheet() {
		ActionSheet
				.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("删除").setCancelableOnTouchOutside(true)
				.setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			deleteSchoolNews(schoolNewsList.get(index_));
			break;
		}
	}

	private void deleteSchoolNews(TeacherNews schoolNews) {
		// Sends the notice's type id, the session user's id and name, and the notice id, all as
		// strings.
		requestWebService("NoticeServiceImpl", "deleteNoticeLog", new String[] {
				schoolNews.getTypeId() + "", Session.getUser().getUserId() + "",
				Session.getUser().getUserName(), schoolNews.getNoticeId() },
				onDeleteNewsListener);
	}
	@Override
	public void onRefresh() {
		// Resetting to 1 with isRefresh set makes the reply replace the list instead of appending.
		currentPage = 1;
		isRefresh = true;
		loadData();
	}
	protected class ListAdapter extends BaseAdapter {
		private List<TeacherNews> newsList;

		public ListAdapter(List<TeacherNews> newsList) {
			this.newsList = newsList;
		}

		@Override
		public int getCount() {
			return this.newsList.size();
		}

		/**
		 * After setData the adapter no longer shares schoolNewsList, so later changes to that list
		 * stop reaching the rows.
		 */
		public void setData(List<TeacherNews> newsList) {
			this.newsList = newsList;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and its holder built only when no recycled view is given. The
			// holder is kept in the view's tag and reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_school_news_item, null);
				holder = new ViewHolder();
				holder.time = (TextView) convertView
						.findViewById(R.id.tv_school_news_time);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_school_news_title);
				holder.author = (TextView) convertView
						.findViewById(R.id.tv_school_news_user);
				holder.action = (ImageView) convertView
						.findViewById(R.id.iv_school_news_action);
				// The action icon is hidden at inflate time, and nothing shows it again, so
				// recycled rows keep it hidden.
				holder.action.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TeacherNews result = newsList.get(position);
			holder.author.setText(result.getCreatorName());
			holder.title.setText(result.getNewsTitle());
			holder.time.setText(result.getReleaseTime());
			
			return convertView;
		}

		class ViewHolder {
			TextView time;
			TextView title;
			ImageView action;
			ImageView userPhoto;
			TextView author;
		}
	}
}
