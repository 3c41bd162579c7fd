/*
 * Describes one scanned order line as sent inside SaveOrderSummarysItem. Each field is tied to a
 * fixed JSON key by @SerializedName and reached through plain getters and setters with no checks
 * or conversion. It carries identifiers (order number, summary and detail IDs) and product data
 * (item, batch, new batch, unit, weight, quantity, country code). It also carries scan data:
 * barcode, pallet, packing number and scan time.
 */
package com.aldavex.warehouse.model.save_order;

import com.google.gson.annotations.SerializedName;

public class SaveOrderDetailsItem {

	@SerializedName("UnitName")
	private String unitName;
	/**
	 * serialNumber, status, orderDetailsID and orderSummayID are primitives, so they hold 0 when
	 * never set and are sent as 0. The String fields stay null instead.
	 */
	@SerializedName("SerialNumber")
	private int serialNumber;
	@SerializedName("OrderNumber")
	private String orderNumber;
	@SerializedName("OrderDate")
	private String orderDate;
	@SerializedName("PDTCode")
	private String pDTCode;
	@SerializedName("BatchNumber")
	private String batchNumber;
	@SerializedName("Status")
	private int status;
	@SerializedName("Reason")
	private String reason;
	@SerializedName("OrderDetailsID")
	private int orderDetailsID;
	@SerializedName("PackingNumber")
	private String packingNumber;
	@SerializedName("Pallet")
	private String pallet;
	@SerializedName("ScannedBarcode")
	private String scannedBarcode;
	/**
	 * Gson uses the key "OrderSummayID" exactly as spelled here, while SaveOrderSummarysItem uses
	 * "OrderSummaryID"; changing either string changes what is sent.
	 */
	@SerializedName("OrderSummayID")
	private int orderSummayID;
	@SerializedName("ItemName")
	private String itemName;
	/**
	 * Weight is held as text while quantity is a double, so weight goes out as a JSON string and
	 * quantity as a JSON number, e.g. 2.5.
	 */
	@SerializedName("Weight")
	private String weight;
	@SerializedName("Quantity")
	private double quantity;
	@SerializedName("CountryCode")
	private String countryCode;
	@SerializedName("NewBatchNumber")
	private String newBatchNumber;
	/**
	 * TallyOrderSummaryID is a String while orderSummayID is an int, so the two identifiers travel
	 * as a JSON string and a JSON number respectively.
	 */
	@SerializedName("TallyOrderSummaryID")
	private String tallyOrderSummaryID;
	@SerializedName("ScannedOn")
	private String scannedOn;

	/**
	 * newBatchNumber is kept apart from batchNumber; setting one never touches the other.
	 */
	public String getNewBatchNumber() {
		return newBatchNumber;
	}

	public void setNewBatchNumber(String newBatchNumber) {
		this.newBatchNumber = newBatchNumber;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public int getStatus(){
		return status;
	}

	public String getPallet() {
		return pallet;
	}

	public void setPallet(String pallet) {
		this.pallet = pallet;
	}

	public void setBatchNumber(String batchNumber){
		this.batchNumber = batchNumber;
	}

	public String getBatchNumber(){
		return batchNumber;
	}

	public void setPackingNumber(String packingNumber){
		this.packingNumber = packingNumber;
	}

	public String getPackingNumber(){
		return packingNumber;
	}

	public void setQuantity(double quantity){
		this.quantity = quantity;
	}

	public double getQuantity(){
		return quantity;
	}

	public void setOrderNumber(String orderNumber){
		this.orderNumber = orderNumber;
	}

	public String getOrderNumber(){
		return orderNumber;
	}

	public void setUnitName(String unitName){
		this.unitName = unitName;
	}

	public String getUnitName(){
		return unitName;
	}

	public void setReason(String reason){
		this.reason = reason;
	}

	public String getReason(){
		return reason;
	}

	public void setWeight(String weight){
		this.weight = weight;
	}

	public String getWeight(){
		return weight;
	}

	public void setOrderDate(String orderDate){
		this.orderDate = orderDate;
	}

	public String getOrderDate(){
		return orderDate;
	}

	public void setScannedBarcode(String scannedBarcode){
		this.scannedBarcode = scannedBarcode;
	}

	public String getScannedBarcode(){
		return scannedBarcode;
	}

	public void setSerialNumber(int serialNumber){
		this.serialNumber = serialNumber;
	}

	public int getSerialNumber(){
		return serialNumber;
	}

	public void setPDTCode(String pDTCode){
		this.pDTCode = pDTCode;
	}

	public String getPDTCode(){
		return pDTCode;
	}

	public void setItemName(String itemName){
		this.itemName = itemName;
	}

	public String getItemName(){
		return itemName;
	}

	public void setOrderDetailsID(int orderDetailsID){
		this.orderDetailsID = orderDetailsID;
	}

	public int getOrderDetailsID(){
		return orderDetailsID;
	}

	public void setScannedOn(String scannedOn){
		this.scannedOn = scannedOn;
	}

	public String getScannedOn(){
		return scannedOn;
	}

	public void setTallyOrderSummaryID(String tallyOrderSummaryID){
		this.tallyOrderSummaryID = tallyOrderSummaryID;
	}

	public String getTallyOrderSummaryID(){
		return tallyOrderSummaryID;
	}

	public void setOrderSummayID(int orderSummayID){
		this.orderSummayID = orderSummayID;
	}

	public int getOrderSummayID(){
		return orderSummayID;
	}
}
