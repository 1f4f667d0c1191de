/*
 * Holds a context and its own HTTP client for data sync. It also defines two plain holders, one
 * for driving licence records and one for car records, each made only of String fields with
 * getters and setters. Dates, flags and ages are kept as text, so nothing here parses or checks
 * them.
 */
package com.fentevio.beautiful.common;

import android.content.Context;

import com.fentevio.beautiful.http.MyHttpClient;

/***
 * 数据同步
 */
public class SynchUtil {
	
	Context context;
	MyHttpClient httpClient;
	
	/**
	 * The context is kept as given, and each instance creates its own HTTP client.
	 */
	public SynchUtil(Context context) {
		this.context=context;
		httpClient=new MyHttpClient();
	}
	
	public void synchData(){
	}
	
	
	
	/**删除本地数据**/
	void clearLocalData(){
		
	}
	
	
	/**
	 * Non-static inner class, so each instance needs an enclosing SynchUtil. It is
	 * package-private, so only code in this package can use it.
	 */
	class SynchDriving{
		String drivingNum; //驾驶证号码
		String firstLicDate; //初次领证日期
		String fileNum;  //档案编号
		String name;   //姓名
		String nextLicDate; //下次换证日期
		String isMine; //是否是本人驾驶证
		String remark; //备注
		String drivingAge; //驾龄
		
		public String getDrivingAge() {
			return drivingAge;
		}
		public void setDrivingAge(String drivingAge) {
			this.drivingAge = drivingAge;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getIsMine() {
			return isMine;
		}
		public void setIsMine(String isMine) {
			this.isMine = isMine;
		}
		public String getNextLicDate() {
			return nextLicDate;
		}
		public void setNextLicDate(String nextLicDate) {
			this.nextLicDate = nextLicDate;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getFirstLicDate() {
			return firstLicDate;
		}
		public void setFirstLicDate(String firstLicDate) {
			this.firstLicDate = firstLicDate;
		}
		public String getDrivingNum() {
			return drivingNum;
		}
		public void setDrivingNum(String drivingNum) {
			this.drivingNum = drivingNum;
		}
		public String getFileNum() {
			return fileNum;
		}
		public void setFileNum(String fileNum) {
			this.fileNum = fileNum;
		}
	}
	
	
	/**
	 * Public but still an inner class, so outside code creates one through an existing instance,
	 * e.g. synchUtil.new SynchCar().
	 */
	public class SynchCar{
		String licenseNum;  //牌照号码
		String vehicleType;  //车辆型号
		String vehicleNum;  //车辆代号
		String brand;   //品牌
		String nodes;
		String examined; //是否年审
		String insurance; //是否保险
		
		public String getLicenseNum() {
			return licenseNum;
		}
		public void setLicenseNum(String licenseNum) {
			this.licenseNum = licenseNum;
		}
		public String getVehicleType() {
			return vehicleType;
		}
		public void setVehicleType(String vehicleType) {
			this.vehicleType = vehicleType;
		}
		public String getVehicleNum() {
			return vehicleNum;
		}
		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}
		public String getBrand() {
			return brand;
		}
		public void setBrand(String brand) {
			this.brand = brand;
		}
		public String getNodes() {
			return nodes;
		}
		public void setNodes(String nodes) {
			this.nodes = nodes;
		}
		public String getExamined() {
			return examined;
		}
		public void setExamined(String examined) {
			this.examined = examined;
		}
		public String getInsurance() {
			return insurance;
		}
		public void setInsurance(String insurance) {
			this.insurance = insurance;
		}
	}

}
