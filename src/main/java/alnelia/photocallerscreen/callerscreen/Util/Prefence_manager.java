/*
 * Runs as a started, unbound background service that logs its lifecycle. When it is created, it
 * reads the recent-task list and logs the package of the newest task. It asks the system to
 * restart it after a kill.
 */
package alnelia.photocallerscreen.callerscreen.Util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class Prefence_manager extends Service {

    /**
     * Returning null means clients cannot bind, so the service runs only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.v("StartServiceAtBoot", "StartAtBootService Created");

        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        am.getRunningTasks(1);

        // Reads only the first recent task and logs its package; an empty list logs nothing.
        List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(10, ActivityManager.RECENT_WITH_EXCLUDED);
        if (recentTasks.isEmpty()) {
            return;
        }
        // Index 0 is the newest of up to ten tasks, which include ones hidden from the recents
        // list.
        ActivityManager.RecentTaskInfo launcherInfo = recentTasks.get(0);
        Log.e("RecentTask", launcherInfo.baseIntent.getComponent().getPackageName());
    }

    @Override
    public void onDestroy() {
        Log.v("StartServiceAtBoot", "StartAtBootService Destroyed");


        Log.e("destroy","destroy service");
        super.onDestroy();
    }

    /**
     * START_STICKY asks the system to recreate the service after killing it and to call this again
     * with a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("StartServiceAtBoot", "StartAtBootService -- onStartCommand()");
        return Service.START_STICKY;
    }

}
