/*
 * Parcelable attachment record holding its media type, pending operation, whether it is a new
 * local file, its id, its URL or path, and praise and view counts. setoType is the one place that
 * changes a value on the way in: it turns an ADD on an existing file into MODIFY. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR uses that
 * constructor when the object is rebuilt on the other side.
 */
package com.galteria.education.master.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Accessory implements Parcelable {

	/**
	 * 附件类型：图片】[音乐]视频
	 */
	public static enum Type {
		/**
		 * toString returns the numeric code instead of the name, so PICTURE prints as "1".
		 */
		PICTURE(1), MUSIC(2), VIDEO(3);

		private int nCode;

		private Type(int _nCode) {
			this.nCode = _nCode;
		}

		@Override
		public String toString() {
			return String.valueOf(this.nCode);
		}
	}

	/**
	 * 附件既有操作类型：不变｛默认｝，新增，修改，删除
	 */
	public static enum OperationType {
		/**
		 * As with Type, toString gives the code, so DELETE prints as "4".
		 */
		INVARIANT(1), ADD(2), MODIFY(3), DELETE(4);

		private int nCode;

		private OperationType(int _nCode) {
			this.nCode = _nCode;
		}

		@Override
		public String toString() {
			return String.valueOf(this.nCode);
		}
	}

	/** 附件类型 */
	private Type type;
	/** 附件操作类型 */
	private OperationType oType = OperationType.INVARIANT;
	/** 是否是新文件 */
	private boolean newFile = true;
	/** 附件ID，新增加的附件没有 */
	private String id;
	/** 网络地址/文件路径 */
	private String url;
	/** 赞次数 */
	private int praiseCount;
	/** 浏览次数 */
	private int seeCount;
	/** 是否赞过 **/
	private boolean praiseFlag = false;

	/**
	 * Keeps the field defaults: operation INVARIANT, newFile true, praiseFlag false, and a null
	 * type.
	 */
	public Accessory() {
	}

	public Accessory(Type type, OperationType oType, boolean newFile,
			String id, String url, int praiseCount, int seeCount,
			boolean praiseFlag) {
		this.type = type;
		this.oType = oType;
		this.newFile = newFile;
		this.id = id;
		this.url = url;
		this.praiseCount = praiseCount;
		this.seeCount = seeCount;
		this.praiseFlag = praiseFlag;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public OperationType getoType() {
		return oType;
	}

	/**
	 * ADD is only kept for a new file. If newFile is false, ADD is stored as MODIFY. Any other
	 * value is stored as given, so the result depends on newFile being set before this call.
	 */
	public void setoType(OperationType oType) {
		if (oType == OperationType.ADD && !this.newFile)
			this.oType = OperationType.MODIFY;
		else
			this.oType = oType;
	}

	public boolean isNewFile() {
		return newFile;
	}

	public void setNewFile(boolean newFile) {
		this.newFile = newFile;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getSeeCount() {
		return seeCount;
	}

	public void setSeeCount(int seeCount) {
		this.seeCount = seeCount;
	}

	public boolean isPraiseFlag() {
		return praiseFlag;
	}

	public void setPraiseFlag(boolean praiseFlag) {
		this.praiseFlag = praiseFlag;
	}

	/**
	 * Reads values in the same order as writeToParcel writes them. Reordering either side shifts
	 * every later field.
	 */
	public Accessory(Parcel source) {
		this.type = (Type) source.readValue(Type.class.getClassLoader());

		this.oType = (OperationType) source
				.readValue(OperationType.class.getClassLoader());

		// Only 1 reads back as true; writeToParcel writes only 0 or 1.
		this.newFile = source.readInt() == 1 ? true : false;

		this.id = source.readString();

		this.url = source.readString();

		this.praiseCount = source.readInt();
		this.seeCount = source.readInt();
		this.praiseFlag = source.readInt() == 1 ? true : false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Enums go through writeValue and come back through readValue with their own class loader.
		// The booleans are written as ints.
		dest.writeValue(this.type);
		dest.writeValue(this.oType);
		dest.writeInt(this.newFile ? 1 : 0);
		dest.writeString(this.id);
		dest.writeString(this.url);
		dest.writeInt(this.praiseCount);
		dest.writeInt(this.seeCount);
		dest.writeInt(this.praiseFlag == false ? 0 : 1);
	}

	/**
	 * The Parcelable creator; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Accessory> CREATOR = new Parcelable.Creator<Accessory>() {

		@Override
		public Accessory[] newArray(int size) {
			return new Accessory[size];
		}

		@Override
		public Accessory createFromParcel(Parcel source) {
			return new Accessory(source);
		}
	};

}
