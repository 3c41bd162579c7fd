/*
 * Write-only request body for registering a device: the setters fill model name, password, serial
 * number and device code, which Gson writes under the keys named in the annotations.
 */
package com.aldavex.warehouse.model.device_register;

import com.google.gson.annotations.SerializedName;

public class RegisterDeviceInput{

	@SerializedName("ModelName")
	private String modelName;

	@SerializedName("DevicePassword")
	private String devicePassword;

	@SerializedName("SerialNumber")
	private String serialNumber;

	@SerializedName("DeviceCode")
	private String deviceCode;

	/**
	 * The class has no getters, so its values are reached only through the fields themselves.
	 */
	public void setModelName(String modelName){
		this.modelName = modelName;
	}

	public void setDevicePassword(String devicePassword){
		this.devicePassword = devicePassword;
	}

	public void setSerialNumber(String serialNumber){
		this.serialNumber = serialNumber;
	}

	public void setDeviceCode(String deviceCode){
		this.deviceCode = deviceCode;
	}

}
