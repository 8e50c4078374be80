/*
 * Describes one photo in an album: album id and name, photo id, URL and description, praise and
 * view counts, upload time, and whether it has been praised. An instance is either built empty and
 * filled by setters, or filled at once by the nine-argument constructor, whose parameters follow
 * the field order.
 */
package com.galteria.education.master.model;

public class SchoolDetail {
	/**
	 * albumId is an int while photoId is a String, so the two ids are compared differently.
	 */
	private int albumId;
	private String albumName;
	private String photoDesc;
	private String photoId;
	private String photoUrl;
	/**
	 * The counts are plain ints, and the setters accept any value, negatives included.
	 */
	private int praiseCount;
	private int seeCount;
	/**
	 * The upload time is kept as text; this class does no parsing or ordering of it.
	 */
	private String uploadTime;
	/**
	 * Following the boolean bean convention, the getter for this field is isPraiseFlag.
	 */
	private boolean praiseFlag;
	
	public SchoolDetail(){
		
	}
	public SchoolDetail(int albumId,String albumName,String photoDesc,String photoId,String photoUrl,
			int praiseCount,int seeCount,String uploadTime,boolean praiseFlag){
		this.albumId=albumId;
		this.albumName=albumName;
		this.photoDesc=photoDesc;
		this.photoId=photoId;
		this.photoUrl=photoUrl;
		this.praiseCount=praiseCount;
		this.seeCount=seeCount;
		this.uploadTime=uploadTime;
		this.praiseFlag=praiseFlag;
	}
	
	public int getAlbumId() {
		return albumId;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public String getPhotoDesc() {
		return photoDesc;
	}
	public void setPhotoDesc(String photoDesc) {
		this.photoDesc = photoDesc;
	}
	public String getPhotoId() {
		return photoId;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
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
	public String getUploadTime() {
		return uploadTime;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public boolean isPraiseFlag() {
		return praiseFlag;
	}
	public void setPraiseFlag(boolean praiseFlag) {
		this.praiseFlag = praiseFlag;
	}
	
}
