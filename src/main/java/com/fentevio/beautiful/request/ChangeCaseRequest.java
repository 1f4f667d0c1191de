/*
 * Paged request body that adds hospital and area filters to the page fields inherited from
 * PageReqBody.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

public class ChangeCaseRequest extends PageReqBody {
	private String hospital;// hospital 标签名称
    private String areaId; // 地区id
	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	/**
	 * Page index and size are strings passed unchanged to the superclass; the filters are set
	 * afterwards through setters.
	 */
	public ChangeCaseRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}
 
}
