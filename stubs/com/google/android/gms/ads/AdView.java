package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' ad view: a plain view, of the size its parent gives it, that
 * turns a solid colour when its ad is loaded.
 */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (request.fills(getContext())) {
            setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
            if (adListener != null) adListener.onAdLoaded();
        } else if (adListener != null) {
            adListener.onAdFailedToLoad(request.noFill());
        }
    }
}
