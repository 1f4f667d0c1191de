/*
 * A points-explanation row of three strings, so the score is shown as given and the operation is
 * compared as text, such as against "0".
 */
package com.fentevio.beautiful.respose;

/**
 * 积分说明的一条：标题、分值与操作（"0"为箭头）
 */
public class SecoreExplainRespose {
	private String title;
	private String secore;
	private String oprate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSecore() {
		return secore;
	}

	public void setSecore(String secore) {
		this.secore = secore;
	}

	public String getOprate() {
		return oprate;
	}

	public void setOprate(String oprate) {
		this.oprate = oprate;
	}
}
