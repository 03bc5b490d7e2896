/*
 * Checks what a launch stores: the first-play and start-game times and the device facts kept in
 * DataBase. It also checks how the script bridge splits a message, and that callJs is dropped
 * until the game reports launch.
 */
package com.welmero.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

public class LaunchTest extends AppTest {
    @Test
    public void applicationKeepsFirstPlayAndStartGameTimes() {
        SdkManager sdk = SdkManager.getInstance(activity);
        long firstPlay = sdk.getFirstPlayTime();
        assertTrue(firstPlay > 0);
        long before = System.currentTimeMillis();
        // A second application start keeps the first play time and refreshes the start time.
        new SpiderApplication().onCreate();
        assertEquals(firstPlay, sdk.getFirstPlayTime());
        assertTrue(sdk.getStartGameTime() >= before);
    }

    @Test
    public void gameInfoIsStoredOnceAndKept() {
        DataBase db = DataBase.getInstance(activity);
        String installed = db.getInstallDataTime();
        // The install time is stored as year-month-day hour:minute:second.
        assertTrue(installed.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(Build.BRAND + "-" + Build.MODEL + "-Android " + Build.VERSION.RELEASE + "-" + Build.VERSION.SDK_INT, db.getDevice());
        assertEquals(Locale.getDefault().getCountry(), db.getCountry());
        assertEquals(TimeZone.getDefault().getID(), db.getZoneTime());

        db.setCountry("FR");
        // After a relaunch the install time and the changed country are both kept, so stored
        // values are not overwritten.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(installed, db.getInstallDataTime());
        assertEquals("FR", db.getCountry());
    }

    @Test
    public void bridgeMessageReachesScript() {
        // Only the first bar splits the name from the payload, so the later bar stays in the
        // payload and the rejoined log matches the input.
        JsbBridge.send("willOpenURL|https://a.example/x|y");
        assertEquals(Arrays.asList("willOpenURL|https://a.example/x|y"), script());
    }

    @Test
    public void callJsIsDroppedBeforeLaunchAndDeliveredAfter() {
        NativeHelper.networkConnectionDidChanged("wifi");
        // Before onGameLaunched the call is dropped, not queued, and it never reaches the script
        // later.
        assertTrue(script().isEmpty());
        NativeHelper.onGameLaunched();
        NativeHelper.networkConnectionDidChanged("wifi");
        NativeHelper.callJs("onResume");
        // After launch each call reaches the script as a popgo call.
        assertEquals(Arrays.asList("popgo.onNetworkChanged(\"wifi\")", "popgo.onResume()"), script());
    }
}
