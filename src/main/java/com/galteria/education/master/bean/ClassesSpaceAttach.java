/*
 * One attachment of a class-space post, with its own caId, a type, a url, a timeLength, an index,
 * and the csId that ClassesSpcItem also carries.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class ClassesSpaceAttach implements Serializable {
	public int caId;
	public String type;
	public String url;
	public int csId;
	public String timeLength;
	public int index;
}
