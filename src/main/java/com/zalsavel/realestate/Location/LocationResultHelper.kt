package com.zalsavel.realestate.Location

import android.content.Context
import android.location.Location
import android.preference.PreferenceManager
import java.text.DateFormat
import java.util.Date

/**
 * Keeps the last batch of location updates as readable text in the default shared preferences.
 */
internal class LocationResultHelper(private val context: Context, private val locations: List<Location>) {

    /**
     * Stores one line per location: its time, latitude and longitude.
     */
    fun saveResults() {
        val text = locations.joinToString("\n") {
            DateFormat.getDateTimeInstance().format(Date(it.time)) + " (" + it.latitude + ", " + it.longitude + ")"
        }
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(LocationRequestHelper.KEY_LOCATION_UPDATES_RESULT, text)
                .apply()
    }

    companion object {
        /**
         * Returns the text that saveResults stored, or "" when there is none.
         */
        fun getSavedLocationResult(context: Context): String {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(LocationRequestHelper.KEY_LOCATION_UPDATES_RESULT, "")!!
        }
    }
}
