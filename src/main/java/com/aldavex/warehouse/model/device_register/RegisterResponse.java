package com.aldavex.warehouse.model.device_register;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to RegisterDevice. The token is sent with every later call together with the device code.
 */
public class RegisterResponse {

    @SerializedName("DeviceToken")
    private String deviceToken;

    @SerializedName("Message")
    private String message;

    @SerializedName("Error")
    private boolean error;

    public String getMessage() {
        return message;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public boolean isError() {
        return error;
    }
}
