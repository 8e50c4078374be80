/*
 * Mutable reply with sender, time and content, each set and read through plain accessors;
 * ClassesMessageDetailView shows one row per Reply below the message.
 */
package com.galteria.education.master.model;

/**
 * 留言回复
 */
public class Reply {
	private String sender;
	private String createTime;
	private String content;

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
