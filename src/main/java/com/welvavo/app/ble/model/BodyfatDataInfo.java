/*
 * LitePal entity for one body-fat record. Every value, such as the time, weight and age, is a
 * String column with plain getters and setters, and a static query loads all stored rows.
 */
package com.welvavo.app.ble.model;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport gives each instance LitePal's save, update and delete. id is the row key
 * that LitePal fills in on save.
 */
public class BodyfatDataInfo extends DataSupport{
	private int id;
	private String mMeasureTime;	//测量时间
	private String mBodyfatType;
	private String mBodyfatIndex; //脂肪指数
	private String mBodyfatId;
	/**
	 * Because values are Strings, comparing two weights compares text: "9.5" sorts after "10.2".
	 */
	private String mWeight;
	private String mPercentage;
	private String mSkeletal;
	private String mBasal;
	private String mBmi;
	private String mAge;
	private String mVisceral;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getmMeasureTime() {
		return mMeasureTime;
	}

	public void setmMeasureTime(String mMeasureTime) {
		this.mMeasureTime = mMeasureTime;
	}
	
	public String getmBodyfatType() {
		return mBodyfatType;
	}

	public void setmBodyfatType(String mBodyfatType) {
		this.mBodyfatType = mBodyfatType;
	}

	public String getmBodyfatIndex() {
		return mBodyfatIndex;
	}

	public void setmBodyfatIndex(String mBodyfatIndex) {
		this.mBodyfatIndex = mBodyfatIndex;
	}

	public String getmBodyfatId() {
		return mBodyfatId;
	}

	public void setmBodyfatId(String mBodyfatId) {
		this.mBodyfatId = mBodyfatId;
	}

	public String getmWeight() {
		return mWeight;
	}

	public void setmWeight(String mWeight) {
		this.mWeight = mWeight;
	}

	public String getmPercentage() {
		return mPercentage;
	}

	public void setmPercentage(String mPercentage) {
		this.mPercentage = mPercentage;
	}

	public String getmSkeletal() {
		return mSkeletal;
	}

	public void setmSkeletal(String mSkeletal) {
		this.mSkeletal = mSkeletal;
	}

	public String getmBasal() {
		return mBasal;
	}

	public void setmBasal(String mBasal) {
		this.mBasal = mBasal;
	}

	public String getmBmi() {
		return mBmi;
	}

	public void setmBmi(String mBmi) {
		this.mBmi = mBmi;
	}

	public String getmAge() {
		return mAge;
	}
	
	public void setmAge(String mAge) {
		this.mAge = mAge;
	}

	public String getmVisceral() {
		return mVisceral;
	}

	public void setmVisceral(String mVisceral) {
		this.mVisceral = mVisceral;
	}

	/**
	 * Loads every stored BodyfatDataInfo row, with no filter by type, time or id.
	 */
	public static List<BodyfatDataInfo> getAllDeviceInfo() {
		return DataSupport.findAll(BodyfatDataInfo.class);
	}

}
