/*
 * Checks the ad channel through NativeHelper in a launched app. It covers the banner's place and
 * visibility, the order of messages each full-screen ad sends to the script, load failures without
 * a network, and the splash ad's timed removal. Results arrive asynchronously, so these tests poll
 * with awaitScript or await instead of asserting at once.
 */
package com.welmero.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class AdsTest extends AppTest {
    private ViewGroup bannerParent() {
        // The content view's first child is the game frame, and initAdView adds the banner parent
        // last, so the parent is that frame's last child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void launchReachesInitAd() {
        // Clearing the log first means the count of one covers only this new launch's start of the
        // ads SDK.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerParent().getLayoutParams();
        assertEquals(NativeHelper.getBannerParentHeight(), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // The parent starts hidden and stays so until showBanner.
        assertEquals(View.GONE, bannerParent().getVisibility());
    }

    @Test
    public void interstitialLoadsOpensAndCloses() throws Exception {
        NativeHelper.loadInterstitial();
        // Waiting for the load message makes sure the ad is stored before show is called.
        awaitScript("interstitialAdDidLoad|");
        NativeHelper.showInterstitial();
        // awaitScript returns the whole script log, so this checks the full order from load to
        // close.
        assertEquals(Arrays.asList("interstitialAdDidLoad|", "interstitialAdWillOpen|", "interstitialAdDidClose|"),
                awaitScript("interstitialAdDidClose|"));
    }

    @Test
    public void rewardedVideoGrantsItsRewardBeforeClosing() throws Exception {
        NativeHelper.loadReward();
        awaitScript("rewardedAdDidLoad|");
        NativeHelper.showReward();
        // The reward message comes between open and close.
        assertEquals(Arrays.asList("rewardedAdDidLoad|", "rewardedAdWillOpen|", "rewardDidReceive|", "rewardedAdDidClose|"),
                awaitScript("rewardedAdDidClose|"));
    }

    @Test
    public void loadsFailWithNoActiveNetwork() throws Exception {
        // With no active network both loads fail, and their failure messages arrive in call order.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NativeHelper.loadInterstitial();
        awaitScript("interstitialAdDidFailToLoad|");
        NativeHelper.loadReward();
        assertEquals(Arrays.asList("interstitialAdDidFailToLoad|", "rewardedAdDidFailToLoad|"),
                awaitScript("rewardedAdDidFailToLoad|"));
    }

    /**
     * xxhdpi fixes the screen density, so the banner heights can be checked as exact pixel values.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerShowsAtTheBottomAndHides() throws Exception {
        assertEquals(210, NativeHelper.getBannerParentHeight());
        assertEquals(140, NativeHelper.getBannerHeight());
        NativeHelper.showBanner();
        // showBanner reaches the view asynchronously, so the test polls for visibility.
        await(() -> bannerParent().getVisibility() == View.VISIBLE);
        // The first show puts an AdView inside the parent.
        assertTrue(bannerParent().getChildAt(0) instanceof AdView);
        NativeHelper.hideBanner();
        await(() -> bannerParent().getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, bannerParent().getVisibility());
    }

    @Test
    public void splashAdShowsInItsContainerUntilOver() {
        FrameLayout container = new FrameLayout(activity);
        AtomicInteger over = new AtomicInteger();
        NativeHelper.showSplashAd(activity, container, over::incrementAndGet);
        // The splash view is added synchronously, and the listener has not been told yet.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(0, over.get());
        // Three seconds of main-looper time run the delayed removal without real waiting;
        // afterwards the view is gone and the listener has been told exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, container.getChildCount());
        assertEquals(1, over.get());
    }
}
