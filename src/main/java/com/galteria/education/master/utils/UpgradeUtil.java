/*
 * Asks the server for upgrade info through UpgradeModle. When the installed version name differs
 * from the reported one, it shows a dialog whose confirm button starts the upgrade through
 * CoreService.
 */
package com.galteria.education.master.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.UpgradeInfo;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.UpgradeModle;
import com.galteria.education.master.service.CoreService;

import java.util.List;

/**
 *版本更新工具类
 */
public class UpgradeUtil {

    private static final String TAG = "UpgradeUtil";

    static UpgradeModle upgradeModle=new UpgradeModle();

    public static void check(final Activity activity, boolean showProgress) {

        Callback<UpgradeInfo> callback = new Callback<UpgradeInfo>() {
            @Override
            public void onSuccess(UpgradeInfo upgradeInfo) {
                // Only the single-object success callback acts, and a null payload is ignored;
                // list results and errors show no dialog.
                if(upgradeInfo!=null){
                    compare(activity, upgradeInfo);
                }
            }
            @Override
            public void onSuccess(List<UpgradeInfo> upgradeInfo) {

            }

            @Override
            public void onServerError(int code, String msg) {

            }

            @Override
            public void onHttpError(String msg) {

            }
        };


        upgradeModle.upgrade(callback,activity);



    }
    public static boolean isEmpty(String str) {
        // True for null and for strings made only of whitespace.
        return null == str || str.trim().length() == 0;
    }

    private static void compare(final Context context, final UpgradeInfo info) {
        String currentVersion = AppUtil.getVersionName(context);
        // This is plain string inequality, not ordering, so a current "1.2.0" against a reported
        // "1.1.9" still prompts; an empty current version never prompts.
        if (!isEmpty(currentVersion) && !currentVersion.equals(info.version)) {
            // The context must be an Activity, as check supplies, for the dialog to show; the
            // cancel button only dismisses it.
            new AlertDialog.Builder(context)
                    .setTitle("版本更新")
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage("有新版本，是否更新？")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    CoreService.startUpgrade(context, info);
                                }
                            })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
