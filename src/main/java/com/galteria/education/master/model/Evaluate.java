/*
 * Parcelable record for a weekly evaluation, also used for daily homework, that moves between
 * screens inside an Intent or Bundle. writeToParcel and the Parcel constructor handle seven fields
 * in one order, with sendId as the only int; the two must stay in step, or later fields are read
 * from the wrong position.
 */
package com.galteria.education.master.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 周评价（也用作每日作业）。Only the sender (sendId) may edit or delete it.
 */
public class Evaluate implements Parcelable {
	private String newsId;
	private int sendId;
	private String studentName;
	private String classesName;
	private String createTime;
	private String content;
	private String title;

	/**
	 * Leaves every String field null and sendId 0.
	 */
	public Evaluate() {
	}

	public Evaluate(Parcel source) {
		// Same order as writeToParcel.
		this.newsId = source.readString();
		// readInt, not readString, to match writeInt in writeToParcel; swapping it would shift
		// every field read after it.
		this.sendId = source.readInt();
		this.studentName = source.readString();
		this.classesName = source.readString();
		this.createTime = source.readString();
		this.content = source.readString();
		this.title = source.readString();
	}

	public String getNewsId() {
		return newsId;
	}

	public int getSendId() {
		return sendId;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getClassesName() {
		return classesName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(newsId);
		dest.writeInt(sendId);
		dest.writeString(studentName);
		dest.writeString(classesName);
		dest.writeString(createTime);
		dest.writeString(content);
		dest.writeString(title);
	}

	public static final Creator<Evaluate> CREATOR = new Creator<Evaluate>() {
		@Override
		public Evaluate[] newArray(int size) {
			return new Evaluate[size];
		}

		@Override
		public Evaluate createFromParcel(Parcel source) {
			return new Evaluate(source);
		}
	};
}
