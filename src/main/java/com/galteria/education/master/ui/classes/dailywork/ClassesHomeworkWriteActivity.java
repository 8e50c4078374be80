/*
 * Lets a teacher enter a homework title and content, pick one of their classes in a spinner, and
 * send it through the HomeWorkServiceImpl web service. onCreate binds the views, hooks the
 * header's submit button to submit, and fills the spinner from the session user's classes.
 * onAddListener closes the loading dialog. When tag is 1 and the JSON reply has isSuccess true, it
 * clears the inputs, returns RESULT_OK and finishes.
 */
package com.galteria.education.master.ui.classes.dailywork;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Classes;
import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassesHomeworkWriteActivity extends BaseActivity{
	
	@Bind(R.id.headerview)
	protected HeaderView headerView;
	
	@Bind(R.id.tv_home_word_wirte_title)
	protected EditText title;
	
	@Bind(R.id.tv_home_word_wirte_content)
	protected EditText content;

	@Bind(R.id.evaluate_spin)
	protected Spinner spinner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classes_home_work_write);
		ButterKnife.bind(this);
		setListener();
		initData();
	}


	private void setListener(){
		headerView.setOnSubmitClickListener(new View.OnClickListener() { //提交数据
			@Override
			public void onClick(View view) {
				submit();
			}
		});
	}
	
	
	@Override
	protected void initData() {
		this.initSpinner();
	}
	
	/**
	 * 初始化spinner列表数据
	 */
	private void initSpinner(){
		// Each class becomes a SpinnerItem built from Integer.valueOf of its id and its name. With
		// no classes, only a toast appears and the spinner gets no adapter.
		SysUser user = Session.getUser();
		List<Classes> classes = user.getClassesList();
		if(classes == null || classes.size() == 0){
			this.showCustomToast("获取班级信息出错，请重试");return;
		}
		ArrayList<SpinnerItem> list = new ArrayList<SpinnerItem>();
		for(Classes cla : classes){
			SpinnerItem item = new SpinnerItem(Integer.valueOf(cla.getClassesId()), cla.getClassesName());
			list.add(item);
		}
		ArrayAdapter<SpinnerItem> spinnerAdapter = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(),R.layout.spinner_item, R.id.spinner_text, list);
		spinner.setAdapter(spinnerAdapter);
		spinnerAdapter.notifyDataSetChanged();
		this.spinner.setSelection(0,false);
	}
	
	private void submit(){
		// Both checks trim first, so input of only spaces counts as empty and nothing is sent.
		if(TextUtils.isEmpty(title.getText().toString().trim())){
			this.showCustomToast("请输入标题");return;
		}
		
		if(TextUtils.isEmpty(content.getText().toString().trim())){
			this.showCustomToast("请输入作业内容");return;
		}
		
		this.showLoadingDialog("正在添加...");
		
		// Arguments go in this order: user name, the constant "1", user id as text, the value
		// getSelSpinnerVal reads from the spinner, then the trimmed title and content.
		this.requestWebService("HomeWorkServiceImpl","addHomeWorkLog", new Object[] { Session.getUser().getUserName() ,"1", Session.getUser().getUserId() + "", getSelSpinnerVal(spinner), title.getText().toString().trim(), content.getText().toString().trim()}, onAddListener);
	}
	
	/**
	 * 作业添加监听器
	 */
	private BaseWebservice.OnCallbackListener onAddListener = new BaseWebservice.OnCallbackListener() {
		@Override
		public void onCallback(Object result, int tag) {
			dismissLoadingDialog();

			// Tags -1 and 0 show the same toast, 1 means a reply arrived, and any other tag only
			// closes the dialog.
			switch (tag) {
				case -1:
					showCustomToast("网络连接失败"); break;
				case 0:
					showCustomToast("网络连接失败"); break;
				case 1:
					try {
						// A null result or the string "null" shows nothing. A JSON parse error or
						// a missing isSuccess key is only printed, and the screen stays open.
						if(result!=null && !result.equals("null")){		//请求成功
							JSONObject json = new JSONObject(result.toString());
							boolean isSuccess = json.getBoolean("isSuccess"); //添加是否成功
							if(isSuccess){ //添加成功
								showCustomToast("添加成功");
								title.setText("");content.setText("");//清空内容
								Intent intent = new Intent();
								// The extra's key is the string "true"; the caller also sees
								// RESULT_OK.
								intent.putExtra("true",true);
								setResult(RESULT_OK, intent);
								finish();
							}else{
								showCustomToast("添加失败，请重试");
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

}
