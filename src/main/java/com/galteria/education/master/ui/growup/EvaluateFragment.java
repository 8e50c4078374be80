/*
 * Shows a paged list of weekly evaluations, filtered by the spinner choice, a date range and a
 * name field. onCreateView inflates and binds the layout. initData then fills the spinner, hooks
 * up row clicks, paging, pull-to-refresh and the date picker, and starts the first load. Each load
 * reads the filters and posts a findWeekEvaluate request for one page of 10;
 * onFindEvaluateListener then either replaces the rows, when isRefresh is set, or appends them.
 * Search, refresh and result reset currentPage and isRefresh before loading page 1, while
 * load-next just continues from the current page.
 */
package com.galteria.education.master.ui.growup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.galteria.education.master.model.Evaluate;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.model.Student;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.ActionSheet;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.LoadingFooter;
import com.pickerview.TimePopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 成长档案模块，周评列表
 * 
 */
@SuppressLint("ValidFragment")
public class EvaluateFragment extends EvaluateFragmentBase implements
		SwipeRefreshLayout.OnRefreshListener {

	@Bind(R.id.evaluate_spin)
	protected Spinner spinner;
	@Bind(R.id.evaluate_start_time_et)
	protected EditText startEt;
	@Bind(R.id.evaluate_end_time_et)
	protected EditText endEt;
	@Bind(R.id.evaluate_name_et)
	protected EditText nameEt;
	@Bind(R.id.swipe_container)
	protected SwipeRefreshLayout swipe;
	@Bind(R.id.list)
	protected AutoLoadListView list;
	@Bind(R.id.sv_no_content)
	protected LinearLayout noContentLayout;


	private String studentId;
	/**
	 * Sent with every request and recomputed from the spinner selection by initLoad just before
	 * each one.
	 */
	private String classId;

	/**
	 * Target of the shared date picker; the focus handlers point it at startEt or endEt, and
	 * onTimeSelect writes into it.
	 */
	private TextView textView;
	/**
	 * Next page to request, counting from 1. loadData sends the current value and then increments
	 * it, and network failures decrement it back. Example: search sets 1, the request sends 1, the
	 * field becomes 2, and a failed call returns it to 1.
	 */
	private int currentPage = 1;

	/**
	 * While true, the next successful response replaces the rows instead of appending to them. The
	 * handler clears it once a non-empty page has been applied.
	 */
	private boolean isRefresh = true;

	private TimePopupWindow pwTime;

	public EvaluateFragment(BaseApplication bApp, Activity activity,
			Context context) {
		super(bApp, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// bind must run before initData, because initData uses the bound list, swipe, nameEt and
		// spinner fields.
		mView = inflater.inflate(R.layout.fragment_growup_evaluate, container, false);
		ButterKnife.bind(this, mView);
		initData();
		return mView;
	}

	@Override
	protected void initData() {
		initSpinner();
		// The clicked position indexes evaluateList directly, so the list and the adapter must
		// stay in step. The chosen Evaluate is passed as a Parcelable under the key "evaluate".
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				Evaluate evaluate = evaluateList.get(position);
				bundle.putParcelable("evaluate", evaluate);
				startActivity(EvaluateDetailActivity.class,bundle);
			}
		});
		list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				// Appends the next page without the loading dialog, unless isRefresh is still set.
				loadData(false);
			}
		});
		if (Session.getUser().getUserTypeId() == Session.USER_TYPE_PATRIARCH){
			// The field is hidden for parents, but loadData still reads its text and sends it as
			// the name filter.
			nameEt.setVisibility(View.GONE);
		}
		swipe.setOnRefreshListener(this);
		swipe.setColorScheme(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		mAdapter = new ListAdapter();
		list.setAdapter(mAdapter);
		// One picker serves both date fields. The chosen date goes into whichever field textView
		// points at, and a null date clears that field.
		pwTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				textView.setText(null == date ? "" : DateUtil.date2String(date));
			}
		});
		// isRefresh starts true and currentPage starts at 1, so the first response fills the list
		// from page 1, shown with the loading dialog.
		loadData(true);
	}

	@OnClick({R.id.evaluate_end_time_et,R.id.evaluate_start_time_et,R.id.evaluate_search})
	protected void click(View view) {
		// Tapping a date field only opens the picker at the bottom, preset to now; textView is
		// changed only by the focus handlers. Search resets paging and reloads with the dialog.
		switch (view.getId()) {
		case R.id.evaluate_end_time_et:
			pwTime.showAtLocation(endEt, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.evaluate_start_time_et:
			pwTime.showAtLocation(startEt, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.evaluate_search:
			isRefresh = true;
			currentPage = 1;
			loadData(true);
			break;
		default:
			break;
		}
	}

	@OnFocusChange(R.id.evaluate_start_time_et)
	protected void startTimeFocusChange(EditText view , boolean hasFocusable){
		// Gaining focus opens the picker and aims textView at the start field, so the picked date
		// lands there; losing focus does nothing.
		if (hasFocusable) {
			pwTime.showAtLocation(startEt, Gravity.BOTTOM, 0, 0, new Date());
			textView = startEt;
		}
	}

	@OnFocusChange(R.id.evaluate_end_time_et)
	protected void endTimeFocusChange(EditText view , boolean hasFocusable){
		if (hasFocusable) {
			pwTime.showAtLocation(endEt, Gravity.BOTTOM, 0, 0, new Date());
			textView = endEt;
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData(boolean showLoad) {
		// Refreshes classId from the spinner before it is sent.
		initLoad();
		String stuName = nameEt.getText().toString().trim();
		String begin = startEt.getText().toString().trim();
		String end = endEt.getText().toString().trim();
		// Dates are compared only when both are filled; an empty date is sent as an empty string.
		// If the pair is rejected, a toast is shown, the refresh indicator stops and the method
		// returns before currentPage is advanced.
		if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
			if (!DateUtil.contrastDate(begin, end)) {
				showCustomToast("开始时间不能大于结束时间");
				swipe.setRefreshing(false);
				return;
			}
		}
		if (showLoad) {
			showLoadingDialog();
		}
		// Arguments in order: user id and user type id as strings, name, classId, begin, end, page
		// and page size 10. currentPage++ sends the current page and advances it for the next
		// load-next.
		requestWebService("WeekEvaluateServiceImpl", "findWeekEvaluate",
				new Object[] { Session.getUser().getUserId()+"",
						Session.getUser().getUserTypeId()+"", stuName, classId,
				begin, end, currentPage++, 10 }, onFindEvaluateListener);
		if (mAdapter == null) {
			mAdapter = new ListAdapter();
			list.setAdapter(mAdapter);
		}
	}
	
	/**
	 * Both branches take classId from the spinner selection. For parents, each spinner item
	 * carries its child's class id, so the request is still filtered by class.
	 */
	private void initLoad(){
		SysUser user = Session.getUser();
		if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {// 家长
			classId = "";
			classId = getSelSpinnerVal(spinner);
		} else {
			studentId = "";
			classId = getSelSpinnerVal(spinner);
		}
	}

	/**
	 * 初始化spinner
	 */
	private void initSpinner() {
		// Parents get one item per child, valued by the child's class id and labelled with the
		// child's name; other users get one item per class. A null or empty list shows a toast and
		// leaves the spinner without an adapter. Integer.valueOf throws NumberFormatException if
		// an id is not numeric.
		SysUser user = Session.getUser();
		if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {// 家长
			List<Student> students = user.getStudentList();
			List<SpinnerItem> items = new ArrayList<SpinnerItem>();
			if (null == students || 0 == students.size()) {
				showCustomToast("获取小孩信息出错，请重试");
				return;
			}
			for (Student stu : students) {
				SpinnerItem item = new SpinnerItem(Integer.valueOf(stu.getClassesId()), stu.getStudentName());
				items.add(item);
			}
			ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(
					BaseApplication.getInstance(), R.layout.spinner_item,
					R.id.spinner_text, items);
			spinner.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Selects the first item without animation, so the first load uses it.
			spinner.setSelection(0, false);
			studentId = getSelSpinnerVal(spinner);
		} else {// 老师
			List<Classes> classes = user.getClassesList();
			if (null == classes || 0 == classes.size()) {
				showCustomToast("获取班级信息出错，请重试");
				return;
			}
			List<SpinnerItem> items = new ArrayList<SpinnerItem>();
			for (Classes cla : classes) {
				SpinnerItem item = new SpinnerItem(Integer.valueOf(cla.getClassesId()), cla.getClassesName());
				items.add(item);
			}
			ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(
					BaseApplication.getInstance(), R.layout.spinner_item,
					R.id.spinner_text, items);
			spinner.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			spinner.setSelection(0, false);
			classId = getSelSpinnerVal(spinner);
		}
	}

	/**
	 * A page with fewer than 10 rows sets the footer to TheEnd, and a full page sets it to Idle.
	 * Example: 10 rows gives Idle, 7 rows gives TheEnd. Rows are always appended, so a refresh
	 * must clear evaluateList before calling this.
	 */
	protected void loadMorningCheck(List<Evaluate> newList) {
		// 判断是否还需要加载下一页
		if (newList.size() < 10) {
			list.setState(LoadingFooter.State.TheEnd);
		} else {
			list.setState(LoadingFooter.State.Idle);
		}
		evaluateList.addAll(newList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * whichCallBack -1 and 0 are both treated as network failures and roll currentPage back. 1
	 * carries the response text. Any other code only dismisses the dialog.
	 */
	private BaseWebservice.OnCallbackListener onFindEvaluateListener = new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object result, int whichCallBack) {
			dismissLoadingDialog();
			swipe.setRefreshing(false);
			switch (whichCallBack) {
			case -1:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				currentPage--;
				break;
			case 0:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				currentPage--;
				break;
			case 1:
				try {
					// A null or literal "null" response leaves the rows unchanged and currentPage
					// still advanced.
					if (null == result || result.equals("null")) {
						return;
					}
					JSONObject jo = new JSONObject(result.toString());
					Type typeOfDest = new TypeToken<List<Evaluate>>() {
					}.getType();
					// getBeanList parses the JSON into a Result of Evaluate rows. On failure, the
					// server message is shown if present, otherwise a fallback text.
					Result<Evaluate> evaluateInfo = WebserviceTools
							.getBeanList(jo, typeOfDest, false);
					if (!evaluateInfo.isSuccess()) {
						if (Tools.isEmpty(evaluateInfo.getMessage())) {
							showCustomToast("加载信息出错，请稍后再试");
						} else {
							showCustomToast(evaluateInfo.getMessage());
						}
						return;
					}
					ArrayList<Evaluate> evaluateList = evaluateInfo.getData();
					// An empty result on a refresh shows the no-content layout and empties the
					// rows. An empty later page falls through to loadMorningCheck, which sets
					// TheEnd.
					if (Tools.isEmpty(evaluateList) && isRefresh) {
						noContentLayout.setVisibility(View.VISIBLE);
						EvaluateFragment.this.evaluateList.clear();
						mAdapter.notifyDataSetChanged();
						return;
					}
					if (isRefresh) {
						list.setVisibility(View.VISIBLE);
						noContentLayout.setVisibility(View.GONE);
						EvaluateFragment.this.evaluateList.clear();
						isRefresh = false;
					}
					loadMorningCheck(evaluateList);
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				break;
			default:
				dismissLoadingDialog();
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		loadData(false);
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the single other button from showActionSheet. Confirming it deletes the row
		// at the base class's delete index, which was recorded when that row's action icon was
		// tapped.
		switch (index) {
		case 0:
			showAlertDialog("提示", "是否要删除该评价？", "是",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Evaluate evaluate = evaluateList.get(delete);
							delete(evaluate.getNewsId());
						}
					}, "否", null);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the user name, the news id and the user id as a string.
	 */
	private void delete(String newId) {
		showLoadingDialog("正在删除");
		requestWebService("WeekEvaluateServiceImpl",
				"deleteEvaluateByNewIdAndUserIdLog", new Object[] {
						Session.getUser().getUserName(), newId,
						Session.getUser().getUserId() + "" }, onDeleteListener);
	}

	/**
	 * Success is read from the boolean isSuccess in the response JSON. When it is true, the row at
	 * delete is removed from the local list and the adapter is notified, with no reload.
	 */
	private BaseWebservice.OnCallbackListener onDeleteListener = new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object result, int whichCallBack) {
			dismissLoadingDialog();
			switch (whichCallBack) {
			case -1:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;
			case 0:
				dismissLoadingDialog();
				showCustomToast("网络连接失败");
				break;
			case 1:
				try {
					swipe.setRefreshing(false);
					if (null == result || result.equals("null")) {
						return;
					}
					JSONObject jo = new JSONObject(result.toString());
					boolean isSuccess = jo.getBoolean("isSuccess");
					if (isSuccess) {
						dismissLoadingDialog();
						showCustomToast("删除成功");
						evaluateList.remove(delete);
						mAdapter.notifyDataSetChanged();
					} else {
						dismissLoadingDialog();
						showCustomToast("删除失败，请重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissLoadingDialog();
				}
				break;
			default:
				dismissLoadingDialog();
				break;
			}
		}
	};

	/**
	 * Reloads only when the returned extras contain the key "true". currentPage and isRefresh are
	 * reset here, so the rows are reloaded from the first page.
	 */
	public void result(int requestCode, int resultCode, Intent data) {
		if (null != data && null != data.getExtras()
				&& data.getExtras().containsKey("true")) {
			isRefresh = true;
			currentPage = 1;
			loadData(true);
		}
	}
}
