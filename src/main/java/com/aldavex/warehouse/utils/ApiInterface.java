/*
 * Retrofit declaration of the service endpoints, each path resolved against the base URL that
 * ApiClient supplies. Three GET calls pass a single "composite" query parameter. Four POST calls
 * send a JSON body converted by Gson, with the Content-Type header set explicitly.
 */
package com.aldavex.warehouse.utils;

import com.aldavex.warehouse.model.already.AlreadyResponse;
import com.aldavex.warehouse.model.country.CountryInput;
import com.aldavex.warehouse.model.country.CountryListResponse;
import com.aldavex.warehouse.model.device_register.RegisterDeviceInput;
import com.aldavex.warehouse.model.device_register.RegisterResponse;
import com.aldavex.warehouse.model.module_activation.ModuleActivationResponse;
import com.aldavex.warehouse.model.orders.NewOrdersInput;
import com.aldavex.warehouse.model.orders.NewOrdersResponse;
import com.aldavex.warehouse.model.save_order.SaveOrderInput;
import com.aldavex.warehouse.model.subadd.InsertSubResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The trailing '?' is part of the relative path; Retrofit appends the composite parameter as a
     * query string.
     */
    @GET("ApplicationActivation?")
    Call<AlreadyResponse> getActivation(@Query("composite") String finalActivationKey);

    @GET("InsertApplicationUserDetails?")
    Call<InsertSubResponse> getSubscriptionSubmit(@Query("composite") String finalInsertKey);

    @GET("ModuleActivation?")
    Call<ModuleActivationResponse> getRegister(@Query("composite") String s);

    @Headers("Content-Type:application/json")
    @POST("RegisterDevice")
    Call<RegisterResponse> getDeviceRegister(@Body RegisterDeviceInput mInput);

    @Headers("Content-Type:application/json")
    @POST("CountriesList")
    Call<CountryListResponse> getCountryList(@Body CountryInput mInput);

    @Headers("Content-Type:application/json")
    @POST("PendingOrders")
    Call<NewOrdersResponse> getPendingOrders(@Body NewOrdersInput mInput);

    /**
     * The save reply is parsed with the same response type as the pending-orders list.
     */
    @Headers("Content-Type:application/json")
    @POST("SaveOrder")
    Call<NewOrdersResponse> saveOrder(@Body SaveOrderInput mInput);
}
