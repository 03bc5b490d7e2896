package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads (ads are a service that is not rebuilt here). Its ads are plain
 * placeholders: a load fills when the device has an active network and fails when it has none.
 */
public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "initialized for " + context.getPackageName());
    }
}
