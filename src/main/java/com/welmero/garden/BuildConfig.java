package com.welmero.garden;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
