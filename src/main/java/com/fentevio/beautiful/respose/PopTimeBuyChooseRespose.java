/*
 * A named filter group that holds its options as a list of PopProjectSomeRepsonse; the list is
 * stored and returned as given, with no copy.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 筛选弹窗的一组：组名与选项
 */
public class PopTimeBuyChooseRespose {
	private String name;
	private List<PopProjectSomeRepsonse> content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PopProjectSomeRepsonse> getContent() {
		return content;
	}

	public void setContent(List<PopProjectSomeRepsonse> content) {
		this.content = content;
	}
}
