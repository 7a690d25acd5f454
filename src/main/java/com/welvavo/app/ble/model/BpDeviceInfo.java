/*
 * LitePal entity for a known blood-pressure device with type, name and address strings, plus
 * static helpers that list all devices or delete one by row id.
 */
package com.welvavo.app.ble.model;

import java.util.List;

import org.litepal.crud.DataSupport;

public class BpDeviceInfo extends DataSupport{
	private int id;
	private String mDeviceType=""; //设备类型
	private String mDeviceName="";//设备名称
	private String mDeviceAddress="";
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getmDeviceType() {
		return mDeviceType;
	}
	public void setmDeviceType(String mDeviceType) {
		this.mDeviceType = mDeviceType;
	}
	public String getmDeviceName() {
		return mDeviceName;
	}
	public void setmDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}
	public static List<BpDeviceInfo> getAllDeviceInfo() {
		return DataSupport.findAll(BpDeviceInfo.class);
	}
	/**
	 * Deletes through the where clause "id = ?" and discards the count, so the caller cannot tell
	 * whether a row matched.
	 */
	public static void deleteById(String id){
		DataSupport.deleteAll(BpDeviceInfo.class, "id = ?", id);
	}
	/**
	 * Deletes by primary key and returns how many rows were removed.
	 */
	public static int deleteById(int id){
	    return DataSupport.delete(BpDeviceInfo.class, id);
	}
	public String getmDeviceAddress() {
		return mDeviceAddress;
	}
	public void setmDeviceAddress(String mDeviceAddress) {
		this.mDeviceAddress = mDeviceAddress;
	}

}
