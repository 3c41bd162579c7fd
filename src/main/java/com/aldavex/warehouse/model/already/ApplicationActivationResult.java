/*
 * Gson maps the activation reply onto three fields: the Data payload, the server's Message text
 * and the Error flag. There are only getters, so nothing here changes the values after parsing.
 */
package com.aldavex.warehouse.model.already;

import com.google.gson.annotations.SerializedName;
import com.aldavex.warehouse.model.subadd.Data;

/**
 * Body of ApplicationActivationResult. Data is absent when the key is refused.
 */
public class ApplicationActivationResult {

    @SerializedName("Data")
    private Data dataAlready;

    @SerializedName("Message")
    private String message;

    @SerializedName("Error")
    private boolean error;

    public String getMessage() {
        return message;
    }

    public Data getDataAlready() {
        return dataAlready;
    }

    public boolean isError() {
        return error;
    }
}
