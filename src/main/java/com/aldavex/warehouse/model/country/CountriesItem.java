/*
 * Read-only Gson holder for one country entry, mapped from the JSON keys CountryID, Code and Name;
 * countryID stays 0 when its key is absent.
 */
package com.aldavex.warehouse.model.country;

import com.google.gson.annotations.SerializedName;

public class CountriesItem{

	@SerializedName("CountryID")
	private int countryID;

	@SerializedName("Code")
	private String code;

	@SerializedName("Name")
	private String name;

	public int getCountryID(){
		return countryID;
	}

	public String getCode(){
		return code;
	}

	public String getName(){
		return name;
	}
}
