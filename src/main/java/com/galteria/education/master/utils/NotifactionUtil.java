/*
 * Builds a PendingIntent of the kind a NotifactionTask asks for and hands the task on to
 * notifaction, while getNoticeId supplies rising ids for such tasks.
 */
package com.galteria.education.master.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galteria.education.master.bean.NotifactionTask;

public class NotifactionUtil {

    private static int noticeId = 1000001;

    public static int getNoticeId(){
        // Post-increment returns the current value first, so the first call yields 1000001 and the
        // next 1000002.
        return noticeId++;
    }

    public synchronized static void noticefaction(Context context, NotifactionTask task, Intent intent) {
        // A null intentType, like ACTIVIRY or any unlisted value, yields an activity
        // PendingIntent; only SERVICE and BROADCASE pick another kind.
        if(task.intentType!=null){
            switch (task.intentType){
                case SERVICE:
                    // With flags 0, an existing PendingIntent with the same task.id and an equal
                    // Intent is returned unchanged and keeps its old extras.
                    task.pendingIntent = PendingIntent.getService(context, task.id, intent,0);
                    break;
                case ACTIVIRY:
                    task.pendingIntent = PendingIntent.getActivity(context, task.id, intent,0);
                    break;
                case BROADCASE:
                    task.pendingIntent = PendingIntent.getBroadcast(context, task.id, intent,0);
                    break;
                    default:
                        task.pendingIntent = PendingIntent.getActivity(context, task.id, intent,0);
                    break;
            }
        }else{
            task.pendingIntent = PendingIntent.getActivity(context, task.id, intent,0);
        }
        notifaction(context,task);
    }

    private static void notifaction(Context context, NotifactionTask task) {

    }


}
