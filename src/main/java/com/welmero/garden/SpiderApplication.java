package com.welmero.garden;

import android.app.Application;

public class SpiderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.getInstance(SpiderApplication.this).setFirstPlayTime();
        SdkManager.getInstance(SpiderApplication.this).setStartGameTime();
    }
}
