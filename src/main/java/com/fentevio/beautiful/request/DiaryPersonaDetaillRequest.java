/*
 * Non-paged request body carrying one diary id on top of the BaseReqBody fields.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * @ClassName: DiaryPersonaDetaillRequest
 * @描述: 美得日记人物资料请求
 */
public class DiaryPersonaDetaillRequest extends BaseReqBody {
	private String diarysId;

	public String getDiarysId() {
		return diarysId;
	}

	public void setDiarysId(String diarysId) {
		this.diarysId = diarysId;
	}

 
}
