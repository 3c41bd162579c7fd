/*
 * Shared static values: the activation service address, app identity strings, key names used for
 * preferences and intent extras, and date patterns. The fields are public and not final, so any
 * class can reassign them while the app runs.
 */
package com.aldavex.warehouse.utils;

import com.aldavex.warehouse.model.country.CountriesItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class GlobalConstants {

    public static String ACTIVATION_URL = "http://services.vendor.example/Service1.svc/";
    public static String PRIVACY_POLICY_LINK = "https://www.vendor.example/privacypolicy/Warehouse_privacy_policy.html";
    public static String CUSTOMER_EMAIL_ID = "customercare@vendor.example";
    public static String APP_VERSION_HUMAN = "v2022.11.07.01";
    public static String APP_VERSION_ID_API = "87";
    public static String APP_NAME = "Warehouse";

    /**
     * These strings serve as storage keys for PrefManager and intent extras; changing one makes
     * data saved under the old key unreadable.
     */
    public static String INTENT_PASS = "INTENT_PASS";
    public static String PREMIUM_KEY = "PREMIUM_KEY";
    public static String TRIAL_KEY = "TRIAL_KEY";
    public static String IS_ACTIVATED = "IS_ACTIVATED";
    public static String IS_LOGIN = "IS_LOGIN";

    public static String CLIENT_ADDRESS = "CLIENT_ADDRESS";
    public static String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static String DEVICE_CODE = "DEVICE_CODE";

    /**
     * Patterns in java.text.SimpleDateFormat syntax; the DATABASE ones are the storage form, and
     * the VIEW ones put the day first for display.
     */
    public static String DATABASE_DATE_FORMAT = "yyyy-MM-dd";
    public static String DATABASE_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static String DATE_FOR_VIEW = "dd-MM-yyyy";
    public static String DATE_TIME_VIEW = "dd-MM-yyyy HH:mm a";
    public static String DATABASE_TIME_FORMAT = "HH:mm a";

    public static String SUBSCRIPTION_PREMIUM = "SUB_PREMIUM";
    public static String SUBSCRIPTION_TYPE = "SUB_TYPE";
    public static String SUBSCRIPTION_EXPIRED = "SUBSCRIPTION_EXPIRED";
    public static String LOGIN_PASSWORD = "LOGIN_PASSWORD";
    /**
     * Key under which OrderVerifyActivity reads the Parcels-wrapped pending order.
     */
    public static String PARCEL_LIST = "PARCEL_LIST";
    public static String SUMMARY_POSITION = "SUMMARY_POSITION";

    public static String SUB_EXPIRY = "SUB_EXPIRY";
    public static String SUB_EMAIL = "SUB_EMAIL";
    public static String SUB_COMPANY = "SUB_COMPANY";
    public static String SUB_CUSTOMER_ID = "SUB_CUSTOMER_ID";
    public static String SUB_COUNTRY = "SUB_COUNTRY";
    public static String SUB_MOBILE = "SUB_MOBILE";
    public static String SUB_OWNER_NAME = "SUB_OWNER_NAME";

    /**
     * A single static list shared app-wide; it lasts only as long as the process.
     */
    public static List<CountriesItem> lstCountriesItem = new ArrayList<>();

}
