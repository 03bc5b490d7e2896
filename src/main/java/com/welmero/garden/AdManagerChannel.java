/*
 * Loads and shows four kinds of ad: a banner built once and then only toggled, an interstitial and
 * a rewarded ad each held in a field from load until show, and a splash view built for each call.
 * initAdSdk must come before either load method, since both use the stored context. initAdView
 * must come before showBanner or hideBanner, since both use its parent. A show with nothing loaded
 * does nothing, and each shown ad is cleared, so every show needs a new load first.
 */
package com.welmero.garden;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.welmero.garden.listener.AdSplashListener;

/**
 * Drives the ad SDK for NativeHelper and reports each ad event through NativeHelper's callbacks.
 */
public class AdManagerChannel {
    private static final String TAG = "AdManagerChannel";
    // Google's sample ad units.
    private static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARDED_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    // 开屏广告展示时长
    private static final long SPLASH_SHOW_MILLIS = 3000;

    /**
     * Set by initAdSdk and used only as the load context; the show methods use
     * MainActivity.context instead.
     */
    private Context context;
    /**
     * Added to the game frame by initAdView; the banner view lives inside it, so hiding and
     * showing toggle only this parent.
     */
    private FrameLayout bannerParent;
    /**
     * Built by the first showBanner and then kept, so the ad request is made only once per
     * initAdView.
     */
    private AdView bannerView;
    /**
     * Holds a loaded interstitial until showInterstitial takes it; null means none is ready.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    /**
     * The banner sits at the bottom of the frame, getBannerParentHeight() high, hidden until shown.
     */
    public void initAdView(FrameLayout frame) {
        bannerParent = new FrameLayout(frame.getContext());
        bannerParent.setVisibility(View.GONE);
        frame.addView(bannerParent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, NativeHelper.getBannerParentHeight(), Gravity.BOTTOM));
        // Forgets any earlier banner, so the next showBanner builds a new one inside the new
        // parent.
        bannerView = null;
    }

    public void initAdSdk(Context context) {
        this.context = context;
        MobileAds.initialize(context);
    }

    public void showBanner() {
        // Only the first call builds and loads the banner; later calls just make the parent
        // visible again, with no new request.
        if (bannerView == null) {
            bannerView = new AdView(bannerParent.getContext());
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId(BANNER_UNIT_ID);
            bannerParent.addView(bannerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bannerView.loadAd(new AdRequest.Builder().build());
        }
        bannerParent.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        // The banner view stays attached and loaded while hidden, so showing it again reuses it.
        bannerParent.setVisibility(View.GONE);
    }

    public void loadInterstitial() {
        InterstitialAd.load(context, INTERSTITIAL_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Stored before NativeHelper is told, so a show made in answer to the load message
                // finds the ad ready.
                interstitialAd = ad;
                ad.setFullScreenContentCallback(reporting(NativeHelper::interstitialAdWillOpen, NativeHelper::interstitialAdDidClose));
                NativeHelper.interstitialAdDidLoad();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d(TAG, "interstitial failed to load: " + error.getMessage());
                // Clears any earlier ad, so a failed reload leaves nothing to show.
                interstitialAd = null;
                NativeHelper.interstitialAdDidFailToLoad();
            }
        });
    }

    /**
     * Maps showing to willOpen and dismissal to didClose; other full-screen events are not
     * reported.
     */
    private static FullScreenContentCallback reporting(Runnable willOpen, Runnable didClose) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                willOpen.run();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                didClose.run();
            }
        };
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            // The field is cleared before show, so a second call before the next load does nothing
            // and one ad is never shown twice.
            InterstitialAd ad = interstitialAd;
            interstitialAd = null;
            ad.show(MainActivity.context);
        }
    }

    public void loadRewardedVideo() {
        RewardedAd.load(context, REWARDED_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                ad.setFullScreenContentCallback(reporting(NativeHelper::rewardedAdWillOpen, NativeHelper::rewardedAdDidClose));
                NativeHelper.rewardedAdDidLoad();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d(TAG, "rewarded video failed to load: " + error.getMessage());
                rewardedAd = null;
                NativeHelper.rewardedAdDidFailToLoad();
            }
        });
    }

    public void showRewardedVideo() {
        if (rewardedAd != null) {
            RewardedAd ad = rewardedAd;
            rewardedAd = null;
            // The reward listener reports rewardDidReceive, which the tests see before
            // rewardedAdDidClose.
            ad.show(MainActivity.context, reward -> NativeHelper.rewardDidReceive());
        }
    }

    /**
     * The splash ad shows in the container for SPLASH_SHOW_MILLIS, then is removed; the listener is
     * told once it is over, or at once when it fails to load.
     */
    public void showSplashAd(Activity activity, ViewGroup container, AdSplashListener listener) {
        // Each call builds its own view, apart from the banner, and requests with the banner unit
        // id at medium-rectangle size.
        AdView splashView = new AdView(activity);
        splashView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        splashView.setAdUnitId(BANNER_UNIT_ID);
        splashView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Removal and the listener call run on the main thread SPLASH_SHOW_MILLIS after
                // the load, so a load at 0 ms ends the splash at 3000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    container.removeView(splashView);
                    listener.onSplashAdOver();
                }, SPLASH_SHOW_MILLIS);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d(TAG, "splash ad failed to load: " + error.getMessage());
                // The view is taken out of the container here too, so a failed splash leaves
                // nothing behind.
                container.removeView(splashView);
                listener.onSplashAdOver();
            }
        });
        // The view is added before loadAd, so it is already in the container while loading and
        // either callback can remove it.
        container.addView(splashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.loadAd(new AdRequest.Builder().build());
    }
}
