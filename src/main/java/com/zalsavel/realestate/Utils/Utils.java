/*
 * Screens call these static helpers directly. None of them keeps state between calls.
 */
package com.zalsavel.realestate.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zalsavel.realestate.web.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share: today's date and time as text, dialogs and the network check.
 */
public class Utils {

    /**
     * Builds a new SimpleDateFormat on each call because that class is not thread-safe; Locale.US
     * keeps the digits ASCII whatever the device language, giving a four-digit year, month and day
     * joined by hyphens.
     */
    public static String date() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Uses a 24-hour clock, so a quarter past three in the afternoon gives 15:15:00.
     */
    public static String time() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Delegates to Constant's connection check and returns its answer unchanged.
     */
    public static boolean isOnline(Context context) {
        return Constant.INSTANCE.checkInternetConnection(context);
    }

    /**
     * A short toast, so it needs an activity that is still showing.
     */
    public static void shownonetwork(Activity activity) {
        Toast.makeText(activity, "No network connection. Please check your internet.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The OK button runs listener; a null listener makes the button just dismiss the dialog.
     */
    public static void showDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", listener).show();
    }

    /**
     * The same as showDialog with an icon resource id added.
     */
    public static void showAlertDialog(Activity activity, String title, String message, int icon, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(icon)
                .setPositiveButton("OK", listener).show();
    }
}
