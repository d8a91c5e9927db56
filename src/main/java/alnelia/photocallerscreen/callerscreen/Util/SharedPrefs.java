/*
 * Wraps a private preferences file named "USER PREFS" that stores the first-load flag and the
 * theme as strings. Missing keys read as empty strings.
 */
package alnelia.photocallerscreen.callerscreen.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {


    public static final String USER_PREFS = "USER PREFS";
    public String isFirstTimeLoading = "isFirstTimeLoading";
    public String isFirstTimePermission = "isFirstTimePermission";
    public String theme = "theme";

    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;



    /**
     * One editor is made here and reused by every setter, so all writes go through the same
     * editor.
     */
    public SharedPrefs(Context context) {
        appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        prefEditor = appSharedPref.edit();
    }


    public String getIsFirstTimeLoading(){
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    public String getTheme(){
        return appSharedPref.getString(theme, "");
    }

    /**
     * commit writes before returning, so the next getter already sees the value.
     */
    public void setIsFirstTimeLoading(String keyValue){
        prefEditor.putString(isFirstTimeLoading, keyValue);
        prefEditor.commit();
    }

    public void setTheme(String keyValue){
        prefEditor.putString(theme, keyValue).commit();
    }

}
