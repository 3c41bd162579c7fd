/*
 * Gson data holder for a subscription record, with each field bound to a JSON key of a different
 * spelling through @SerializedName. Gson fills the fields by reflection when a response is parsed,
 * and the getters and setters give plain access afterwards. Field names and JSON keys are
 * separate, so renaming a field is harmless but changing an annotation value breaks the mapping.
 */
package com.aldavex.warehouse.model.subadd;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Data {

    @SerializedName("EmailID")
    private String emailID;

    @SerializedName("Company")
    private String company;

    @SerializedName("Owner")
    private String owner;

    /**
     * The JSON key is spelled "SubScriptionType" with a capital S in the middle; the annotation
     * must match the payload exactly, or the field stays null.
     */
    @SerializedName("SubScriptionType")
    private String subscriptionType;

    @SerializedName("ExpiryDate")
    private String expiryDate;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("Country")
    private String country;

    @SerializedName("Key")
    private String key;

    /**
     * Integer rather than int, so a missing "CustomerID" key leaves null instead of 0; with only a
     * getter, Gson is the only thing here that sets it.
     */
    @SerializedName("CustomerID")
    private Integer customerID;

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Integer getCustomerID() {
        return customerID;
    }

    /**
     * Lists the eight String fields in declaration order, each in single quotes, so a null shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "Data{" +
                "emailID = '" + emailID + '\'' +
                ",company = '" + company + '\'' +
                ",owner = '" + owner + '\'' +
                ",subscriptionType = '" + subscriptionType + '\'' +
                ",expiryDate = '" + expiryDate + '\'' +
                ",phone = '" + phone + '\'' +
                ",country = '" + country + '\'' +
                ",key = '" + key + '\'' +
                "}";
    }
}
