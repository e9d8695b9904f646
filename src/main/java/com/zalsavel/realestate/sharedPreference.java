/*
 * Reads and writes single strings in one private preferences file. The public constants are the
 * keys that callers pass in, so any screen that reads a value must use the same constant that the
 * writer used.
 */
package com.zalsavel.realestate;

import android.content.Context;

/**
 * The values that the login stores and the screens read, kept in the app's shared preferences
 * under the key names below.
 */
public class sharedPreference {
    /**
     * All keys live in this one file; renaming it makes every value stored earlier unreadable.
     */
    private static final String PREFS_NAME = "zalsavel_crm";

    public static final String BaseUrl = "BaseUrl";
    public static final String Userid = "Userid";
    public static final String session = "session";
    public static final String UserName = "UserName";
    public static final String password = "password";
    public static final String rolename = "rolename";
    public static final String CRMCompanyname = "CRMCompanyname";
    public static final String mobile_phone = "mobile_phone";
    public static final String Location_update = "Location_update";
    public static final String enableclicktocalls = "enableclicktocalls";
    public static final String clicktocallurl = "clicktocallurl";
    public static final String clicktocalltype = "clicktocalltype";
    public static final String clicktocallapikey = "clicktocallapikey";

    public static void writeString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // readString straight afterwards already sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defValue) {
        // Returns defValue when the key was never written.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
