/*
 * Shows a paged list of health check records for the signed-in user, filtered by a spinner, a
 * student name and a start and end date. onCreateView binds the views and fills the spinner with
 * the user's students or classes. initData then sets up the list, pull-to-refresh and a date
 * picker, and requests page one. loadData checks the date order and calls findBodyCheck for a
 * ten-record page, and onFindHealthListener puts the result into the healthList and adapter shared
 * with HealthFragmentBase.
 */
package com.galteria.education.master.ui.growup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Classes;
import com.galteria.education.master.model.Health;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.model.Student;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.LoadingFooter;
import com.pickerview.TimePopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HealthFragment extends HealthFragmentBase implements SwipeRefreshLayout.OnRefreshListener{
	/**
	 * pwTime is one picker shared by both date fields; textView holds the field that a picked date
	 * is written into, and only the focus handlers set it.
	 */
	private TimePopupWindow pwTime;
	private String studentId,classId;
	private TextView textView;

	@Bind(R.id.list) AutoLoadListView list;
	@Bind(R.id.swipe_container) SwipeRefreshLayout swipe_container;
	@Bind(R.id.sv_no_content) LinearLayout sv_no_content;
	@Bind(R.id.health_spin) protected Spinner spinner;
	@Bind(R.id.health_start_time_et) protected EditText startTimeEt;
	@Bind(R.id.health_end_time_et) protected EditText endTimeEt;
	@Bind(R.id.health_name_et) protected EditText nameEt;

	public HealthFragment(BaseApplication ba, Activity activity, Context context) {
		super(ba, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_growup_health, container, false);
		// Binding must come first because initSpinner and initData use the bound views. The
		// spinner is filled before initData so that the first loadData finds an adapter on it.
		ButterKnife.bind(this, mView);
		initSpinner();
		initData();
		return mView;
	}

	@Override
	protected void initData() {
		// Parent accounts pick a student in the spinner (see initSpinner), and the name filter is
		// hidden for them.
		if(Session.getUser().getUserTypeId() == Session.USER_TYPE_PATRIARCH){
			nameEt.setVisibility(View.GONE);
		}
		//下拉刷新相关
		swipe_container.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		swipe_container.setOnRefreshListener(this);
		
		//list相关
        healthList = new ArrayList<Health>();
        mAdapter = new ListAdapter();
		list.setAdapter(mAdapter);
        //时间控件相关
		this.pwTime = new TimePopupWindow(this.getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				textView.setText(date == null ? "" : DateUtil.date2String(date));
			}
		});

		list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				// Next-page loads pass false, so no loading dialog is shown.
				loadData(false);
			}
		});
		loadData(true);
	}
	
	/**
	 * currentPage is the page the next request asks for. isRefresh stays true until a successful
	 * non-empty page replaces healthList; after that, pages are appended.
	 */
	private int currentPage = 1;
	private boolean isRefresh = true;
	private void loadData(boolean isLoadDialog){
		initLoad();
		String studentName = nameEt.getText().toString().trim();
		String startTime = startTimeEt.getText().toString().trim();
		String endTime = endTimeEt.getText().toString().trim();
		// When both dates are filled and contrastDate rejects the pair, no request is sent and
		// currentPage is unchanged; the refresh indicator is stopped because this path can start
		// from a pull-to-refresh. If either date is empty, the check is skipped.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !DateUtil.contrastDate(startTime,endTime)) {
			showCustomToast("开始时间不能大于结束时间");
			swipe_container.setRefreshing(false);
		} else {
			if (isLoadDialog) {
				showLoadingDialog("正在加载...");
			} 
			// Post-increment sends the current page and then advances the counter: after a
			// refresh, page 1 is sent and currentPage becomes 2. The trailing 10 is the page size
			// that loadHealth compares against.
			Object[] param = { studentId,classId,studentName,  startTime,  endTime, currentPage++,10 };
			requestWebService("IBodyCheckService", "findBodyCheck", param, onFindHealthListener);
		}
	}
	
	/**
	 * 加载健康检查记录
	 */
	private BaseWebservice.OnCallbackListener onFindHealthListener = new BaseWebservice.OnCallbackListener() {
	@Override
	public void onCallback(Object obj, int result) { 
		dismissLoadingDialog();
		// Both indicators are stopped first, since every outcome ends the request.
		swipe_container.setRefreshing(false);
		switch (result) {
			// -1 and 0 are both shown as network failures and undo the increment from loadData, so
			// the next load asks for the same page again.
			case -1:
				showCustomToast("网络连接失败");
				currentPage--;
				break;
			case 0:
				showCustomToast("网络连接失败");
				currentPage--;
				break;
			case 1:
				try {
					if (obj != null && !obj.equals("null")) {
						JSONObject json = new JSONObject(obj.toString());
						Type type = new TypeToken< List <Health> >(){}.getType();
						Result<Health> r = WebserviceTools.getBeanList(json,type,false);
						if (r.isSuccess()) {
							ArrayList<Health> dList = r.getData();
							// An empty first page shows the no-content view and empties the list,
							// but keeps isRefresh true. An empty later page goes to loadHealth,
							// which marks the end: with 20 records, pages 1 and 2 return 10 each,
							// and page 3 returns none and sets TheEnd.
							if (Tools.isEmpty(dList) && isRefresh) {
								sv_no_content.setVisibility(View.VISIBLE);
								healthList.clear();
								mAdapter.notifyDataSetChanged();
							} else {
								// The first non-empty page after a refresh clears the old records
								// once and switches to append mode.
								if(isRefresh){
									list.setVisibility(View.VISIBLE);
									sv_no_content.setVisibility(View.GONE);
									healthList.clear();
									isRefresh = false;
								}
								loadHealth(dList);
							}
						}else{
							if (Tools.isEmpty(r.getMessage()))
								showCustomToast("加载信息出错，请稍后再试");
							else
								showCustomToast(r.getMessage());
						}
					}
				} catch (Exception e) {
					// Parse failures are logged and shown, and the same page can be requested again.
					e.printStackTrace();
					showCustomToast("加载信息出错，请稍后再试");
					currentPage--;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化选取的ID
	 */
	private void initLoad(){
		SysUser user =Session.getUser();
		// Parents filter by student and other users by class, and the unused id is sent as an
		// empty string. Running this before every request picks up the spinner's current
		// selection.
		if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
			classId = "";
			studentId = getSelSpinnerVal(spinner);
		} else {
			studentId = "";
			classId = getSelSpinnerVal(spinner);
		}
	}
	
	private void loadHealth(List<Health> dList){
		
		// A page shorter than 10 means there is nothing more to load. For example, 23 records
		// arrive as 10, 10 and 3, and the third page sets TheEnd; a full page leaves the footer
		// idle for another load.
		if(dList.size()<10){
			list.setState(LoadingFooter.State.TheEnd);
		}else{
			list.setState(LoadingFooter.State.Idle);
		}
		
		healthList.addAll(dList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		loadData(false);
	}

	@OnClick({ R.id.health_start_time_et, R.id.health_end_time_et,R.id.health_search })
	protected void click(View v) {
		switch (v.getId()) {
		// A click opens the picker but leaves textView as it was, so the picked date goes to the
		// field that last gained focus.
		case R.id.health_start_time_et:
			this.pwTime.showAtLocation(startTimeEt, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.health_end_time_et:
			this.pwTime.showAtLocation(endTimeEt, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.health_search:
			// Search resets paging like a pull-to-refresh, but it also shows the loading dialog.
			isRefresh = true;
			currentPage = 1;
			loadData(true);
			break;
		}
	}

	@OnFocusChange(R.id.health_start_time_et)
	protected void startTimeFocusChange(EditText v, boolean hasFocus) {
		if (hasFocus) {
			this.pwTime.showAtLocation(startTimeEt, Gravity.BOTTOM, 0, 0, new Date());
			textView = startTimeEt;
		}
	}

	@OnFocusChange(R.id.health_end_time_et)
	protected void endTimeFocusChange(EditText v, boolean hasFocus) {
		if (hasFocus) {
			this.pwTime.showAtLocation(endTimeEt, Gravity.BOTTOM, 0, 0, new Date());
			textView = endTimeEt;
		}
	}
	
	/**
	 * 初始化spinner数据
	 */
	private void initSpinner() {
		SysUser user = Session.getUser();
		if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
			List<Student> student = user.getStudentList();
			ArrayList<SpinnerItem> sStudent = new ArrayList<SpinnerItem>();
			if (student != null && student.size() != 0) {
				for (Student stu : student) {
					// Ids go through Integer.valueOf, so a non-numeric student or class id throws
					// NumberFormatException here.
					SpinnerItem temp = new SpinnerItem(Integer.valueOf(stu.getStudentId()), stu.getStudentName());
					sStudent.add(temp);
				}
				ArrayAdapter<SpinnerItem> Adapter = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(),
	        			R.layout.spinner_item,R.id.spinner_text, sStudent);
	        	spinner.setAdapter(Adapter);
	        	Adapter.notifyDataSetChanged();
	        	// Item 0 is selected without animation to give a default filter before the first
	        	// load. An empty student or class list leaves the spinner without an adapter and
	        	// shows a toast instead.
	        	spinner.setSelection(0,false);
				studentId = getSelSpinnerVal(spinner);
			} else {
				showCustomToast("获取小孩信息出错，请重试");
			}
		}else {
			List<Classes> classes = user.getClassesList();
			if (classes != null && classes.size() != 0) {
				ArrayList<SpinnerItem> sClass = new ArrayList<SpinnerItem>();
				for (Classes cla : classes) {  
					SpinnerItem temp = new SpinnerItem(Integer.valueOf(cla.getClassesId()), cla.getClassesName());
		            sClass.add(temp);  
		        }
				ArrayAdapter<SpinnerItem> Adapter = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(),
	        			R.layout.spinner_item,R.id.spinner_text, sClass);
	        	spinner.setAdapter(Adapter);
	        	Adapter.notifyDataSetChanged();
	        	spinner.setSelection(0,false);
				classId = getSelSpinnerVal(spinner);
			} else {
				showCustomToast("获取班级信息出错，请重试");
			}
		}
	}
}
