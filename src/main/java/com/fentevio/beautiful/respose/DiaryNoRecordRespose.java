package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * Holds one page of diary entries plus the author's profile, with the same fields as
 * DiaryRecordRespose.
 */
public class DiaryNoRecordRespose {

	/**
	 * A String that is null until set; parse it before treating it as a count.
	 */
	private String totalCount;
	/**
	 * Package-private, unlike the other fields, so code in this package can reach it without the
	 * getter.
	 */
	List<DiaryRespose> pageList;
	private String userID;
	private String userName;
	private String memberHead;
	private String areaName;
	/**
	 * Held as text, so compare it with string values, not ints.
	 */
	private String isAttention;
	
	
	
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public List<DiaryRespose> getPageList() {
		return pageList;
	}
	public void setPageList(List<DiaryRespose> pageList) {
		this.pageList = pageList;
	}
	
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMemberHead() {
		return memberHead;
	}
	public void setMemberHead(String memberHead) {
		this.memberHead = memberHead;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getIsAttention() {
		return isAttention;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
	
//	{
//		"totalCount": 1310,
//	    "userID": "用户ID",
//	    "userName": "昵称",
//	    "memberHead": "头像",
//	    "areaName": "区域名",
//	    "isAttention": "是否关注(0:未关注;1:已关注)",
//	    "pageList":
//	        {
//	            "userId": "用户环信ID",
//	            "userIdName": "ID",
//	            "id": "id",
//	            "hxId": "环信ID",
//	            "remark": "评论",
//	            "imageNum": "图片数量",
//	            "image": "整个楼中存在的图片",
//	            "timeStr": "多久之前发表",
//	            "commentCount": "评论条数",
//	            "praiseCount": "点赞人数",
//	            "ifPraise": "是否已经点赞(1:已赞;0:未赞)",
//	            "hcPraiseCount": "美缔点赞数"
//	        }
//		
//	}
	
}
