/*
 * Parcelable health notice holding HTML content, a creation time string, a string id, a release
 * flag, a read count, the receiving class id and name, a title, and the author's id and name. Data
 * moves between processes through writeToParcel and the Parcel constructor, which must list the
 * same ten fields in the same order with matching string and int calls. CREATOR builds each
 * incoming object through that constructor. The other two constructors fill fields directly in
 * code, either empty or all at once.
 */
package com.galteria.education.master.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthModel implements Parcelable{
	/**
	 * content : <p>
	 * &nbsp; </p>
	 *
	 * <p>
	 * &nbsp; <span style="font-size:20px">运营移动化</span> </p>
	 *
	 * <p>
	 * 自营产品的营运活动均在线上进行，包括产品设计、活动策划、营销推广、销售管理和运维管理，并且体现 &ldquo;专、精、准、美&rdquo;四大特色。第一，营运人员专业、平台专业、团队专业。第二，通过11.11的活动实践，精细化运营效果初显成效，超百万的销售量创历史新高，媒体披露率较高。第三，各项营运指标的契合达标，推广的完整，运营中数据分析、监控等系统保障的准确性。第四，从产品设计到采购管理，再到宣传推广，上下的保持步调一致，无论是主营的还是自营的，都特别注重客户体验。</p>
	 *
	 * <p>
	 * &nbsp; <span style="font-size:20px">动服侍 专达人</span> </p>
	 *
	 * <p>
	 * 自营产品的营运活动均在线上进行，包括产品设计、活动策划、营销推广、销售管理和运维管理，并且体现 &ldquo;专、精、准、美&rdquo;四大特色。第一，营运人员专业、平台专业、团队专业。第二，通过11.11的活动实践，精细化运营效果初显成效，超百万的销售量创历史新高，媒体披露率较高。第三，各项营运指标的契合达标，推广的完整，运营中数据分析、监控等系统保障的准确性。第四，从产品设计到采购管理，再到宣传推广，上下的保持步调一致，无论是主营的还是自营的，都特别注重客户体验。</p>
	 *
	 * <p>
	 * &nbsp; <span style="font-size:20px">感受分享 传递美好</span> </p>
	 *
	 * <p>
	 * 自营产品的营运活动均在线上进行，包括产品设计、活动策划、营销推广、销售管理和运维管理，并且体现 &ldquo;专、精、准、美&rdquo;四大特色。第一，营运人员专业、平台专业、团队专业。第二，通过11.11的活动实践，精细化运营效果初显成效，超百万的销售量创历史新高，媒体披露率较高。第三，各项营运指标的契合达标，推广的完整，运营中数据分析、监控等系统保障的准确性。第四，从产品设计到采购管理，再到宣传推广，上下的保持步调一致，无论是主营的还是自营的，都特别注重客户体验。</p>
	 *
	 * <p>
	 * &nbsp; <span style="font-size:20px">差异管理</span> </p>
	 *
	 * <p>
	 * 自营产品的营运活动均在线上进行，包括产品设计、活动策划、营销推广、销售管理和运维管理，并且体现 &ldquo;专、精、准、美&rdquo;四大特色。第一，营运人员专业、平台专业、团队专业。第二，通过11.11的活动实践，精细化运营效果初显成效，超百万的销售量创历史新高，媒体披露率较高。第三，各项营运指标的契合达标，推广的完整，运营中数据分析、监控等系统保障的准确性。第四，从产品设计到采购管理，再到宣传推广，上下的保持步调一致，无论是主营的还是自营的，都特别注重客户体验。</p>
	 * creTime : 1470823665332
	 * hkId : 106
	 * isRelease : 0
	 * readCount : 5
	 * receiveClasses : 6
	 * receiveClassesName : 4班
	 * title : 直接点id就可以搜索
	 * userId : 20
	 * userName :
	 */

	private String content;
	/**
	 * Held as a String although the sample is a millisecond number, so callers convert it when
	 * they need a time.
	 */
	private String creTime;
	/**
	 * The id is a String here while userId is an int, so each travels through a different Parcel
	 * call.
	 */
	private String hkId;
	/**
	 * An int flag; the sample shows 0.
	 */
	private int isRelease;
	private int readCount;
	/**
	 * The numeric class id; receiveClassesName carries its display name separately, and nothing
	 * here keeps the two in step.
	 */
	private int receiveClasses;
	private String receiveClassesName;
	private String title;
	private int userId;
	private String userName;

	/**
	 * Leaves strings null and ints 0 so setters or a parser can fill them.
	 */
	public HealthModel(){}

	/**
	 * Reads values in writeToParcel's order: content, creTime and hkId as strings, three ints, two
	 * strings, userId as an int, then userName. Changing one side without the other shifts every
	 * later value.
	 */
	public HealthModel(Parcel source){
		this.content=source.readString();
		this.creTime=source.readString();
		this.hkId=source.readString();
		this.isRelease=source.readInt();
		this.readCount=source.readInt();
		this.receiveClasses=source.readInt();
		this.receiveClassesName=source.readString();
		this.title=source.readString();
		this.userId=source.readInt();
		this.userName=source.readString();
	}

	/**
	 * Assigns all ten fields as given, with no validation or defaults.
	 */
	public HealthModel(String content, String creTime, String hkId, int isRelease, int readCount, int receiveClasses, String receiveClassesName, String title, int userId, String userName) {
		this.content = content;
		this.creTime = creTime;
		this.hkId = hkId;
		this.isRelease = isRelease;
		this.readCount = readCount;
		this.receiveClasses = receiveClasses;
		this.receiveClassesName = receiveClassesName;
		this.title = title;
		this.userId = userId;
		this.userName = userName;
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

	public String getHkId() {
		return hkId;
	}

	public void setHkId(String hkId) {
		this.hkId = hkId;
	}

	public int getIsRelease() {
		return isRelease;
	}

	public void setIsRelease(int isRelease) {
		this.isRelease = isRelease;
	}

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public int getReceiveClasses() {
		return receiveClasses;
	}

	public void setReceiveClasses(int receiveClasses) {
		this.receiveClasses = receiveClasses;
	}

	public String getReceiveClassesName() {
		return receiveClassesName;
	}

	public void setReceiveClassesName(String receiveClassesName) {
		this.receiveClassesName = receiveClassesName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(creTime);
		dest.writeString(hkId);
		dest.writeInt(isRelease);
		dest.writeInt(readCount);
		dest.writeInt(receiveClasses);
		dest.writeString(receiveClassesName);
		dest.writeString(title);
		dest.writeInt(userId);
		dest.writeString(userName);
	}

	/**
	 * The Parcelable creator; createFromParcel calls the Parcel constructor and newArray allocates
	 * an empty array of the requested size.
	 */
	public static final Creator<HealthModel> CREATOR = new Creator<HealthModel>() {
		@Override
		public HealthModel[] newArray(int size) {
			return new HealthModel[size];
		}

		@Override
		public HealthModel createFromParcel(Parcel source) {
			return new HealthModel(source);
		}
	};
}
