/*
 * Request body that pairs a device code with a token, written by Gson under the keys DeviceCode
 * and Token; both stay null until their setters run.
 */
package com.aldavex.warehouse.model.country;

import com.google.gson.annotations.SerializedName;

public class CountryInput{

	@SerializedName("DeviceCode")
	private String deviceCode;

	@SerializedName("Token")
	private String token;

	public void setDeviceCode(String deviceCode){
		this.deviceCode = deviceCode;
	}

	public String getDeviceCode(){
		return deviceCode;
	}

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}

}
