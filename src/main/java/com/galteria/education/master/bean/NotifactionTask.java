/*
 * Serializable notification job with an id, title, message, sound and light switches, and an
 * IntentType that names the kind of target.
 */
package com.galteria.education.master.bean;

import android.app.Notification;
import android.app.PendingIntent;

import java.io.Serializable;

public class NotifactionTask implements Serializable {
    public int id;
    /**
     * Marked transient, so this field and notification are skipped by Java serialization and come
     * back null after deserialization.
     */
    public transient PendingIntent pendingIntent;
    public IntentType intentType;
    public String title;
    public String message;
    public boolean sound;
    public boolean light;
    public transient Notification notification;

    public enum IntentType{
        SERVICE,ACTIVIRY,BROADCASE;
    }

}
