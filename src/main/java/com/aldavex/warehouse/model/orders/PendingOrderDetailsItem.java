/*
 * Model for one line of a pending order, filled by Gson from JSON keys such as OrderNumber,
 * ItemName and RequiredQuantity, and made parcelable through Parceler. Quantities come in primary,
 * secondary and third units, each with its own name, barcode and quantity, alongside a required
 * quantity and a locally kept balance. The parcel class reads and writes every field by its Java
 * name, so the field names here are part of that contract as well as the accessors.
 */
package com.aldavex.warehouse.model.orders;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PendingOrderDetailsItem {

    /**
     * Two accessor pairs, isNeedPackingDetails with setNeedPackingDetails and
     * isIsNeedPackingDetails with setIsNeedPackingDetails, both read and write this one field.
     */
    @SerializedName("IsNeedPackingDetails")
    private boolean isNeedPackingDetails;

    /**
     * The capitalised names ThirdBarcode, ThirdUnitName, ThirdUnitQuantity and BatchNumber appear
     * as literal strings in the parcel class, so renaming any of them means changing those strings
     * too.
     */
    @SerializedName("ThirdBarcode")
    private String ThirdBarcode;

    @SerializedName("ThirdUnitName")
    private String ThirdUnitName;

    @SerializedName("ThirdUnitQuantity")
    private int ThirdUnitQuantity;

    @SerializedName("Status")
    private int status;

    @SerializedName("PrimaryUnitName")
    private String primaryUnitName;

    @SerializedName("SecondaryBarcode")
    private String secondaryBarcode;

    @SerializedName("PrimaryUnitQuantity")
    private int primaryUnitQuantity;

    @SerializedName("PrimaryBarcode")
    private String primaryBarcode;

    @SerializedName("OrderDetailID")
    private int orderDetailID;

    /**
     * Typed as a String, while orderSummaryID and orderDetailID are ints; Gson maps each from its
     * own JSON key.
     */
    @SerializedName("TallyOrderSummaryID")
    private String tallyOrderSummaryID;

    @SerializedName("OrderNumber")
    private String orderNumber;

    @SerializedName("SecondaryUnitQuantity")
    private int secondaryUnitQuantity;

    @SerializedName("SecondaryUnitName")
    private String secondaryUnitName;

    @SerializedName("OrderDate")
    private String orderDate;

    /**
     * A double, so fractional amounts such as 1.5 are kept, whereas the three unit quantities are
     * ints.
     */
    @SerializedName("RequiredQuantity")
    private double requiredQuantity;

    @SerializedName("OrderSummaryID")
    private int orderSummaryID;

    @SerializedName("ItemName")
    private String itemName;

    @SerializedName("BatchNumber")
    private String BatchNumber;

    private double balanceQty = 0;


    public String getBatchNumber() {
        return BatchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        BatchNumber = batchNumber;
    }

    public double getBalanceQty() {
        return balanceQty;
    }

    public void setBalanceQty(double balanceQty) {
        this.balanceQty = balanceQty;
    }

    /**
     * Returns the same value as isIsNeedPackingDetails.
     */
    public boolean isNeedPackingDetails() {
        return isNeedPackingDetails;
    }

    /**
     * Writes the same field as setIsNeedPackingDetails, so either setter overrides the other's
     * last value.
     */
    public void setNeedPackingDetails(boolean needPackingDetails) {
        isNeedPackingDetails = needPackingDetails;
    }

    public String getThirdBarcode() {
        return ThirdBarcode;
    }

    public void setThirdBarcode(String thirdBarcode) {
        ThirdBarcode = thirdBarcode;
    }

    public String getThirdUnitName() {
        return ThirdUnitName;
    }

    public void setThirdUnitName(String thirdUnitName) {
        ThirdUnitName = thirdUnitName;
    }

    public int getThirdUnitQuantity() {
        return ThirdUnitQuantity;
    }

    public void setThirdUnitQuantity(int thirdUnitQuantity) {
        ThirdUnitQuantity = thirdUnitQuantity;
    }

    /**
     * A second setter for isNeedPackingDetails, the same field that setNeedPackingDetails writes.
     */
    public void setIsNeedPackingDetails(boolean isNeedPackingDetails) {
        this.isNeedPackingDetails = isNeedPackingDetails;
    }

    /**
     * A second getter for the same flag that isNeedPackingDetails returns.
     */
    public boolean isIsNeedPackingDetails() {
        return isNeedPackingDetails;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setPrimaryUnitName(String primaryUnitName) {
        this.primaryUnitName = primaryUnitName;
    }

    public String getPrimaryUnitName() {
        return primaryUnitName;
    }

    public void setSecondaryBarcode(String secondaryBarcode) {
        this.secondaryBarcode = secondaryBarcode;
    }

    public String getSecondaryBarcode() {
        return secondaryBarcode;
    }

    public void setPrimaryUnitQuantity(int primaryUnitQuantity) {
        this.primaryUnitQuantity = primaryUnitQuantity;
    }

    public int getPrimaryUnitQuantity() {
        return primaryUnitQuantity;
    }

    public void setPrimaryBarcode(String primaryBarcode) {
        this.primaryBarcode = primaryBarcode;
    }

    public String getPrimaryBarcode() {
        return primaryBarcode;
    }

    public void setOrderDetailID(int orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    public int getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setSecondaryUnitQuantity(int secondaryUnitQuantity) {
        this.secondaryUnitQuantity = secondaryUnitQuantity;
    }

    public int getSecondaryUnitQuantity() {
        return secondaryUnitQuantity;
    }

    public void setSecondaryUnitName(String secondaryUnitName) {
        this.secondaryUnitName = secondaryUnitName;
    }

    public String getSecondaryUnitName() {
        return secondaryUnitName;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setRequiredQuantity(double requiredQuantity) {
        this.requiredQuantity = requiredQuantity;
    }

    public double getRequiredQuantity() {
        return requiredQuantity;
    }

    public void setOrderSummaryID(int orderSummaryID) {
        this.orderSummaryID = orderSummaryID;
    }

    public int getOrderSummaryID() {
        return orderSummaryID;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setTallyOrderSummaryID(String tallyOrderSummaryID) {
        this.tallyOrderSummaryID = tallyOrderSummaryID;
    }

    public String getTallyOrderSummaryID() {
        return tallyOrderSummaryID;
    }
}
