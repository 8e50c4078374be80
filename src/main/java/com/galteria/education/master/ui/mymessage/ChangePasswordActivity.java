/*
 * Screen where the user enters the old, new and confirmed password; the button hands control to
 * the presenter's resetPassword, and the three getters expose the typed values as strings. toLogin
 * clears the stored user data, turns remember-me off, opens LoginActivity and then calls exit on
 * ExitApplication.
 */
package com.galteria.education.master.ui.mymessage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.config.Settings;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.ui.presenter.ChangePasswordPresenter;
import com.galteria.education.master.utils.ExitApplication;
import com.galteria.education.master.utils.record.ShareData;

public class ChangePasswordActivity extends JcBaseActivity<ChangePasswordPresenter> {

    @Bind(R.id.et_old_password) EditText oldPassword;
    @Bind(R.id.et_new_password) EditText newPassword;
    @Bind(R.id.et_new_confirm_password) EditText confirmPassword;
    @Bind(R.id.bt_changepassword) TextView changePasswordOclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitychange_password);
        // Registers this activity with the shared ExitApplication instance, the same object
        // toLogin calls exit on.
        ExitApplication.getInstance().addActivity(this);
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_changepassword)
    public void setChangePasswordOclick() {
        mPersenter.resetPassword();
    }

    public String getOldPassword() {
        return oldPassword.getText().toString();
    }

    public String getNewPassword() {
        return newPassword.getText().toString();
    }

    public String getConfirmPassword() {
        return confirmPassword.getText().toString();
    }

    public void toLogin() {
        //注销
        ShareData.RemoveUserInformation();
        SharedPreferences.Editor remember = Settings.getSettingDb().edit();
        // commit writes synchronously, so the false flag is stored before the app leaves this
        // screen.
        remember.putBoolean("rememberme", false);
        remember.commit();

        Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
        //注意本行的FLAG设置
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 1);
        startActivity(intent);
        ExitApplication.getInstance().exit();
    }
}
