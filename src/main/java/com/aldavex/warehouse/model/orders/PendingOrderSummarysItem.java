/*
 * Holds one pending order summary as Gson maps it from JSON keys such as "OrderNumber" and
 * "PendingOrderDetails", together with its list of PendingOrderDetailsItem. The @Parcel marking
 * lets it pass through PendingOrderSummarysItem$$Parcelable, which reads and writes these private
 * fields by name rather than through the setters.
 */
package com.aldavex.warehouse.model.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Keep a no-argument constructor, because the Parcel reader creates instances with new
 * PendingOrderSummarysItem() before filling fields.
 */
@Parcel
public class PendingOrderSummarysItem {

    @SerializedName("Status")
    private int status;

    @SerializedName("CompanyName")
    private String companyName;

    /**
     * Stays null when the JSON lacks the key; the Parcel wrapper keeps null and empty apart.
     */
    @SerializedName("PendingOrderDetails")
    private List<PendingOrderDetailsItem> pendingOrderDetails;

    @SerializedName("PDTCode")
    private String pDTCode;

    @SerializedName("OrderSummaryID")
    private int orderSummaryID;

    @SerializedName("OrderNumber")
    private String orderNumber;

    @SerializedName("CustomerName")
    private String customerName;

    @SerializedName("TallyOrderSummaryID")
    private String tallyOrderSummaryID;

    @SerializedName("OrderDate")
    private String orderDate;

    @SerializedName("Remark")
    private String remark;



    public void setStatus(int status){
        this.status = status;
    }

    public int getStatus(){
        return status;
    }

    public void setCompanyName(String companyName){
        this.companyName = companyName;
    }

    public String getCompanyName(){
        return companyName;
    }

    public void setPendingOrderDetails(List<PendingOrderDetailsItem> pendingOrderDetails){
        this.pendingOrderDetails = pendingOrderDetails;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this summary.
     */
    public List<PendingOrderDetailsItem> getPendingOrderDetails(){
        return pendingOrderDetails;
    }

    public void setPDTCode(String pDTCode){
        this.pDTCode = pDTCode;
    }

    public String getPDTCode(){
        return pDTCode;
    }

    public void setOrderSummaryID(int orderSummaryID){
        this.orderSummaryID = orderSummaryID;
    }

    public int getOrderSummaryID(){
        return orderSummaryID;
    }

    public void setOrderNumber(String orderNumber){
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber(){
        return orderNumber;
    }

    public void setCustomerName(String customerName){
        this.customerName = customerName;
    }

    public String getCustomerName(){
        return customerName;
    }

    public void setTallyOrderSummaryID(String tallyOrderSummaryID){
        this.tallyOrderSummaryID = tallyOrderSummaryID;
    }

    public String getTallyOrderSummaryID(){
        return tallyOrderSummaryID;
    }

    public void setOrderDate(String orderDate){
        this.orderDate = orderDate;
    }

    public String getOrderDate(){
        return orderDate;
    }


    public void setRemark(String remark){
        this.remark = remark;
    }

    public String getRemark(){
        return remark;
    }
}
