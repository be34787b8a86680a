/*
 * Asks PackageManager for the launcher intent of the app's own package and resolves it to the
 * activity class the manifest names. Robolectric then builds that activity and runs it through
 * setup, which creates, starts and resumes it. The test checks the class name, that the title
 * comes from app_name, and the theme given in the manifest.
 */
package com.ixvoro.game.opening.big.surprisedolls.ball;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentStartsThePlayerActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();

        assertEquals("com.unity3d.player.UnityPlayerActivity", activity.getClass().getName());
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        // Reads the theme from the manifest's activity entry rather than from the running
        // activity.
        assertEquals(R.style.UnityThemeSelector, activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), 0).getThemeResource());
    }
}
