package com.welmero.garden.listener;

/**
 * Told when the splash ad is over: shown and closed, or failed.
 */
public interface AdSplashListener {
    void onSplashAdOver();
}
