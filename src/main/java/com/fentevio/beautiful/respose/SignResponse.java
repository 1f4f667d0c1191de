/*
 * Holds a sign-in result with six String values behind plain accessors, which are declared in the
 * reverse of the field order.
 */
package com.fentevio.beautiful.respose;

public class SignResponse {
	/**
	 * A String flag rather than a boolean, so callers test it by text.
	 */
	private String isSignin;
	/**
	 * Counts such as integral and the day totals are Strings; parse them before doing arithmetic.
	 */
	private String integral;
	private String integralDays;
	private String signDays;
	private String signTime;
	private String sumDays;

	public String getSumDays() {
		return sumDays;
	}

	public void setSumDays(String sumDays) {
		this.sumDays = sumDays;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public String getSignDays() {
		return signDays;
	}

	public void setSignDays(String signDays) {
		this.signDays = signDays;
	}

	public String getIntegralDays() {
		return integralDays;
	}

	public void setIntegralDays(String integralDays) {
		this.integralDays = integralDays;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getIsSignin() {
		return isSignin;
	}

	public void setIsSignin(String isSignin) {
		this.isSignin = isSignin;
	}

}
