/*
 * Plain holder for one category record: ids, name, module and model fields, parent and child
 * fields, an image, a list order and a url; with no constructor, every field starts null and is
 * filled through setters.
 */
package com.fentevio.beautiful.request;

/**
 * 项目分类
 */
public class ProjectClassResponse {

	private String catId;
	private String catNmae;
	private String module;
	private String modelId;
	/**
	 * The parent link is an id string rather than an object reference, so walking up the hierarchy
	 * means looking up another record by this id.
	 */
	private String parentid;// 父级id
	private String arrparentId;
	private String arrchildId;
	private String catImage;
	/**
	 * The order value is a string, so comparing it as text puts "10" before "9"; parse it first
	 * when numeric order is wanted.
	 */
	private String listorder;
	private String url;
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public String getCatNmae() {
		return catNmae;
	}
	public void setCatNmae(String catNmae) {
		this.catNmae = catNmae;
	}
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	 
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getArrparentId() {
		return arrparentId;
	}
	public void setArrparentId(String arrparentId) {
		this.arrparentId = arrparentId;
	}
	public String getArrchildId() {
		return arrchildId;
	}
	public void setArrchildId(String arrchildId) {
		this.arrchildId = arrchildId;
	}
	public String getCatImage() {
		return catImage;
	}
	public void setCatImage(String catImage) {
		this.catImage = catImage;
	}
	public String getListorder() {
		return listorder;
	}
	public void setListorder(String listorder) {
		this.listorder = listorder;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
