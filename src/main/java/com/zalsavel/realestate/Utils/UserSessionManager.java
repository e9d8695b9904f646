/*
 * Reads the session id, user name and password from sharedPreference and returns them under the
 * keys sessionId, username and password.
 */
package com.zalsavel.realestate.Utils;

import android.content.Context;

import com.zalsavel.realestate.sharedPreference;

import java.util.HashMap;

/**
 * The logged-in user's session values, as the login stored them.
 */
public class UserSessionManager {
    private final Context context;

    public UserSessionManager(Context context) {
        this.context = context;
    }

    /**
     * Builds a new map from sharedPreference on each call, so it reflects the latest stored
     * values; each value is read with "" as the default.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("sessionId", sharedPreference.readString(context, sharedPreference.session, ""));
        user.put("username", sharedPreference.readString(context, sharedPreference.UserName, ""));
        user.put("password", sharedPreference.readString(context, sharedPreference.password, ""));
        return user;
    }
}
