/*
 * Keeps the app's string facts (install time, device, country, time zone, user info and a URI) in
 * a private SharedPreferences file. Every pair of accessors goes through the same get and set
 * helpers. getInstance builds one shared instance from the first context it is given and ignores
 * the contexts passed later.
 */
package com.welmero.garden;

import android.content.Context;
import android.content.SharedPreferences;

public class DataBase {
    private static final String db_name = "data_base";
    private static final String key_installDataTime = "key_installDataTime"; // 首次安装的时间
    private static final String key_device = "key_device"; // 手机型号
    private static final String key_country = "key_country"; // 国家
    private static final String key_zoneTime = "key_zoneTime"; // 时区
    private static final String key_userInfo = "key_userInfo"; // 用户信息
    private static final String key_uri = "key_uri"; // 用户信息文件的URI

    private static DataBase instance;

    /**
     * Opened once in the constructor; every accessor reads and writes through it.
     */
    SharedPreferences sharedPreferences = null;

    public DataBase(Context context) {
        sharedPreferences = context.getSharedPreferences(db_name, Context.MODE_PRIVATE);
    }

    public static DataBase getInstance(Context context) {
        if (instance == null) {
            instance = new DataBase(context);
        }
        return instance;
    }

    private String get(String key) {
        // A key that was never set reads back as an empty string, not null, and so does every key
        // after clear.
        return sharedPreferences.getString(key, "");
    }

    private void set(String key, String v) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sharedPreferences.edit().putString(key, v).apply();
    }

    public String getInstallDataTime() {
        return get(key_installDataTime);
    }

    public void setInstallDataTime(String v) {
        set(key_installDataTime, v);
    }

    public String getDevice() {
        return get(key_device);
    }

    public void setDevice(String v) {
        set(key_device, v);
    }

    public String getCountry() {
        return get(key_country);
    }

    public void setCountry(String v) {
        set(key_country, v);
    }

    public String getZoneTime() {
        return get(key_zoneTime);
    }

    public void setZoneTime(String v) {
        set(key_zoneTime, v);
    }

    public String getUserInfo() {
        return get(key_userInfo);
    }

    public void setUserInfo(String v) {
        set(key_userInfo, v);
    }

    public String getUri() {
        return get(key_uri);
    }

    public void setUri(String v) {
        set(key_uri, v);
    }

    public void clear() {
        // Drops every key, including install time and device, not only the user info.
        sharedPreferences.edit().clear().apply();
    }
}
