/*
 * Thin wrapper over one app-private SharedPreferences file, with typed getters and setters. Every
 * instance opens the same file by name, so values written through one instance can be read through
 * any other.
 */
package com.aldavex.warehouse.utils;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("ALL")
public class PrefManager {

    private SharedPreferences sharedPreferences;

    public PrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences("com.aldavex.warehouse", Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after returns the new value.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * An unset key returns "", so a caller cannot tell it apart from a stored empty string.
     */
    public String getString(String key) {
        if (sharedPreferences != null)
            return sharedPreferences.getString(key, "");
        return "";
    }

    public String getStringDefault(String key, String defValue) {
        if (sharedPreferences != null)
            return sharedPreferences.getString(key, defValue);
        return defValue;
    }


    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Unset keys read as false, and getLong and getInt below give 0, matching the defaults of the
     * string getters.
     */
    public boolean getBoolean(String key) {
        if (sharedPreferences != null)
            return sharedPreferences.getBoolean(key, false);
        return false;
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key) {
        if (sharedPreferences != null)
            return sharedPreferences.getLong(key, 0);
        return 0;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        if (sharedPreferences != null)
            return sharedPreferences.getInt(key, 0);
        return 0;
    }

}
