/*
 * Lets a user write a letter to a school principal. On creation it asks the web service for the
 * principals of the user's school, fills the spinner with a prompt row followed by their names,
 * and keeps the list in userList_. The header's submit button calls writeMessage, which checks the
 * spinner choice, title and content, then sends the letter. The index_ field, set by the spinner
 * listener, links the two flows: position p selects userList_ entry p - 1. A successful send sets
 * RESULT_OK and closes the screen.
 */
package com.galteria.education.master.ui.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// ##############################################
// 校长信箱 写信
// ##############################################
public class SchoolMasterWriteActivity extends BaseActivity {

	@Bind(R.id.headerview)
	HeaderView headerView;
	@Bind(R.id.et_classes_leavemessage_write_title)
	EditText et_classes_leavemessage_write_title;
	@Bind(R.id.et_classes_leavemessage_write_content)
	EditText et_classes_leavemessage_write_content;
	@Bind(R.id.sp_choose_teacher)
	Spinner sp_choose_teacher;
	@Bind(R.id.llyt_classes_spinner)
	LinearLayout llyt_classes_spinner;

	/**
	 * Set only when the server returns a non-empty list; its order matches the spinner rows after
	 * the prompt.
	 */
	private List<SysUser> userList_; // 校长集合
	private int receivedId; // 收信校长id
	/**
	 * Stays 0 until the user picks a row, so if the list never loads every submit is refused with
	 * the choose-principal message.
	 */
	private int index_ = 0; // 下拉框选中位置，0 为提示项

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classes_leavemessage_write);
		ButterKnife.bind(this);
		setListener();
		initData();
	}

	/**
	 * 设置事件监听
	 */
	protected void setListener() {
		headerView.setOnSubmitClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				writeMessage();
			}
		});

		sp_choose_teacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the raw spinner position, prompt row included; writeMessage subtracts one
				// before indexing userList_.
				index_ = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 写信
	 */
	protected void writeMessage() {

		String title = getEditTextText(et_classes_leavemessage_write_title);
		String content = getEditTextText(et_classes_leavemessage_write_content);
		SysUser user = Session.getUser();
		int sendId = user.getUserId();

		// Checks run in a fixed order and only the first failure is shown: principal, then title,
		// then content.
		if (index_ <= 0) {
			showCustomToast("请选择校长");
		} else if (TextUtils.isEmpty(title)) {
			showCustomToast("请输入主题");
		} else if (TextUtils.isEmpty(content)) {
			showCustomToast("请输入内容");
		} else {
			// 发信
			showLoadingDialog();
			// Skips the prompt row, for example spinner position 2 maps to userList_.get(1), the
			// second principal.
			receivedId = userList_.get(index_ - 1).getUserId();
			// The arguments carry the sender's id as a string and the sender's name, then the
			// receiver id, the sender id again as an int, the title and the content; the reply
			// goes to onSendMailListener.
			requestWebService("MasterMailboxServiceImpl", "addMailboxMessageLog",
					new Object[] { "" + Session.getUser().getUserId(), Session.getUser().getUserName(), receivedId, sendId, title, content, -1 },
					onSendMailListener);
		}
	}

	/**
	 * 发信回调监听器
	 */
	private BaseWebservice.OnCallbackListener onSendMailListener = new BaseWebservice.OnCallbackListener() {

		@Override
		public void onCallback(Object result, int state) {
			dismissLoadingDialog();
			// States -1 and 0 both report a network failure; any other state only closes the
			// loading dialog.
			switch (state) {
				case -1:
					showCustomToast("网络连接失败");
					break;
				case 0:
					showCustomToast("网络连接失败");
					break;
				case 1:
					try {
						// A null result or the text "null" ends handling silently, with the dialog
						// already closed.
						if (result == null || result.equals("null")) {
							return;
						}
						JSONObject jo = new JSONObject(result.toString());
						boolean isSuccess = jo.getBoolean("isSuccess");
						if (isSuccess) {
							showCustomToast("发信成功");
							// Reports success to a caller that started this screen for a result,
							// before the screen closes.
							setResult(RESULT_OK);
							finish();
						} else {
							showCustomToast("发信失败");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

	/**
	 * 数据加载
	 */
	@Override
	protected void initData() {

		// 发送请求
		requestMaster();
	}

	/**
	 * 请求校长
	 */
	private void requestMaster() {
		SysUser user = Session.getUser();
		StringBuffer sb = new StringBuffer();

		// For a parent account the first student's school id is used, so the student list must
		// have at least one entry; for other user types nothing is appended before the request.
		if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) { // 判断是不是家长的界面 如果是 传入的schoolid为学生的schoolid
			sb.append(user.getStudentList().get(0).getSchoolId());
		} else if (user.getUserTypeId() == Session.USER_TYPE_TEACHER) { // 如果是教师 传入的schoolid为当前角色的schoolid
			sb.append(user.getSchoolId());
		}

		requestWebService("MasterMailboxServiceImpl", "findSchoolMasterBySchoolId", new Object[] { sb.toString() }, onLoadMasterListener);
	}

	/**
	 * 请求校长回调监听器
	 */
	private BaseWebservice.OnCallbackListener onLoadMasterListener = new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object result, int state) {
			dismissLoadingDialog();
			switch (state) {
				case -1:
					showCustomToast("网络连接失败");
					break;
				case 0:
					showCustomToast("网络连接失败");
					break;
				case 1:
					try {
						if (result == null || result.equals("null")) {
							return;
						}
						JSONObject jo = new JSONObject(result.toString());
						Type typeOfDest = new TypeToken<List<SysUser>>() {
						}.getType();
						@SuppressWarnings("unchecked")
						Result<SysUser> schoolInfo = WebserviceTools.getBeanList(jo, typeOfDest, false);

						ArrayList<SysUser> userList = schoolInfo.getData();
						// A null or empty list leaves the spinner without rows, so index_ stays 0.
						if (userList != null && userList.size() != 0) {
							userList_ = userList;

							loadTeacher();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

	/**
	 * 把校长列表填入下拉框
	 */
	protected void loadTeacher() {

		// 显示spinner
		int lenth = userList_.size();
		// One extra slot holds the prompt; with three principals the array has four entries and
		// arr[1] to arr[3] hold their real names.
		String[] arr = new String[lenth + 1];
		arr[0] = "请选择校长";
		for (int i = 1; i < lenth + 1; i++) {
			arr[i] = userList_.get(i - 1).getRealname();
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr);
		sp_choose_teacher.setAdapter(arrayAdapter);
	}
}
