/*
 * Receives location-update intents on a background worker thread, extracts the LocationResult they
 * carry, saves its locations through LocationResultHelper and logs what was saved. Only intents
 * whose action equals ACTION_PROCESS_UPDATES are handled. A null intent, any other action, or an
 * intent without a result does nothing. Intents are processed one at a time, in arrival order.
 */
package com.zalsavel.realestate.Location

import android.app.IntentService
import android.content.Intent
import android.util.Log

import com.google.android.gms.location.LocationResult

/**
 * Handles incoming location updates, saves them and logs the saved location data.
 */
class LocationUpdatesIntentService : IntentService(TAG) {

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            if (ACTION_PROCESS_UPDATES == action) {
                val result = LocationResult.extractResult(intent)
                if (result != null) {
                    val locations = result.locations

                    // Save the location data to SharedPreferences.
                    val locationResultHelper = LocationResultHelper(
                            this, locations)
                    locationResultHelper.saveResults()

                    // Log the saved location data.
                    Log.i(TAG, LocationResultHelper.getSavedLocationResult(this))
                }
            }
        }

    }

    companion object {
        /**
         * Same string as LocationRequestHelper.ACTION_PROCESS_UPDATES, so intents built with
         * either constant pass the action check.
         */
        internal val ACTION_PROCESS_UPDATES = "com.zalsavel.rsoftcrm.Location.action" +
                ".PROCESS_UPDATES"

        private val TAG = LocationUpdatesIntentService::class.java.simpleName
    }
}
