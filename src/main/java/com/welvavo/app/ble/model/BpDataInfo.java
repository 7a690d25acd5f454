/*
 * LitePal entity for one blood-pressure reading. It holds int pressure, pulse and flag values, the
 * measuring user, a long measure time, and the type, address and name of the device it came from.
 * A static query returns all stored readings.
 */
package com.welvavo.app.ble.model;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * LitePal assigns id when a reading is first saved. The int and long fields stay 0 until a setter
 * runs.
 */
public class BpDataInfo extends DataSupport{
	private int id;
	private int mSystolic; //收缩压
	private int mDiastolic; //舒张压
	private int mPulse;//脉搏
	private int mArrhythmiaFlg;//心律不齐
	private int mBmFlg;
	private int mCwsFlg;
	private int mMeasureUser;	//测量用户
	private long mMeasureTime;	//测量时间
	/**
	 * The three String fields start as "" rather than null, so their getters return "" until a
	 * setter passes another value.
	 */
	private String mDeviceType=""; //设备类型
	private String mAddress = "";//设备地址
	private String deviceName = "";//设备名称

	public String getmAddress() {
		return mAddress;
	}
	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getmSystolic() {
		return mSystolic;
	}
	public void setmSystolic(int mSystolic) {
		this.mSystolic = mSystolic;
	}
	public int getmDiastolic() {
		return mDiastolic;
	}
	public void setmDiastolic(int mDiastolic) {
		this.mDiastolic = mDiastolic;
	}
	public int getmPulse() {
		return mPulse;
	}
	public void setmPulse(int mPulse) {
		this.mPulse = mPulse;
	}
	public int getmArrhythmiaFlg() {
		return mArrhythmiaFlg;
	}
	public void setmArrhythmiaFlg(int mArrhythmiaFlg) {
		this.mArrhythmiaFlg = mArrhythmiaFlg;
	}
	public int getmBmFlg() {
		return mBmFlg;
	}
	public void setmBmFlg(int mBmFlg) {
		this.mBmFlg = mBmFlg;
	}
	public int getmCwsFlg() {
		return mCwsFlg;
	}
	public void setmCwsFlg(int mCwsFlg) {
		this.mCwsFlg = mCwsFlg;
	}
	public int getmMeasureUser() {
		return mMeasureUser;
	}
	public void setmMeasureUser(int mMeasureUser) {
		this.mMeasureUser = mMeasureUser;
	}
	public long getmMeasureTime() {
		return mMeasureTime;
	}
	public void setmMeasureTime(long mMeasureTime) {
		this.mMeasureTime = mMeasureTime;
	}
	public String getmDeviceType() {
		return mDeviceType;
	}
	public void setmDeviceType(String mDeviceType) {
		this.mDeviceType = mDeviceType;
	}
	/**
	 * Loads every stored reading, with no filter by user, device or measure time.
	 */
	public static List<BpDataInfo> getAllBpDataInfo() {
		return DataSupport.findAll(BpDataInfo.class);
	}

}
