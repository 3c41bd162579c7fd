package com.aldavex.warehouse.model.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to PendingOrders and SaveOrder. SaveOrder carries no order list, so it stays null there.
 */
public class NewOrdersResponse {

    @SerializedName("PendingOrderSummarys")
    private List<PendingOrderSummarysItem> pendingOrderSummarys;

    @SerializedName("Message")
    private String message;

    @SerializedName("Error")
    private boolean error;

    public String getMessage() {
        return message;
    }

    public List<PendingOrderSummarysItem> getPendingOrderSummarys() {
        return pendingOrderSummarys;
    }

    public boolean isError() {
        return error;
    }
}
