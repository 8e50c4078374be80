/*
 * Shows a paged list of morning health-check records for the class chosen in the spinner, or for
 * the chosen child when the user is a parent, optionally limited to a start and end date.
 * onCreateView binds the views, then initData builds the date picker and adapter, setListener
 * hooks pull-to-refresh and load-next, initSpinner fills the spinner from the session user, and
 * loadData asks for the first page. loadData, onRefresh and the search click share currentPage and
 * isRefresh: a reset to page 1 with isRefresh true makes the next non-empty response replace the
 * list, while later pages are appended. Both date fields share one picker, which writes into
 * whichever field textView last pointed to.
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
import com.galteria.education.master.model.Medical;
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
public class MorningCheckFragment extends MorningCheckFragmentBase implements
		SwipeRefreshLayout.OnRefreshListener {
	@Bind(R.id.list)
	AutoLoadListView list;
	@Bind(R.id.swipe_container)
	SwipeRefreshLayout swipe_container;
	@Bind(R.id.sv_no_content)
	LinearLayout sv_no_content;
	@Bind(R.id.class_photo_spin)
	protected Spinner classSpin;
	@Bind(R.id.morningcheck_start_time_et)
	protected EditText startTime;
	@Bind(R.id.morningcheck_end_time_et)
	protected EditText endTime;
	/**
	 * initLoad sets exactly one of classId and studentNo from the spinner, depending on the user
	 * type, and sets the other to an empty string.
	 */
	private String classId;
	private String studentNo;
	/**
	 * One popup serves both date fields; textView records which field the selected date is written
	 * into.
	 */
	private TimePopupWindow pwTime;
	private TextView textView;
	/**
	 * Page number for the next request. loadData sends it and then increments it, so onRefresh
	 * resets it to 1, the request sends page 1, and a later load-next sends page 2.
	 */
	private int currentPage = 1;
	/**
	 * It stays true until the first non-empty response has cleared the old rows.
	 */
	private boolean isRefresh = true;// 上下拉刷新标识 true=下拉 false＝上拉


	@SuppressLint("ValidFragment")
	public MorningCheckFragment(BaseApplication application,
			Activity homeActivity, Context mContext) {
		super(application, homeActivity, mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ButterKnife.bind must run before any of the bound fields are used below.
		mView = inflater
				.inflate(R.layout.fragment_growup_morningcheck, container, false);
		ButterKnife.bind(this, mView);

		startTime.clearFocus();
		// initData must run before loadData because the response callback uses mAdapter.
		// initSpinner must also run before it, because initLoad reads the spinner's selection.
		initData();
		setListener();
		initSpinner();
		loadData(true);

		return mView;
	}

	private void setListener() {
		swipe_container.setOnRefreshListener(this);
		list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				// No loading dialog is shown. currentPage already points past the last page
				// requested, so this fetches the next page.
				loadData(false);
			}
		});
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initData() {
		// The picker offers year, month and day only; its callback is set once here and reused for
		// both fields.
		pwTime = new TimePopupWindow(getActivity(),
				TimePopupWindow.Type.YEAR_MONTH_DAY);

		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {

				// A null date empties the field; otherwise DateUtil formats the date into the
				// field that textView points to.
				textView.setText(date == null ? "" : DateUtil.date2String(date));
			}
		});

		// 设置轮廓颜色
		swipe_container.setColorScheme(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
		// 设置下拉刷新事件
		swipe_container.setOnRefreshListener(this);

		// The base adapter reads morningCheckList in getCount, so the list must exist before the
		// adapter is attached.
		morningCheckList = new ArrayList<Medical>();
		mAdapter = new ListAdapter();
		list.setAdapter(mAdapter);
	}

	/**
	 * State 1 carries a server response. States -1 and 0 both show the same network-failure toast.
	 * Every state stops the refresh spinner, except when a parse exception is thrown.
	 */
	private BaseWebservice.OnCallbackListener onFindMorningCheckListener = new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object result, int state) {
			dismissLoadingDialog();
			switch (state) {
				case 1:
					try {
						swipe_container.setRefreshing(false);
						// A null result or the literal text "null" leaves the list as it is; only
						// the spinner and dialog are cleared.
						if (result == null || result.equals("null"))
							break;
						JSONObject jo = new JSONObject(result.toString());
						Type typeOfDest = new TypeToken<List<Medical>>() {
						}.getType();
						Result<Medical> morningCheckInfo = WebserviceTools.getBeanList(jo, typeOfDest, false);
						if (morningCheckInfo.isSuccess()) {
							ArrayList<Medical> morningCheckList = morningCheckInfo.getData();
							// An empty page during a refresh clears the rows and shows the
							// no-content view. An empty page while loading more goes to the else
							// branch and appends nothing, and loadMorningCheck then marks the end
							// because 0 is less than 10.
							if (Tools.isEmpty(morningCheckList) && isRefresh) {
								//上拉不显示暂无数据
								MorningCheckFragment.this.morningCheckList.clear();
								mAdapter.notifyDataSetChanged();
								sv_no_content.setVisibility(View.VISIBLE);

							} else {
								// Old rows are dropped only on the first non-empty response after
								// a reset. Setting isRefresh to false makes later pages append.
								if (isRefresh) {
									sv_no_content.setVisibility(View.GONE);
									list.setVisibility(View.VISIBLE);
									MorningCheckFragment.this.morningCheckList.clear();
									isRefresh = false;
								}
								loadMorningCheck(morningCheckList);
							}
						} else {
							// Falls back to a generic message when the server reports failure
							// without one.
							if (Tools.isEmpty(morningCheckInfo.getMessage()))
								showCustomToast("加载信息出错，请稍后再试");
							else
								showCustomToast(morningCheckInfo.getMessage());
						}
					} catch (Exception e) {
						// Parse errors are only printed; the list and its footer state stay
						// unchanged.
						e.printStackTrace();
					}
					break;
				case -1:
					swipe_container.setRefreshing(false);
					showCustomToast("网络连接失败");
					break;
				case 0:
					swipe_container.setRefreshing(false);
					showCustomToast("网络连接失败");
					break;
			}
		}
	};

	/**
	 * 加载列表数据
	 *
	 * @param newList 新数据
	 */
	protected void loadMorningCheck(List<Medical> newList) {
		// 10 matches the page size sent in loadData. For example, 23 records arrive as 10, 10 and
		// 3, and the third page sets TheEnd, which stops further load-next calls. A full last page
		// keeps Idle, and the next, empty page then sets TheEnd.
		if (newList.size() < 10)
			list.setState(LoadingFooter.State.TheEnd);
		else
			list.setState(LoadingFooter.State.Idle);
		morningCheckList.addAll(newList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Refreshes the filter ids from the spinner, checks the date range, and requests page
	 * currentPage. showLoad only controls the modal dialog.
	 */
	private void loadData(boolean showLoad) {
		initLoad();

		String begin = startTime.getText().toString().trim();
		String end = endTime.getText().toString().trim();

		// The range is checked only when both dates are filled. When DateUtil.contrastDate rejects
		// the pair, no request is sent and currentPage is not advanced.
		if(!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)){
			if (!DateUtil.contrastDate(begin, end)){
				swipe_container.setRefreshing(false);
				showCustomToast("开始时间不能大于结束时间");
				return;
			}
		}
		if (showLoad)
			showLoadingDialog();
		// Arguments: school id, classId, empty, studentNo, empty, begin, end, page, and page size
		// 10. The post-increment means currentPage already holds the next page before the response
		// arrives.
		requestWebService("IHealthCareService", "findHealMedical",
				new Object[]{
						"" + Session.getUser().getSchoolId(),
						classId, "", studentNo, "", begin, end, currentPage++, 10
				}, onFindMorningCheckListener);
	}

	/**
	 * 初始化晨检记录查询条件
	 */
	private void initLoad() {
		// Parents filter by the selected child's number, and all other user types filter by the
		// selected class id.
		SysUser user = Session.getUser();
		if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
			classId = "";
			studentNo = getSelSpinnerVal(classSpin);
		} else {
			studentNo = "";
			classId = getSelSpinnerVal(classSpin);
		}
	}

	@Override
	public void onRefresh() {
		// Makes the next non-empty response replace the list starting from page 1.
		isRefresh = true;
		currentPage = 1;
		loadData(false);
	}

	/**
	 * 初始化班级或小孩列表
	 */
	private void initSpinner() {
		// Parents get one spinner entry per child, keyed by student number; other users get one
		// per class, keyed by class id. An empty or null list shows a toast and leaves the spinner
		// empty, and loadData still runs afterwards.
		SysUser user = Session.getUser();
		if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
			List<Student> students = user.getStudentList();
			ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
			if (students == null || students.size() == 0) {
				showCustomToast("获取小孩信息出错，请重试");
				return;
			}

			for (Student stu : students) {
				SpinnerItem item = new SpinnerItem(stu.getStudentNo(), stu.getStudentName());
				items.add(item);
			}

			ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getActivity(),
					R.layout.spinner_item, R.id.spinner_text, items);
			classSpin.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// The first entry is preselected without animation so that the first load has a filter
			// value.
			classSpin.setSelection(0, false);
			studentNo = getSelSpinnerVal(classSpin);
		} else {
			List<Classes> classes = user.getClassesList();
			if (classes == null || classes.size() == 0) {
				showCustomToast("获取班级信息出错，请重试");
				return;
			}

			ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
			for (Classes cla : classes) {
				SpinnerItem item = new SpinnerItem(Integer.valueOf(cla.getClassesId()), cla.getClassesName());
				items.add(item);
			}

			ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(
					getActivity(), R.layout.spinner_item, R.id.spinner_text, items);
			classSpin.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			classSpin.setSelection(0, false);
			classId = getSelSpinnerVal(classSpin);
		}
	}


	/**
	 * The search button restarts from page 1 with the loading dialog. Each date field opens the
	 * shared picker anchored to the bottom and preset to now, then points textView at itself.
	 */
	@OnClick({R.id.morningcheck_start_time_et, R.id.morningcheck_end_time_et, R.id.btn_classes_work_search})
	protected void click(View view) {
		switch (view.getId()) {
			case R.id.btn_classes_work_search:
				currentPage = 1;
				isRefresh = true;
				loadData(true);
				break;
			case R.id.morningcheck_start_time_et:
				pwTime.showAtLocation(startTime, Gravity.BOTTOM, 0, 0,
						new Date());
				textView = startTime;
				break;
			case R.id.morningcheck_end_time_et:
				pwTime.showAtLocation(endTime, Gravity.BOTTOM, 0, 0, new Date());
				textView = endTime;
				break;
			default:
				break;
		}
	}

	@OnFocusChange(R.id.morningcheck_start_time_et)
	protected void startTimeFocusChange(EditText view, boolean hasFocus) {
		if (hasFocus) {
			pwTime.showAtLocation(startTime, Gravity.BOTTOM, 0, 0, new Date());
			textView = startTime;
		}
	}

	@OnFocusChange(R.id.morningcheck_end_time_et)
	protected void endTimeFocusChange(EditText view, boolean hasFocus) {
		if (hasFocus) {
			pwTime.showAtLocation(endTime, Gravity.BOTTOM, 0, 0, new Date());
			textView = endTime;
		}
	}

}
