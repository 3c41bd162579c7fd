/*
 * Top-level Gson type for the reply of the getSubscriptionSubmit call in ApiInterface, which nests
 * its payload under the key "InsertApplicationUserDetailsResult".
 */
package com.aldavex.warehouse.model.subadd;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class InsertSubResponse {

    @SerializedName("InsertApplicationUserDetailsResult")
    private InsertSubResult insertSubResult;

    public void setInsertSubResult(InsertSubResult insertSubResult) {
        this.insertSubResult = insertSubResult;
    }

    public InsertSubResult getInsertSubResult() {
        return insertSubResult;
    }

    /**
     * The label uses the JSON key rather than the class name, so log lines match the wire format.
     */
    @Override
    public String toString() {
        return "InsertApplicationUserDetailsResult{" +
                "insertSubResult = '" + insertSubResult + '\'' +
                "}";
    }
}
