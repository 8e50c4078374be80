/*
 * Lets the session user write a message to a teacher chosen from a list. initData requests the
 * teacher list, and its callback keeps a non-empty list in userList_ and fills the spinner with a
 * prompt entry followed by each teacher's real name. Selecting an item stores its position in
 * index_. The header's submit button calls writeMessage, which maps that position back to a
 * teacher and sends the message, and a successful reply returns RESULT_OK and closes the screen.
 */
package com.galteria.education.master.ui.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.ActionSheet;
import com.galteria.education.master.widget.HeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassesLeaveMessageActivity extends BaseActivity implements ActionSheet.ActionSheetListener{
	@Bind(R.id.et_classes_leavemessage_write_title)
	EditText et_classes_leavemessage_write_title;
	@Bind(R.id.et_classes_leavemessage_write_content)
	EditText et_classes_leavemessage_write_content;
	@Bind(R.id.iv_classes_leavemessage_write_add_photo)
	ImageView iv_classes_leavemessage_write_add_photo;
	@Bind(R.id.headerview)
	HeaderView headerView;
	@Bind(R.id.sp_choose_teacher)
	Spinner sp_choose_teacher;
	
	/**
	 * Spinner position of the chosen entry; 0 is the prompt, so teacher k of userList_ sits at
	 * position k+1.
	 */
	private int index_=0;
	/**
	 * Set only when the teacher request returns a non-empty list; writeMessage reads it only when
	 * index_ > 0, which needs the spinner to have been filled from it.
	 */
	private List<SysUser> userList_;
	private int receivedId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classes_leavemessage_write);
		ButterKnife.bind(this);
		setListener();
		initData();
	}

	protected void setListener() {
		headerView.setOnSubmitClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				writeMessage();
			}
		});
		sp_choose_teacher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				index_  = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
	}
	protected void writeMessage() {
		String title = getEditTextText(et_classes_leavemessage_write_title);
		String content = getEditTextText(et_classes_leavemessage_write_content);
		SysUser user = Session.getUser();
		int sendId = user.getUserId();
		// Example: with three teachers the spinner holds four entries, and choosing position 2
		// gives userList_.get(1), the second teacher. Position 0, or no adapter yet, leaves index_
		// at 0 and shows the choose-a-teacher toast.
		if (index_>0) {
			// spinner position 0 is the prompt entry
			receivedId = userList_.get(index_-1).getUserId();
			// Arguments go in the fixed order user id, user name, receiver, sender, title,
			// content, then -1; the reply goes to onSendMessageListener.
			requestWebService("MessageServiceImpl", "addMessageLog", 
					new Object[]{Session.getUser().getUserId(),Session.getUser().getUserName(), 
					receivedId,sendId,title,content,-1}, onSendMessageListener);
		}else {
			showCustomToast("请选择老师");
		}
		
	}
	@OnClick(R.id.iv_classes_leavemessage_write_add_photo)
	public void addPhoto(View v){
		showActionSheet();
	}
	@Override
	protected void initData() {
		// 获取老师信息
		requestTeacher();
		
	}
	private void requestTeacher() {
		SysUser user = Session.getUser();
		int sendId = user.getUserId();
		int userTypeId = user.getUserTypeId();
		// Both ids are sent as strings; the reply is handled by onLoadTeacherListener.
		requestWebService("MessageServiceImpl", "findTeacherByParent", new Object[]{sendId+"",userTypeId+""}, onLoadTeacherListener);
	}
	private BaseWebservice.OnCallbackListener onLoadTeacherListener = new BaseWebservice.OnCallbackListener() {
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
					// 处理数据
					try {
						if (result != null&&!result.equals("null")) {
							@SuppressWarnings("rawtypes")
							JSONObject jo = new JSONObject(result+"");
							// The TypeToken captures the generic List<SysUser> type at runtime,
							// and it is handed to getBeanList along with the response.
							Type typeOfDest = new TypeToken<List<SysUser>>(){}.getType();
							Result<SysUser> schoolInfo = WebserviceTools
									.getBeanList(jo, typeOfDest, false);
							ArrayList<SysUser> userList =schoolInfo.getData();
							// An empty or missing list leaves userList_ and the spinner as they
							// were and only shows a no-teacher toast.
							if (userList!=null&&userList.size()!=0) {
								userList_ = userList;
								loadTeacher();
							}else{
								showCustomToast("无教师信息");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	};

	protected void loadTeacher() {
		int lenth = userList_.size();
		// The array holds one slot more than the teacher count, for the prompt at index 0; slot i
		// holds the real name of teacher i-1.
		String[] arr = new String[lenth+1];
		arr[0] = "请选择老师";
		for (int i = 1; i < lenth+1; i++) {
			arr[i] = userList_.get(i-1).getRealname();
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr);
		sp_choose_teacher.setAdapter(arrayAdapter);
	}

	public void showActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照",	"从相册中选取")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Indexes follow the order of setOtherButtonTitles, so 0 is the first of the two buttons
		// and 1 the second.
		if (index == 0) {
			showCustomToast("修改");
		}else if (index == 1) {
			showCustomToast("删除");
		}
	}
	private BaseWebservice.OnCallbackListener onSendMessageListener = new BaseWebservice.OnCallbackListener() {
		public void onCallback(Object result, int state) {
			switch (state) {
				case -1:
					dismissLoadingDialog();
					showCustomToast("网络连接失败");
					break;
				case 0:
					dismissLoadingDialog();
					showCustomToast("网络连接失败");
					break;
				case 1:
					// 处理数据
					try {
						if (result != null&&!result.equals("null")) {
							JSONObject jo;
							jo = new JSONObject(result.toString());
							// The reply must carry a boolean isSuccess; a missing key or non-JSON
							// text lands in the catch, which only closes the dialog.
							boolean isSuccess = jo.getBoolean("isSuccess");
							if (isSuccess) {
								dismissLoadingDialog();
								showCustomToast("留言成功");
								// RESULT_OK reports success to the screen that started this one
								// before it finishes.
								setResult(RESULT_OK);
								finish();
							}else {
								dismissLoadingDialog();
								showCustomToast("留言失败");
							}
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

}
