/*
 * Gson fills this module activation reply from the JSON keys Data, Message and Error. The payload
 * reuses the Data type from the subscription model package, and the class offers only getters.
 */
package com.aldavex.warehouse.model.module_activation;

import com.google.gson.annotations.SerializedName;
import com.aldavex.warehouse.model.subadd.Data;

/**
 * Body of ModuleActivationResult. Data is absent when the key is refused.
 */
public class ModuleActivationResult {

    @SerializedName("Data")
    private Data moduleActData;

    @SerializedName("Message")
    private String message;

    @SerializedName("Error")
    private boolean error;

    public String getMessage() {
        return message;
    }

    public Data getModuleActData() {
        return moduleActData;
    }

    public boolean isError() {
        return error;
    }
}
