/*
 * Provides static helpers that store and read the theme position, theme number, service switches
 * and selected photo path. Each value lives in the app's default SharedPreferences under a key the
 * caller passes. Every setter uses commit, which writes synchronously, so a getter called right
 * after sees the new value.
 */
package alnelia.photocallerscreen.callerscreen.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences_Value {
    /**
     * This one editor field is shared by all setters and is replaced with a fresh editor on each
     * call.
     */
    private static SharedPreferences.Editor editor;
    public static final int MODE = 0;
    public static final String PREF_NAME = "photo.callerid";
    public static final String CALL_SERVICE_ON = "SERVICE_ONOFF";
    public static final String OUTGOING_SERVICE_ON = "OUT_SERVICE_ONOFF";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String SELECTED_THEME_NO = "THEME_NO";
    public static String THEME_POSITION = "THEME_POSITION";


    public static void setThemePosition(String key, int value, Context context) {
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getThemePosition(String key, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset position reads as 0.
        return pref.getInt(key, 0);
    }

    public static void setThemeNo(String key, int value, Context context) {
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getThemeNo(String key, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1, unlike the theme position, so a fresh install reports theme number 1.
        return pref.getInt(key, 1);
    }

    public static void setServiceOnOff(String key, Boolean value, Context context) {
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getServiceOnOff(String key, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads false until a switch is stored, so services count as off on first launch.
        return pref.getBoolean(key, false);
    }

    public static void setSelectedPhotoPath(String key, String value, Context context) {
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }


    public static String getSelectedPhotoPath(String key, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no photo path has been stored.
        return pref.getString(key, "");
    }

}
