/*
 * Shows one clock record (student name, time, type label and photo), filled either in onCreate
 * from a Clock parcel under "inorout" or in onResume from a web-service lookup by the id in a
 * "content" JSON extra. Both paths write the same four ButterKnife-bound views, and onNewIntent
 * stores each new intent so that the following onResume reads its extras.
 */
package com.galteria.education.master.ui.classes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.config.Settings;
import com.galteria.education.master.model.Clock;
import com.galteria.education.master.utils.webservice.BaseWebservice;

import org.json.JSONObject;

public class ClassesInOrOutDetailActivity extends BaseActivity {
	@Bind(R.id.tv_classes_in_out_studentName)
	TextView classes_tv_studentName;
	@Bind(R.id.tv_classes_in_out_time)
	TextView classes_time;
	@Bind(R.id.tv_classes_in_out_type)
	TextView inOutType;
	@Bind(R.id.iv_classes_in_out)
	ImageView classes_iv;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classes_in_out_details);
		ButterKnife.bind(this);
		initData();
	}
	protected void initData() {
		Intent intent = getIntent();
		// Without the "inorout" key the views stay empty here and depend on the web lookup in
		// onResume.
		if (intent != null&&intent.getExtras()!=null&&intent.getExtras().containsKey("inorout")) {
			Clock content=intent.getParcelableExtra("inorout");
			classes_tv_studentName.setText(content.getStudentName());
			classes_time.setText(content.getTime());
			// Markings 1 to 4 map to the four labels; any other value leaves the type text
			// unchanged.
			if (content.getMarking().equals("1")) {
				inOutType.setText("入校");
			}else if (content.getMarking().equals("2")) {
				inOutType.setText("离校");
			}else if (content.getMarking().equals("3")) {
				inOutType.setText("上车");
			}else if (content.getMarking().equals("4")) {
				inOutType.setText("下车");
			}
			// the photo path is carried in the temperature field
			BaseApplication.getInstance().iamgeViewLoader(classes_iv, Settings.getWSEndPointPro()+content.getTemperature().replaceAll("\\\\", "/"));
		}
		return;
	}

	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		if (intent != null&&intent.getExtras()!=null&&intent.getExtras().containsKey("content")) {
			String content = intent.getStringExtra("content");
			try {
				showLoadingDialog();
				// The id is read from the JSON as an int and sent as a string; a malformed string
				// or a missing id lands in the catch, which closes the dialog opened just above.
				requestWebService(
				"ClockReceptionImpl",
				"findClockRecptionById",
				new Object[]{new JSONObject(content).getInt("id")+""}, onFindSchoolNewsListener);
			} catch (Exception e) {
				dismissLoadingDialog();
				e.printStackTrace();
			}
		}
		return;
	}
	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		intent.getStringExtra("content");
		setIntent(intent);
	}
	
	private BaseWebservice.OnCallbackListener onFindSchoolNewsListener = new BaseWebservice.OnCallbackListener() {
		public void onCallback(Object result, int state) {
			dismissLoadingDialog();
			// States -1 and 0 are both reported as a network failure; only state 1 carries data.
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
					// result is checked both for null and for the literal text "null" before
					// parsing, and the views change only when message equals "success".
					if (result != null&&!result.equals("null")) {
						JSONObject jo;
						jo = new JSONObject(result+"");
						if (jo.getString("message").equals("success")) {
							JSONObject object = jo.getJSONObject("data");
							classes_tv_studentName.setText(object.getString("studentName"));
							classes_time.setText(object.getString("time"));
							if (object.getString("marking").equals("1")) {
								inOutType.setText("入校");
							}else if (object.getString("marking").equals("2")) {
								inOutType.setText("离校");
							}else if (object.getString("marking").equals("3")) {
								inOutType.setText("上车");
							}else {
								inOutType.setText("下车");
							}
							BaseApplication.getInstance().iamgeViewLoader(classes_iv, Settings.getWSEndPointPro()+object.getString("photoStr").replaceAll("\\\\", "/"));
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
