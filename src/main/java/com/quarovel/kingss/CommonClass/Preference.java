/*
 * Wraps one private SharedPreferences file named "Preference", reached through the application
 * instance, with a getter and setter per key. Every read falls back to a default when the key is
 * absent. Every write uses apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.quarovel.kingss.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarovel.kingss.Appcontroller;

import java.io.IOException;

/**
 * The app's stored strings: the login JSON, the signed-in user's id and the ad unit ids read from
 * Firebase. A value never stored reads as "".
 */
public class Preference {

    /**
     * Looked up on each call rather than cached; Appcontroller.getInstance must already be set.
     */
    private static SharedPreferences prefs() {
        return Appcontroller.getInstance().getSharedPreferences("Preference", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void set(String key, String value) {
        // apply returns before the disk write, but a following get in the same process already
        // sees the value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getDataLogin() throws ClassNotFoundException, IOException {
        return get("DataLogin");
    }

    public static void setDataLogin(String value) {
        set("DataLogin", value);
    }

    public static String getUID() {
        return get("UID");
    }

    public static void setUID(String value) {
        set("UID", value);
    }

    public static String getADB() {
        return get("ADB");
    }

    public static void setADB(String value) {
        set("ADB", value);
    }

    public static String getADB1() {
        return get("ADB1");
    }

    public static void setADB1(String value) {
        set("ADB1", value);
    }

    public static String getADF() {
        return get("ADF");
    }

    public static void setADF(String value) {
        set("ADF", value);
    }
}
