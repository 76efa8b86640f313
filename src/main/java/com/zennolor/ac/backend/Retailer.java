package com.zennolor.ac.backend;

/**
 * A retailer or specialist as DataBaseHelper.getRetailData fills it. The numbers are "" when the
 * retailer has none, never null.
 */
public class Retailer {
	int id;
	String company = "", suburb = "", postcode = "", address1 = "", address2 = "";
	String phone = "", fax = "", mobile = "";
	int specialist;
	double latitude, longitude;

	public int getId() {
		return id;
	}

	public String getCompany() {
		return company;
	}

	public String getSuburb() {
		return suburb;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getMobile() {
		return mobile;
	}

	/** 0 for a retailer, 1 for a specialist. */
	public int getSpecialist() {
		return specialist;
	}

	/** In degrees. */
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
