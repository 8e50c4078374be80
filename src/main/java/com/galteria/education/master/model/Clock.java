/*
 * Carries one clock-in record inside an Intent or Bundle as a Parcelable. writeToParcel writes the
 * four strings in a fixed order and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so a new field has to go into both at the same place.
 */
package com.galteria.education.master.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 入校/离校、上车/下车打卡记录
 * marking : 1 入校, 2 离校, 3 上车, 4 下车
 */
public class Clock implements Parcelable {
	private String studentName;
	private String time;
	private String marking;
	/** 照片路径 */
	private String temperature;

	public Clock(Parcel source) {
		// Same order as writeToParcel.
		this.studentName = source.readString();
		this.time = source.readString();
		this.marking = source.readString();
		this.temperature = source.readString();
	}

	public String getStudentName() {
		return studentName;
	}

	public String getTime() {
		return time;
	}

	public String getMarking() {
		return marking;
	}

	public String getTemperature() {
		return temperature;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(studentName);
		dest.writeString(time);
		dest.writeString(marking);
		dest.writeString(temperature);
	}

	/**
	 * Android looks up this static field, which must be named CREATOR, to rebuild Clock objects
	 * and arrays from a Parcel.
	 */
	public static final Creator<Clock> CREATOR = new Creator<Clock>() {
		@Override
		public Clock[] newArray(int size) {
			return new Clock[size];
		}

		@Override
		public Clock createFromParcel(Parcel source) {
			return new Clock(source);
		}
	};
}
