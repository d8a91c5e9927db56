/*
 * Application subclass whose static fields hold contact and folder values shared by all the app's
 * components.
 */
package alnelia.photocallerscreen.callerscreen.Util;

import android.app.Application;

public class LittlePrincessHelper extends Application {

    public static boolean openfromcontact;
    public static String contact_no;
    public static String contact_name;
    public static String Folder_Name = "PhotoCallerID";
    public static String video_path = "";

}
