/*
 * Holds two public int fields, length and startcode, both zero until assigned.
 */
package com.galteria.education.master.utils.ipcamera.utils;

public class CustomBufferHead
{
	public int length;
	public int startcode;
}
