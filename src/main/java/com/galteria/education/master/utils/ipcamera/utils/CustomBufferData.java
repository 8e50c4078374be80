/*
 * Pairs a CustomBufferHead with a byte array payload in public, unset fields.
 */
package com.galteria.education.master.utils.ipcamera.utils;

public class CustomBufferData 
{
	public CustomBufferHead head;
	public byte[] data;
}
