/*
 * Holds a country's code, phone code and name, set once by the constructor. getName returns
 * countryName.
 */
package com.callevik.android.types;

public class InfoCountry {
	String countryCode	= null;
	String phoneCode	= null;
	String countryName	= null;

    public InfoCountry(String countryCode, String phoneCode, String countryName) {
    	this.countryCode = countryCode;
	    this.phoneCode = phoneCode;
	    this.countryName = countryName;
    }

    public String getName() {
		return countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getPhoneCode() {
		return phoneCode;
	}
}
