/*
 * A doctor record. adept holds several specialties in one string, so a caller wanting a list must
 * split it on the Chinese enumeration comma, e.g. "A、B" yields two items; honor1 and honor2 are
 * two separate honor strings, not a list.
 */
package com.fentevio.beautiful.respose;

/**
 * 医生：id、姓名、擅长（以、分隔）、荣誉、头像、职位及介绍
 */
public class DoctorInfoResponse {
	private String doctorId;
	private String title;
	private String adept;
	private String honor1;
	private String honor2;
	private String indexjpg;
	private String position;
	private String introduction;

	public String getDoctorId() {
		return doctorId;
	}

	public String getTitle() {
		return title;
	}

	public String getAdept() {
		return adept;
	}

	public String getHonor1() {
		return honor1;
	}

	public String getHonor2() {
		return honor2;
	}

	public String getIndexjpg() {
		return indexjpg;
	}

	public String getPosition() {
		return position;
	}

	public String getIntroduction() {
		return introduction;
	}
}
