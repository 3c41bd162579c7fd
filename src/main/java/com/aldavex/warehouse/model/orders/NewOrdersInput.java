/*
 * Request body that pairs a device code with a token, written by Gson under the keys DeviceCode
 * and Token; it has the same shape as CountryInput but is a separate type.
 */
package com.aldavex.warehouse.model.orders;

import com.google.gson.annotations.SerializedName;

public class NewOrdersInput{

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
