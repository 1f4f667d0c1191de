/*
 * Read-only view of one diary: author name and head image, creation time, text, label, doctor,
 * hospital, price, two ratings, and praise and reply counts. Every value is a string, so ratings
 * and counts need parsing before arithmetic, and the caller must handle a malformed or null value.
 * Only the operation and before grades appear here, while WriteDiaryRequest sends four.
 */
package com.fentevio.beautiful.respose;

/**
 * 日记详情：评分、医院、医生、价格，评分与赞数为数字串
 */
public class DiaryPersonaDetaillResponse {
	private String userName;
	private String memberHead;
	private String createTime;
	private String content;
	private String label;
	private String doctorName;
	private String hospitalName;
	private String meitaoprice;
	private String operationGrade;
	private String beforeGrade;
	private String praiseCount;
	private String replyCount;

	public String getUserName() {
		return userName;
	}

	public String getMemberHead() {
		return memberHead;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}

	public String getLabel() {
		return label;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getMeitaoprice() {
		return meitaoprice;
	}

	public String getOperationGrade() {
		return operationGrade;
	}

	public String getBeforeGrade() {
		return beforeGrade;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public String getReplyCount() {
		return replyCount;
	}
}
