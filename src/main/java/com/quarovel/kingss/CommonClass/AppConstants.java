/*
 * String constants shared by the app; BASE_URL ends with a slash because Retrofit resolves the
 * Api's relative paths against it and requires one.
 */
package com.quarovel.kingss.CommonClass;

/**
 * Keys of the backend's JSON and the addresses of the backend and the Firebase database. Both
 * addresses default to this machine; a test or run may point them elsewhere before first use.
 */
public class AppConstants {

    public static final String refrell_code = "refrell_code";

    public static String BASE_URL = "http://localhost:8080/";
    public static String FIREBASE_URL = "http://localhost:9000";
}
