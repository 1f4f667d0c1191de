/*
 * Diary body with content, date, hospital, doctor, price and four ratings, all strings stored as
 * given without validation, so the caller formats dates and numbers.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 写日记请求：内容、日期与详情（医院、医生、花费、四项评分），图片另作文件上传
 */
public class WriteDiaryRequest extends BaseReqBody {
	private String content;
	private String diarysTime;
	private String hospitalName;
	private String doctorName;
	private String meitaoprice;
	private String operationGrade;// 手术效果
	private String beforeGrade;// 服务态度
	private String environmentGrade;// 医院环境
	private String doctorGrade;// 医生技术

	public void setContent(String content) {
		this.content = content;
	}

	public void setDiarysTime(String diarysTime) {
		this.diarysTime = diarysTime;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setMeitaoprice(String meitaoprice) {
		this.meitaoprice = meitaoprice;
	}

	/**
	 * Sets the four ratings at once in field order, operation, service, environment, doctor;
	 * swapping two arguments silently mixes the scores.
	 */
	public void setGrades(String operationGrade, String beforeGrade, String environmentGrade, String doctorGrade) {
		this.operationGrade = operationGrade;
		this.beforeGrade = beforeGrade;
		this.environmentGrade = environmentGrade;
		this.doctorGrade = doctorGrade;
	}
}
