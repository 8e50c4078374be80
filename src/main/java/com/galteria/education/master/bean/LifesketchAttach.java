/*
 * Serializable attachment record with its own attachmentId, URL, type and timeLength string, plus
 * a lifeSketchId.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class LifesketchAttach implements Serializable{
	public int lifeSketchId;
	public String attachmentUrl;
	public String attachmentType;
	public String timeLength;
	public int attachmentId;
}
