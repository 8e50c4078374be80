/*
 * Runs an Android service whose one handled start command downloads an app upgrade. Callers use
 * startUpgrade, which puts an UpgradeInfo into an intent with the upgrade action. onStartCommand
 * reads it back, builds a notification task with a fresh notice id and hands the URL to a new
 * VersionUpgrade. Binding returns a binder that exposes the service instance itself.
 */
package com.galteria.education.master.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.galteria.education.master.bean.NotifactionTask;
import com.galteria.education.master.bean.UpgradeInfo;
import com.galteria.education.master.utils.NotifactionUtil;

public class CoreService extends Service {
    public static final String ACTION_VERSION_UPGRADE = "com.congda.jc.parent.version.upgrade";

    /**
     * The info travels as an extra under the key "upgrade", which onStartCommand reads back with
     * getSerializableExtra under the same key.
     */
    public static void startUpgrade(Context context,UpgradeInfo info){
        Intent intent = new Intent(context,CoreService.class);
        intent.setAction(ACTION_VERSION_UPGRADE);
        intent.putExtra("upgrade",info);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Null and whitespace-only strings count as empty, so "  " trims to length 0 and returns true.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return new CoreServiceBinder();
    }

    public class CoreServiceBinder extends Binder {

        public CoreService getService() {
            return CoreService.this;
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!isEmpty(action)) {
                if(action.equals(ACTION_VERSION_UPGRADE)){
                    // The "upgrade" extra must be present, since info.url is read two lines below
                    // without a check.
                    UpgradeInfo info = (UpgradeInfo)intent.getSerializableExtra("upgrade");
                    NotifactionTask task = new NotifactionTask();
                    task.id = NotifactionUtil.getNoticeId();
                    task.title = "版本更新";
                    // Each command builds its own VersionUpgrade, so the in-progress flag in that
                    // class applies only to this one instance.
                    new VersionUpgrade(this,task,info.url).download();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
