package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad sizes; a stand-in ad fills the view it is given.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
