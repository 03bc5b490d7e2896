package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener of an AdView.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
