/*
 * Groups the detail rows of one order under its header fields for a save request, between
 * SaveOrderInput and SaveOrderDetailsItem. Gson maps each field to the key in its @SerializedName.
 */
package com.aldavex.warehouse.model.save_order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveOrderSummarysItem {

	@SerializedName("TallyOrderSummaryID")
	private String tallyOrderSummaryID;
	/**
	 * orderSummaryID and pageNumber are int and default to 0 when unset, while String identifiers
	 * such as tallyOrderSummaryID stay null.
	 */
	@SerializedName("OrderSummaryID")
	private int orderSummaryID;
	@SerializedName("OrderDate")
	private String orderDate;
	@SerializedName("OrderNumber")
	private String orderNumber;
	@SerializedName("CustomerName")
	private String customerName;
	@SerializedName("CompanyName")
	private String companyName;
	@SerializedName("PageNumber")
	private int pageNumber;
	/**
	 * A null list and an empty list differ here: with Gson's defaults a null list leaves the
	 * "SaveOrderDetails" key out, while an empty one is sent as [].
	 */
	@SerializedName("SaveOrderDetails")
	private List<SaveOrderDetailsItem> saveOrderDetails;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getOrderSummaryID() {
		return orderSummaryID;
	}

	public void setOrderSummaryID(int orderSummaryID) {
		this.orderSummaryID = orderSummaryID;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * Returns the stored list itself, so appending to it adds rows to this summary.
	 */
	public List<SaveOrderDetailsItem> getSaveOrderDetails() {
		return saveOrderDetails;
	}

	public void setSaveOrderDetails(List<SaveOrderDetailsItem> saveOrderDetails) {
		this.saveOrderDetails = saveOrderDetails;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getTallyOrderSummaryID() {
		return tallyOrderSummaryID;
	}

	public void setTallyOrderSummaryID(String tallyOrderSummaryID) {
		this.tallyOrderSummaryID = tallyOrderSummaryID;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
}
