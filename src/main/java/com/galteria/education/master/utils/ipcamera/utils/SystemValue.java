/*
 * Process-wide static strings for device name, password and id, each null until assigned.
 */
package com.galteria.education.master.utils.ipcamera.utils;

public class SystemValue 
{
	public static String deviceName = null;
	public static String devicePass = null;
	public static String deviceId = null;
}
