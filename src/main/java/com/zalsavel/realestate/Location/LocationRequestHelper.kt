package com.zalsavel.realestate.Location

import android.content.Context
import android.preference.PreferenceManager

/**
 * Class to keep track of the location request in the user's preferences. This allows the state of
 * location updates to be persisted through configuration changes.
 */
internal object LocationRequestHelper {


    val ACTION_PROCESS_UPDATES =
            "com.zalsavel.rsoftcrm.Location.action" + ".PROCESS_UPDATES"

    val KEY_LOCATION_UPDATES_REQUESTED = "location-updates-requested"

    /**
     * Returns true if Location updates were requested previously.
     */
    fun getRequesting(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_LOCATION_UPDATES_REQUESTED, false)
    }

    /**
     * Stores the location updates state in SharedPreferences.
     *
     * @param requestingLocationUpdates The location updates state.
     */
    fun setRequesting(context: Context, requestingLocationUpdates: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_LOCATION_UPDATES_REQUESTED, requestingLocationUpdates)
                .apply()
    }

    val KEY_LOCATION_UPDATES_RESULT = "location-update-result"
}
