/*
 * Parcelable health reminder, or its reply, passed between screens. writeToParcel writes eight
 * strings and the Parcel constructor reads them back in the same order, so both must change
 * together; CREATOR is the hook Android calls to rebuild one.
 */
package com.galteria.education.master.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 健康提醒（家长发给教师）及其回复
 */
public class Remind implements Parcelable {
	private String hrId;
	private String content;
	private String creTime;
	private String sender;
	private String receiver;
	private String receiveId;
	private String studentId;
	private String studentName;

	/**
	 * Leaves all eight fields null.
	 */
	public Remind() {
	}

	public Remind(Parcel source) {
		// Same order as writeToParcel.
		this.hrId = source.readString();
		this.content = source.readString();
		this.creTime = source.readString();
		this.sender = source.readString();
		this.receiver = source.readString();
		this.receiveId = source.readString();
		this.studentId = source.readString();
		this.studentName = source.readString();
	}

	public String getHrId() {
		return hrId;
	}

	public String getContent() {
		return content;
	}

	public String getCreTime() {
		return creTime;
	}

	public String getSender() {
		return sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiveId() {
		return receiveId;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hrId);
		dest.writeString(content);
		dest.writeString(creTime);
		dest.writeString(sender);
		dest.writeString(receiver);
		dest.writeString(receiveId);
		dest.writeString(studentId);
		dest.writeString(studentName);
	}

	public static final Creator<Remind> CREATOR = new Creator<Remind>() {
		@Override
		public Remind[] newArray(int size) {
			return new Remind[size];
		}

		@Override
		public Remind createFromParcel(Parcel source) {
			// Each call reads the next eight strings from the parcel's current position.
			return new Remind(source);
		}
	};
}
