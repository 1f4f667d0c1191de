/*
 * A named filter option plus its selected flag, both settable, so the selected flag can be flipped
 * on the same object.
 */
package com.fentevio.beautiful.respose;

/**
 * 筛选弹窗的一个选项：名称与是否选中
 */
public class PopProjectSomeRepsonse {
	private String name;
	private boolean isClick;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIsClick() {
		return isClick;
	}

	public void setIsClick(boolean isClick) {
		this.isClick = isClick;
	}
}
