/*
 * On each process start, records the first-play time once and overwrites the game start time.
 */
package com.welmero.garden;

import android.app.Application;

public class SpiderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.getInstance(this).setFirstPlayTime();
        SdkManager.getInstance(this).setStartGameTime();
    }
}
