/*
 * Parcelable record of a life snapshot or footprint entry, written and read as five strings in one
 * fixed order by writeToParcel and the Parcel constructor. CREATOR lets Android rebuild it from an
 * Intent or Bundle, and the empty constructor leaves all five fields null.
 */
package com.galteria.education.master.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 生活剪影 / 足迹
 */
public class Life implements Parcelable {
	private String studentName;
	private String createTime;
	private String content;
	private String studentId;
	/** 足迹的日期，查询当天足迹时作为条件 */
	private String time;

	public Life() {
	}

	public Life(Parcel source) {
		// Same order as writeToParcel.
		this.studentName = source.readString();
		this.createTime = source.readString();
		this.content = source.readString();
		this.studentId = source.readString();
		// Read last because writeToParcel writes it last; a new field must go into both methods at
		// the same position.
		this.time = source.readString();
	}

	public String getStudentName() {
		return studentName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getTime() {
		return time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(studentName);
		dest.writeString(createTime);
		dest.writeString(content);
		dest.writeString(studentId);
		dest.writeString(time);
	}

	public static final Creator<Life> CREATOR = new Creator<Life>() {
		@Override
		public Life[] newArray(int size) {
			return new Life[size];
		}

		@Override
		public Life createFromParcel(Parcel source) {
			return new Life(source);
		}
	};
}
