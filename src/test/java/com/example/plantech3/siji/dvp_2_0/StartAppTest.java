/*
 * Starts the launcher activity with the launch intent the package manager gives for the app. The
 * test then checks that the first screen it starts is GuideActivity.
 */
package com.example.plantech3.siji.dvp_2_0;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.example.plantech3.siji.dvp_2_0.main.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, against the backend stand-in, and says which screen it
 * reached.
 */
public class StartAppTest extends AppTest {
    @Test
    public void launcherStartsTheApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is read from the launch intent, so the test follows whichever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        String reached = nextStarted(start(launcher, launch)).getComponent().getClassName();
        System.out.println("Started " + launcher.getSimpleName() + ", which reached " + reached);
        assertEquals(GuideActivity.class.getName(), reached);
    }
}
