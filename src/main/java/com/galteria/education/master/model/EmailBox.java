/*
 * Parcelable mailbox message holding its content, time strings, ids, read and reply state, sender,
 * receiver and title. The Parcel constructor and writeToParcel must keep the same field order and
 * the same read and write types. CREATOR rebuilds the object through that constructor, so the two
 * must change together. The no-argument and all-field constructors are for building it in code or
 * by a parser.
 */
package com.galteria.education.master.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailBox implements Parcelable {
	/**
	 * content : 设备监控
	 * creTime : 1414646237000
	 * emailId : 64
	 * endTime : 1429855739000
	 * isReaded : 1
	 * isReply : true
	 * parentId : 0
	 * presidentId : 2
	 * receiver :
	 * sendId : 3
	 * sender :
	 * title :
     */

	private String content;
	/**
	 * Kept as a String even though the sample value is a millisecond count.
	 */
	private String creTime;
	private int emailId;
	private String endTime;
	/**
	 * An int flag, while isReply below is a String, so the two are read and written with different
	 * Parcel calls.
	 */
	private int isReaded;
	private String isReply;
	private int parentId;
	private int presidentId;
	private String receiver;
	private int sendId;
	private String sender;
	private String title;

	/**
	 * Reads twelve values in the order writeToParcel writes them: strings with readString and ints
	 * with readInt. A mismatch in order or type corrupts every field after it.
	 */
	public EmailBox(Parcel source){
		this.content=source.readString();
		this.creTime=source.readString();
		this.emailId=source.readInt();
		this.endTime=source.readString();
		this.isReaded=source.readInt();
		this.isReply=source.readString();
		this.parentId=source.readInt();
		this.presidentId=source.readInt();
		this.receiver=source.readString();
		this.sendId=source.readInt();
		this.sender=source.readString();
		this.title=source.readString();
	}

	/**
	 * Leaves every field null or 0 for setters to fill.
	 */
	public EmailBox() {
	}

	/**
	 * Sets all twelve fields in declaration order, with no checks.
	 */
	public EmailBox(String content, String creTime, int emailId, String endTime, int isReaded, String isReply, int parentId, int presidentId, String receiver, int sendId, String sender, String title) {
		this.content = content;
		this.creTime = creTime;
		this.emailId = emailId;
		this.endTime = endTime;
		this.isReaded = isReaded;
		this.isReply = isReply;
		this.parentId = parentId;
		this.presidentId = presidentId;
		this.receiver = receiver;
		this.sendId = sendId;
		this.sender = sender;
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreTime() {
		return creTime;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public int getEmailId() {
		return emailId;
	}

	public void setEmailId(int emailId) {
		this.emailId = emailId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getIsReaded() {
		return isReaded;
	}

	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public String getIsReply() {
		return isReply;
	}

	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getPresidentId() {
		return presidentId;
	}

	public void setPresidentId(int presidentId) {
		this.presidentId = presidentId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public int getSendId() {
		return sendId;
	}

	public void setSendId(int sendId) {
		this.sendId = sendId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is what the Parcel constructor reads back. A new field must be added at
		// the same place in both.
		dest.writeString(content);
		dest.writeString(creTime);
		dest.writeInt(emailId);
		dest.writeString(endTime);
		dest.writeInt(isReaded);
		dest.writeString(isReply);
		dest.writeInt(parentId);
		dest.writeInt(presidentId);
		dest.writeString(receiver);
		dest.writeInt(sendId);
		dest.writeString(sender);
		dest.writeString(title);
	}

	/**
	 * The Parcelable creator; each incoming parcel goes through the Parcel constructor.
	 */
	public static final Creator<EmailBox> CREATOR=new Creator<EmailBox>() {
		@Override
		public EmailBox[] newArray(int size) {
			return new EmailBox[size];
		}

		@Override
		public EmailBox createFromParcel(Parcel source) {
			return new EmailBox(source);
		}
	};
}
