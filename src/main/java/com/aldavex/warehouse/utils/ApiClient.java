/*
 * Builds a Retrofit instance whose base URL is read from stored preferences each time getClient is
 * called, so a changed CLIENT_ADDRESS takes effect on the next call. Callers create ApiInterface
 * from the result.
 */
package com.aldavex.warehouse.utils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    private PrefManager mPref;

    public ApiClient(Context context) {
        mPref = new PrefManager(context);
    }

    /**
     * A new OkHttpClient and Retrofit are built on every call, with 120-second timeouts. Retrofit
     * throws if the stored address is empty or does not end in '/'.
     */
    public Retrofit getClient() {

        String baseUrl = mPref.getString(GlobalConstants.CLIENT_ADDRESS);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
