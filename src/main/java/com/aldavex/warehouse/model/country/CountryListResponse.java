/*
 * Gson holder for a country list reply: the Countries array of CountriesItem, a Message string and
 * an Error flag.
 */
package com.aldavex.warehouse.model.country;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryListResponse {

    @SerializedName("Countries")
    private List<CountriesItem> countries;

    @SerializedName("Message")
    private String message;

    @SerializedName("Error")
    private boolean error;

    public String getMessage() {
        return message;
    }

    public List<CountriesItem> getCountries() {
        return countries;
    }

    /**
     * Gives false when the Error key is absent, since a primitive boolean starts out false.
     */
    public boolean isError() {
        return error;
    }
}
