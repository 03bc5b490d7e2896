/*
 * Checks NativeHelper's device calls in a launched app. It covers the version, store and web
 * links, sharing, toasts, the safe area, the memory class, network state and the device id. It
 * also covers the double back press and the test crash button.
 */
package com.welmero.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class DeviceTest extends AppTest {
    /**
     * A store link that no activity resolves until a test registers one for it.
     */
    private static final String STORE = "market://details?id=com.welmero.garden";

    @Test
    public void versionComesFromTheManifest() {
        NativeHelper.getVersion();
        // The version comes from the manifest and reaches the script as getVersion followed by a
        // bar and the version.
        assertEquals(Arrays.asList("getVersion|1.0.3-20241116-1701"), script());
    }

    @Test
    public void linksOpenOnlyWhereAnAppTakesThem() throws Exception {
        NativeHelper.openStore(STORE);
        // openStore answers asynchronously, so the test sleeps and idles before checking that
        // nothing was started.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering a store activity for exactly this view intent lets the next openStore start
        // it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), store);
        NativeHelper.openStore(STORE);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());

        NativeHelper.openUrl("https://garden.example");
        // openUrl starts its activity synchronously, so no wait is needed here.
        assertEquals(Uri.parse("https://garden.example"), shadowOf(activity).getNextStartedActivity().getData());
        NativeHelper.willOpenURL("https://garden.example");
        // willOpenURL only forwards the URL to the script.
        assertEquals(Arrays.asList("willOpenURL|https://garden.example"), script());
    }

    @Test
    public void shareAndToastReachThePlayer() throws Exception {
        NativeHelper.share("My garden");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the message, a newline, then the share link.
        assertEquals("My garden\nhttps://share.example", shared.getStringExtra(Intent.EXTRA_TEXT));

        NativeHelper.showToast("Saved");
        // The toast appears asynchronously, so the test polls for its text.
        await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceCalls() {
        // On the default test display the safe area reads as four zeros.
        assertEquals("0,0,0,0", NativeHelper.getSafeArea());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 4,000,000,000 bytes of total memory the phone counts as low, and with 8,000,000,000
        // it does not, so the limit lies between the two.
        memory.totalMem = 4_000_000_000L;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryInfo(memory);
        assertTrue(NativeHelper.isLowPhone());
        memory.totalMem = 8_000_000_000L;
        shadowOf(activityManager).setMemoryInfo(memory);
        assertFalse(NativeHelper.isLowPhone());

        assertTrue(NativeHelper.isNetworkConnected());
        // Removing the active network info makes isNetworkConnected false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NativeHelper.isNetworkConnected());

        NativeHelper.setDeviceId(activity, "device-7");
        // setDeviceId stores the id where SdkManager reads it back.
        assertEquals("device-7", SdkManager.getInstance(activity).getDeviceId());
    }

    @Test
    public void backClosesOnlyWhenPressedTwiceWithinTwoSeconds() {
        // Two presses with no delay between them: the first leaves the activity running and the
        // second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testCrashButtonThrows() {
        activity.testCrashlytics();
        // testCrashlytics adds the button as the content view's second child.
        Button crash = (Button) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("Test Crash", crash.getText().toString());
        try {
            crash.performClick();
            // AssertionError is not a RuntimeException, so it escapes the catch and fails the test
            // if the click does not throw.
            throw new AssertionError("no crash");
        } catch (RuntimeException e) {
            assertEquals("Test Crash", e.getMessage());
        }
    }
}
