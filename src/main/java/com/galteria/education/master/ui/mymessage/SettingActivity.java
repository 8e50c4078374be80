/*
 * Routes taps on the settings rows to the profile screen, the password screen, a version check or
 * the presenter's logout popup. The version row shows the installed name from AppUtil.
 * upgradeVersion runs once in onCreate and fills the presenter's data and isNeedUpgrade, which
 * checkUpgrade reads on a later tap. toLogin ends the session by clearing saved login state and
 * restarting at LoginActivity.
 */
package com.galteria.education.master.ui.mymessage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.config.Settings;
import com.galteria.education.master.service.CoreService;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.ui.presenter.SettingPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.ExitApplication;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.HeaderView;

/**
 * 设置: profile, password, version check and logout. The server's version info is fetched when the
 * screen opens; the version row then offers the download when it differs from the installed one.
 */
public class SettingActivity extends JcBaseActivity<SettingPresenter> implements View.OnClickListener {
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((HeaderView) findViewById(R.id.headerview)).setTitle("设置");
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("当前版本：" + AppUtil.getVersionName(this));
        findViewById(R.id.tv_per_information).setOnClickListener(this);
        findViewById(R.id.tv_change_password).setOnClickListener(this);
        findViewById(R.id.ll_version).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        // Runs only once per screen. A tap on the version row before the answer arrives finds data
        // still null.
        mPersenter.upgradeVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_per_information:
                startActivity(new Intent(this, PerInformationActivity.class));
                break;
            case R.id.tv_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.ll_version:
                checkUpgrade();
                break;
            case R.id.tv_logout:
                // The logout confirmation belongs to the presenter.
                mPersenter.showPop();
                break;
            default:
                break;
        }
    }

    /**
     * Uses what upgradeVersion stored when the screen opened.
     */
    private void checkUpgrade() {
        if (mPersenter.data == null) {
            showToast("没有获取到版本信息");
        } else if (mPersenter.isNeedUpgrade) {
            new AlertDialog.Builder(this)
                    .setTitle("版本更新")
                    .setMessage("有新版本" + mPersenter.data.version + "，是否更新？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The whole version record goes to CoreService, which starts the
                            // upgrade.
                            CoreService.startUpgrade(SettingActivity.this, mPersenter.data);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            showToast("当前已是最新版本");
        }
    }

    /**
     * Clears the stored user data and the rememberme flag, then opens LoginActivity with type 1
     * and exits, as ChangePasswordActivity does.
     */
    public void toLogin() {
        ShareData.RemoveUserInformation();
        SharedPreferences.Editor remember = Settings.getSettingDb().edit();
        remember.putBoolean("rememberme", false);
        // commit writes synchronously, so the cleared flag is stored before the app exits below.
        remember.commit();

        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        // CLEAR_TOP drops any activities above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 1);
        startActivity(intent);
        // Exits after startActivity, so that LoginActivity is the screen left to show.
        ExitApplication.getInstance().exit();
    }
}
