/*
 * Stores a device id, a consent flag and several millisecond timestamps in the private
 * "sdk_manager" SharedPreferences file, through a lazily created singleton. getInstance must run
 * before any getter or setter, because every method reads and writes through the static instance
 * rather than through this. Setters write through one shared editor and apply asynchronously.
 */
package com.welmero.garden;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkManager {
    private static final String db_name = "sdk_manager";
    private static final String key_DEVICE_ID = "key_DEVICE_ID"; // 设备ID
    private static final String key_firstPlay = "key_firstPlay"; // 首次安装时间
    private static final String key_watchInterstitial = "key_watchInterstitial"; // 观看插屏广告时间
    private static final String key_startGame = "key_startGame"; // 每次点开游戏的时间
    private static final String key_user_agree = "key_user_agree";

    /**
     * Created on the first getInstance call using that call's context; contexts passed to later
     * calls are ignored.
     */
    private static SdkManager instance;


    SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor sharedPreferences_edit = null;


    public SdkManager(Context context) {
        sharedPreferences = context.getSharedPreferences(db_name, Context.MODE_PRIVATE);
        sharedPreferences_edit = sharedPreferences.edit();
    }

    public static SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager(context);
        }
        return instance;
    }

    public String getDeviceId() {
        // Returns "0000" until setDeviceId stores a value.
        return instance.sharedPreferences.getString(key_DEVICE_ID,
                "0000");
    }

    public long getFirstPlayTime() {
        return instance.sharedPreferences.getLong(key_firstPlay, 0);
    }

    public long getStartGameTime() {
        return instance.sharedPreferences.getLong(key_startGame, 0);
    }

    public long getWatchInterstitialTime() {
        return instance.sharedPreferences.getLong(key_watchInterstitial, 0);
    }


    // 判断用户是否授权
    public boolean isUserAgree(Context context) {
        // The context argument is not read; the result is false until the key holds a stored
        // value.
        return instance.sharedPreferences.getBoolean(key_user_agree, false);
    }

    public void setDeviceId(String v) {
        instance.sharedPreferences_edit.putString(key_DEVICE_ID,
                v);
        instance.sharedPreferences_edit.apply();
    }

    public void setFirstPlayTime() {
        // Writes only while no time is stored, so the first recorded launch time is kept on later
        // launches.
        if (getFirstPlayTime() == 0) {
            instance.sharedPreferences_edit.putLong(key_firstPlay,
                    System.currentTimeMillis());
            instance.sharedPreferences_edit.apply();
        }
    }

    public void setStartGameTime() {
        // Overwritten on every call, so it always holds the latest start time.
        instance.sharedPreferences_edit.putLong(key_startGame,
                System.currentTimeMillis());
        instance.sharedPreferences_edit.apply();
    }

    public void setWatchInterstitialTime() {
        instance.sharedPreferences_edit.putLong(key_watchInterstitial,
                System.currentTimeMillis());
        instance.sharedPreferences_edit.apply();
    }

}
