/*
 * Read-only notice record, Serializable so it and its TeacherNews subclass can be put into an
 * Intent or Bundle.
 */
package com.galteria.education.master.model;

import java.io.Serializable;

/**
 * 通知
 */
public class News implements Serializable {
	private String noticeId;
	private String newsTitle;
	private String content;
	private String creatorName;

	public String getNoticeId() {
		return noticeId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getContent() {
		return content;
	}

	public String getCreatorName() {
		return creatorName;
	}
}
