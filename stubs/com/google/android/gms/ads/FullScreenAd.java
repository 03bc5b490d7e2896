package com.google.android.gms.ads;

import android.content.Context;

/**
 * The part that the stand-in's full-screen ads share: a load fills when the request does, and
 * showing a loaded ad opens it, runs what happens while it is open, then closes it.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <AdT> void deliver(Context context, AdRequest request, AdLoadCallback<AdT> loadCallback, AdT ad) {
        if (request.fills(context)) {
            loadCallback.onAdLoaded(ad);
        } else {
            loadCallback.onAdFailedToLoad(request.noFill());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback contentCallback) {
        callback = contentCallback;
    }

    protected void present(Runnable whileOpen) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        whileOpen.run();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
