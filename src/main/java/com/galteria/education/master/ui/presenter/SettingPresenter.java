/*
 * Drives the settings screen: it asks the server for version info, stores the reply in data and
 * whether it differs from the installed version in isNeedUpgrade, and shows the logout
 * confirmation dialog. The two public fields are written from the request callback, so they hold
 * their defaults (null and false) until a non-null reply arrives.
 */
package com.galteria.education.master.ui.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galteria.education.master.bean.UpgradeInfo;
import com.galteria.education.master.ui.mymessage.SettingActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.UpgradeModle;

import java.util.List;

public class SettingPresenter extends PresenterImpl<SettingActivity> {
    UpgradeModle model = new UpgradeModle();
    public UpgradeInfo data;
    public boolean isNeedUpgrade;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }
    public void upgradeVersion(){
        getVersion();
    }
    /**
     * Every callback path except the list success dismisses the loading indicator; errors show
     * nothing to the user, and a null reply or an error leaves data and isNeedUpgrade unchanged.
     */
    private void getVersion(){
        mView.showLoading();

        Callback<UpgradeInfo> callback = new Callback<UpgradeInfo>() {
            @Override
            public void onSuccess(UpgradeInfo upgradeInfo) {
                mView.dismissLoading();
                if(upgradeInfo != null) {
                    data = upgradeInfo;
                    isNeedUpgrade = compare(upgradeInfo);
                }
            }

            @Override
            public void onSuccess(List<UpgradeInfo> result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
            }
        };
        model.upgrade(callback, mView);
    }

    /**
     * Returns true on any string difference, not only a newer server version: an installed "2.0"
     * against a server "1.9" also gives true.
     */
    public boolean compare(UpgradeInfo info) {
        // Compares the leading numbers of the version name, so "1.2.3-beta" is compared as "1.2.3".
        String version = AppUtil.getVersionName(mView).replaceFirst("^(\\d+(\\.\\d+){0,2}).*$", "$1");
        if (!version.equals(info.version)) {     //检测版本号
            return true;
        }
        return false;
    }
    public void showPop() {
        // Confirming calls toLogin on the view; cancelling only dismisses the dialog.
        final AlertDialog ad = new AlertDialog.Builder(mView).create();
        ad.setTitle("确认注销？");
        ad.setMessage("注销后将返回到登陆界面");
        ad.setButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mView.toLogin();
            }
        });
        ad.setButton2("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ad.dismiss();
            }
        });
        ad.show();
    }
}
