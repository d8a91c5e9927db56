/*
 * Checks the Util helpers under Robolectric: the application class named in the manifest, two
 * preference wrappers, image size arithmetic and a background service. The preference tests first
 * read defaults from a fresh store, then write and read back. They also look at the underlying
 * SharedPreferences to pin which file and key each wrapper uses. The service tests either seed or
 * leave empty the recent-task list before creating the service, because what it logs at creation
 * depends on that list.
 */
package alnelia.photocallerscreen.callerscreen.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void theHostCreatesTheApplicationFromTheManifest() {
        // Robolectric builds the application class declared in the manifest, so this fails if that
        // entry changes.
        assertTrue(application instanceof LittlePrincessHelper);
    }

    @Test
    public void preferencesValueDefaultsAndReadsBackFromTheDefaultPreferences() {
        // Defaults on an empty store are theme position 0, theme number 1, service off and an
        // empty photo path.
        assertEquals(0, Preferences_Value.getThemePosition(Preferences_Value.THEME_POSITION, application));
        assertEquals(1, Preferences_Value.getThemeNo(Preferences_Value.SELECTED_THEME_NO, application));
        assertFalse(Preferences_Value.getServiceOnOff(Preferences_Value.CALL_SERVICE_ON, application));
        assertEquals("", Preferences_Value.getSelectedPhotoPath(Preferences_Value.IMAGE_PATH, application));

        Preferences_Value.setThemePosition(Preferences_Value.THEME_POSITION, 4, application);
        Preferences_Value.setThemeNo(Preferences_Value.SELECTED_THEME_NO, 7, application);
        Preferences_Value.setServiceOnOff(Preferences_Value.CALL_SERVICE_ON, true, application);
        Preferences_Value.setSelectedPhotoPath(Preferences_Value.IMAGE_PATH, "/sdcard/a.jpg", application);
        assertEquals(4, Preferences_Value.getThemePosition(Preferences_Value.THEME_POSITION, application));
        assertEquals(7, Preferences_Value.getThemeNo(Preferences_Value.SELECTED_THEME_NO, application));
        assertTrue(Preferences_Value.getServiceOnOff(Preferences_Value.CALL_SERVICE_ON, application));
        assertEquals("/sdcard/a.jpg", Preferences_Value.getSelectedPhotoPath(Preferences_Value.IMAGE_PATH, application));
        // Reads the raw default preferences, showing that Preferences_Value stores the theme
        // number there as an int under its own key.
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(application).getInt(Preferences_Value.SELECTED_THEME_NO, 0));
    }

    @Test
    public void sharedPrefsKeepsFirstRunAndThemeInUserPrefs() {
        // Both values read as empty text before anything is set.
        assertEquals("", new SharedPrefs(application).getIsFirstTimeLoading());
        assertEquals("", new SharedPrefs(application).getTheme());
        new SharedPrefs(application).setIsFirstTimeLoading("no");
        new SharedPrefs(application).setTheme("dark");
        assertEquals("no", new SharedPrefs(application).getIsFirstTimeLoading());
        assertEquals("dark", new SharedPrefs(application).getTheme());
        // Pins the file name "USER PREFS" and the key "theme". Renaming either would lose values
        // saved in earlier runs.
        assertEquals("dark", application.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE).getString("theme", null));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void convertDipToPixelsFollowsTheDensity() {
        assertEquals(20, new ImageLoadingUtils(application).convertDipToPixels(10));
    }

    @Test
    public void calculateInSampleSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 400;
        options.outHeight = 300;
        // A 400×300 image is already below 800×600, so no downsampling is needed and the result is
        // 1.
        assertEquals(1, ImageLoadingUtils.calculateInSampleSize(options, 800, 600));
        options.outWidth = 3000;
        options.outHeight = 2000;
        // 3000×2000 against 800×600 gives ratios of 3.75 and about 3.33. The expected 3 is no
        // larger than either, so the decoded 1000×666 image still covers the requested size.
        assertEquals(3, ImageLoadingUtils.calculateInSampleSize(options, 800, 600));
    }

    @Test
    public void serviceLogsTheFirstRecentTaskAndIsSticky() {
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        // Only the base intent's component is set, and the service is expected to log its package
        // name.
        task.baseIntent = new Intent().setComponent(new ComponentName("com.example.launcher", "com.example.launcher.Home"));
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
        // create runs onCreate, which is where the log entry is expected.
        Prefence_manager service = Robolectric.buildService(Prefence_manager.class).create().get();
        assertEquals("com.example.launcher", ShadowLog.getLogsForTag("RecentTask").get(0).msg);
        // START_STICKY asks the system to recreate the service after it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
    }

    @Test
    public void serviceStartsWhenNoRecentTaskIsVisible() {
        Robolectric.buildService(Prefence_manager.class).create();
        // With no recent tasks, the service must still be created without error and must log
        // nothing under RecentTask.
        assertTrue(ShadowLog.getLogsForTag("RecentTask").isEmpty());
    }
}
