/*
 * Forms the outer body of a save-order request: a list of SaveOrderSummarysItem, each holding its
 * SaveOrderDetailsItem rows, plus DeviceCode and Token strings, all mapped to JSON keys by Gson.
 */
package com.aldavex.warehouse.model.save_order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveOrderInput {

    @SerializedName("SaveOrderSummarys")
    private List<SaveOrderSummarysItem> saveOrderSummarys;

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

    public void setSaveOrderSummarys(List<SaveOrderSummarysItem> saveOrderSummarys){
        this.saveOrderSummarys = saveOrderSummarys;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SaveOrderSummarysItem> getSaveOrderSummarys(){
        return saveOrderSummarys;
    }

    public void setToken(String token){
        this.token = token;
    }

    public String getToken(){
        return token;
    }
}
