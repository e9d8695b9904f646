/*
 * Helpers that build a non-cancelable progress dialog and check whether any network is connected.
 */
package com.zalsavel.realestate.web

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object Constant {


    //Create Progress dialog
    fun getProgressDialog(context: Context, msg: String): ProgressDialog {
        val dialog = ProgressDialog(context)
        dialog.setMessage(msg)
        // Back presses and outside touches cannot close it, so the caller must dismiss it.
        dialog.setCancelable(false)
        return dialog
    }

    //Check internet is available or not
    fun checkInternetConnection(context: Context): Boolean {
        val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Returns true at the first network whose state is CONNECTED. A null array or no connected
        // network gives false.
        val info = connectivityManager.allNetworkInfo
        if (info != null)
            for (i in info)
                if (i.state == NetworkInfo.State.CONNECTED) {
                    return true
                }

        return false
    }
}
