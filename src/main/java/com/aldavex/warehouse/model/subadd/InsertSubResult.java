/*
 * Gson fills the Message text and Error flag of a subscription insert reply, and only getters read
 * them.
 */
package com.aldavex.warehouse.model.subadd;

import com.google.gson.annotations.SerializedName;

public class InsertSubResult {

    @SerializedName("Message")
    private String message;

    @SerializedName("Error")
    private boolean error;

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }
}
