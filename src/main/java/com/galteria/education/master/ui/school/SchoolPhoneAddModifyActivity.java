/*
 * Shows the add or modify school contact screen by setting its layout on creation.
 */
package com.galteria.education.master.ui.school;

import android.os.Bundle;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;

/**
 * 添加修改学校通讯录页面
 *
 */
public class SchoolPhoneAddModifyActivity extends JcBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_phone_add_modify);
	}

}
