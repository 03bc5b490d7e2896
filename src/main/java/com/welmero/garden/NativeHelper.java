/*
 * Static bridge between the game's script layer and Android services. Script-side calls land on
 * these public static methods, which forward to the ad, analytics, billing, login and storage
 * helpers. Results travel back in one of two ways: callJs builds and evaluates a popgo.method(...)
 * script, and JsbBridge.send passes a "name|payload" string. Many methods read the shared
 * MainActivity.context and return quietly when it is null. callJs stays silent until
 * onGameLaunched sets engineLaunched. User info is kept in DataBase and mirrored to one external
 * file; getUserInfo prefers the database copy, and deleteAccount clears the database before trying
 * the file deletions.
 */
package com.welmero.garden;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import com.welmero.garden.googleplay.GoogleBillingManager;
import com.welmero.garden.listener.AdSplashListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class NativeHelper {


    /**
     * 获取版本名，版本名对比用
     *
     * @return String versionName
     */
    public static String getVersionName() {

        // Returns a hard-coded value rather than reading package info, so it changes only when
        // this line is edited; the Context overload reads the installed versionName instead.
        return "1.0.3";
    }

    /**
     * 获取版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Fallback returned when the package lookup throws NameNotFoundException; the exception is
        // only printed.
        String versionName = "unknow-android";
        PackageManager packageManager = context.getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Analytics wrappers: each one forwards its arguments unchanged to the single shared
     * AnalyticsManagerChannel.
     */
    public static void FirebaseCustomEvent(String name) {
        analyticsManagerChannel.customEvent(name);
    }

    public static void FirebaseCustomEventWithBundle(String name) {
        analyticsManagerChannel.customEventWithBundle(name);
    }

    public static void FirebaseCustomEventWithParam(String name, String identity, String value) {
        analyticsManagerChannel.customEventWithParam(name, identity, value);
    }

    /**
     * Banner container height in dp; getBannerParentHeight and getBannerHeight both convert it
     * through dp2px.
     */
    private static final float heightDp = 70;

    /**
     * One instance for the process lifetime; every ad entry point, splash included, goes through
     * it, so ad state lives there rather than in this class.
     */
    private static final AdManagerChannel adManagerChannel = new AdManagerChannel();
    private static final AnalyticsManagerChannel analyticsManagerChannel = new AnalyticsManagerChannel();

    /**
     * Set by onGameLaunched and never reset here; until then callJs discards every call, so native
     * events raised during startup are dropped rather than queued.
     */
    private static boolean engineLaunched = false;


    /**
     * Builds popgo.<method>(...) with each parameter wrapped in double quotes and evaluates it in
     * the script engine. Example: callJs("onNetworkChanged", "wifi") produces
     * popgo.onNetworkChanged("wifi"), while no params or a null array produce
     * popgo.onNetworkChanged().
     */
    public static void callJs(String method, String ... params) {
        if(!engineLaunched){
            return;
        }

        StringBuilder script = new StringBuilder();
        script.append("popgo.");
        script.append(method);
        boolean hasParams = false;
        if(params != null && params.length > 0) {
            script.append("(");
            for(String s : params)
            {
                script.append("\"");
                script.append(s);
                script.append("\"");
                script.append(",");
            }
            // Each parameter adds a trailing comma, so the last comma is always the one appended
            // after the final parameter; removing it turns "a","b", into "a","b".
            int n = script.lastIndexOf(",");
            if(n >= 0){
                script.deleteCharAt(n);
            }
            hasParams = true;
        }

        // hasParams is true only when at least one parameter was written after "(", so either
        // branch closes the call with exactly one ")".
        if(hasParams){
            script.append(")");
        }else{
            script.append("()");
        }
        // The script's result is not returned here; the call is fire-and-forget.
        com.cocos.lib.CocosJavascriptJavaBridge.evalString(script.toString());
    }

    /**
     * 网络状态发生变化
     */
    public static void networkConnectionDidChanged(String status){
        // Forwards the status string as the single argument, so it reaches script only after
        // onGameLaunched has run.
        callJs("onNetworkChanged", status);
    }

    /**
     * 游戏启动
     */
    public static void onGameLaunched() {
        // Enables callJs; calls made before this are dropped, not replayed.
        engineLaunched = true;
    }

    /**
     * 点击内购
     */
    public static void pay(int id) {
        // Each row of billing_param is read as [type, name]: column 0 must parse as an int and
        // column 1 is the product name passed to the billing flow. Example: with a three-row
        // table, pay(2) uses the last row and pay(3) reports fail.
        String[][] goods = GoogleBillingManager.billing_param;
        // Ids at or past the table length send "pay|fail" to script instead of starting a
        // purchase.
        if (id >= goods.length) {
            pay_result("fail");
            return;
        }
        // Integer.parseInt throws NumberFormatException if the type column is not numeric; there
        // is no catch here.
        int goods_type = Integer.parseInt(goods[id][0]);
        String goods_name = goods[id][1];
        Log.d("KKK", "toGooglePay id:" + id);
        Log.d("KKK", "toGooglePay goods_type:" + goods_type);
        // This only starts the purchase; pay_result below is the outgoing path that sends a status
        // to script.
        GoogleBillingManager.getInstance().toGooglePay(MainActivity.context, goods_type, goods_name);
    }


    /**
     * 原生调用js，通知支付结果
     */
    public static void pay_result(String status) {
        // Messages to script take the form "name|payload"; here the payload is the status, e.g.
        // "pay|fail" from pay above.
        JsbBridge.send("pay|" + status);
    }

    /**
     * 原生调用js函数 hidePayLoading
     */
    public static void pay_hidePayLoading() {
        // Sends the name with nothing after the bar, keeping the same name|payload shape.
        JsbBridge.send("hidePayLoading|");
    }

    /**
     * 检查订单支付结果
     */
    public static void checkPayOrder() {
        // Starts the order check; checkPayOrderResult below is the matching outgoing call that
        // reports its status.
        GoogleBillingManager.getInstance().checkPayOrderResult(MainActivity.context.getApplicationContext());
    }

    public static void checkPayOrderResult(String status) {
        JsbBridge.send("checkPayOrderResult|" + status);
    }

    public static void removeSplash() {
    }

    /************************************************************广告******************************************************/
    public static void init(FrameLayout bannerLayout) {
        // showBanner and hideBanner go through the same channel instance that receives this
        // container.
        adManagerChannel.initAdView(bannerLayout);
        Log.d("KKK", "init: " );
    }

    public static void initAd(Context context){
        // SDK setup takes its Context as an argument, so unlike the show and load calls it does
        // not depend on MainActivity.context.
        adManagerChannel.initAdSdk(context);
        Log.d("KKK", "initAd: " );
    }

    public static void showBanner() {
        if(MainActivity.context == null){
            return;
        }

        // Ad channel work is posted through runUIThread rather than called directly; the hide,
        // load and show methods below follow the same pattern.
        MainActivity.context.runUIThread(()->adManagerChannel.showBanner());
        Log.d("KKK", "showBanner: " );
    }

    /**
     * Converts dp to whole pixels with the current display density, truncating toward zero, and
     * returns 0 when no activity context exists. Example: 70 dp at density 2.75 gives 192.5, which
     * is cast to 192.
     */
    public static int dp2px(float dp) {
        Context context = MainActivity.context;
        if (context == null) {
            return 0;
        }

        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    public static int getBannerParentHeight(){
        // Pixel height for the banner's parent view, e.g. 192 px at density 2.75.
        return dp2px(heightDp);
    }

    public static int getBannerHeight() {
        Context context = MainActivity.context;
        if (context == null) {
            return 0;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // Converts the pixel height back by density and doubles it: 192 px * (2 / 2.75) = 139.6,
        // cast to 139. For any density the result is about twice heightDp, near 140, differing
        // only by truncation.
        return (int)(dp2px(heightDp) * (2.0F / density));
    }

    public static void hideBanner() {
        if(MainActivity.context == null){
            return;
        }
        MainActivity.context.runUIThread(()->adManagerChannel.hideBanner());
        Log.d("KKK", "hideBanner: " );
    }

    public static void loadInterstitial() {
        if(MainActivity.context == null){
            return;
        }
        MainActivity.context.runUIThread(()->adManagerChannel.loadInterstitial());
        Log.d("KKK", "loadInterstitial: " );
    }

    public static void showInterstitial() {
        if(MainActivity.context == null){
            return;
        }

        MainActivity.context.runUIThread(()->adManagerChannel.showInterstitial());
        Log.d("KKK", "showInterstitial: " );
    }

    public static void loadReward() {
        if(MainActivity.context == null){
            return;
        }

        MainActivity.context.runUIThread(()->adManagerChannel.loadRewardedVideo());
        Log.d("KKK", "loadReward: " );
    }

    public static void showReward() {
        if(MainActivity.context == null){
            return;
        }
        MainActivity.context.runUIThread(()->adManagerChannel.showRewardedVideo());
        Log.d("KKK", "showReward: " );

    }

    /**
     * Outgoing ad events: this method and each one below send their own name with an empty payload
     * to script, and do nothing when MainActivity.context is null.
     */
    public static void interstitialAdDidLoad() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("interstitialAdDidLoad|");
        Log.d("KKK", "interstitialAdDidLoad: " );
    }

    public static void interstitialAdDidFailToLoad() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("interstitialAdDidFailToLoad|");
        Log.d("KKK", "interstitialAdDidFailToLoad: " );
    }

    public static void interstitialAdWillOpen() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("interstitialAdWillOpen|");
        Log.d("KKK", "interstitialAdWillOpen: " );
    }

    public static void interstitialAdDidClose() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("interstitialAdDidClose|");
        Log.d("KKK", "interstitialAdDidClose: " );
    }

    public static void rewardedAdDidLoad() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("rewardedAdDidLoad|");
        Log.d("KKK", "rewardedAdDidLoad: " );
    }

    public static void rewardedAdDidFailToLoad() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("rewardedAdDidFailToLoad|");
        Log.d("KKK", "rewardedAdDidFailToLoad: " );
    }

    public static void rewardedAdWillOpen() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("rewardedAdWillOpen|");
        Log.d("KKK", "rewardedAdWillOpen: " );
    }

    public static void rewardedAdDidClose() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("rewardedAdDidClose|");
        Log.d("KKK", "rewardedAdDidClose: " );
    }

    public static void rewardDidReceive() {
        if(MainActivity.context == null){
            return;
        }
        JsbBridge.send("rewardDidReceive|");
        Log.d("KKK", "rewardDidReceive: " );
    }


    /**
     * 登录
     */
    public static void login(String uuid){
        // Delegates to the LoginController singleton; the uuid is also written to the debug log.
        LoginController.getInstance().login(uuid);
        Log.d("KKK", "login: " + uuid);
    }

    /**
     * 退出登录
     */
    public static void logout(String uuid){
        LoginController.getInstance().logout(uuid);
        Log.d("KKK", "logout: " + uuid);
    }

    /**
     * 获取安全区
     * @return 上，左，下，右 （安全距离）
     */
    public static String getSafeArea() {
        // Default for API levels below 28 and for screens without a cutout.
        String  result = "0,0,0,0";

        // DisplayCutout exists from API 28 (P), so older devices always get zeros.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets returns null until the decor view is attached, so this must run
            // after the activity window is shown.
            WindowInsets windowInsets = MainActivity.context.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                int left = displayCutout.getSafeInsetLeft();
                int right = displayCutout.getSafeInsetRight();
                int top = displayCutout.getSafeInsetTop();
                int bottom = displayCutout.getSafeInsetBottom();
                // The order is top,left,bottom,right; e.g. a 96 px top notch gives "96,0,0,0".
                result = top + "," + left + "," + bottom + "," + right;
            }
        }
        return result;
    }

    /**
     * Posted to the UI thread, and started only when some activity can handle the URL; otherwise
     * nothing happens and no error is shown.
     */
    public static void openStore(String url) {
        if(MainActivity.context == null){
            return;
        }
        MainActivity.context.runUIThread(()->{
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(MainActivity.context.getPackageManager()) != null) {
                    MainActivity.context.startActivity(intent);
                }
            } catch (Exception e) {
                // Any failure parsing or starting the intent shows a short generic toast.
                Toast.makeText(MainActivity.context, "Error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });

    }

    /**
     * 打开网址
     *
     * @param url
     */
    public static void openUrl(String url) {
        if(MainActivity.context == null){
            return;
        }

        // Unlike openStore, this runs on the caller's thread and skips the resolveActivity check,
        // so a URL no app handles raises ActivityNotFoundException, which the catch turns into a
        // toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            MainActivity.context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.context, "Error", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 原生调用js willOpenURL
     *
     * @param url
     */
    public static void willOpenURL(String url) {
        if(MainActivity.context == null){
            return;
        }
        // Only notifies script, passing the URL unchanged as the payload; it opens nothing itself.
        JsbBridge.send("willOpenURL|" + url);
    }

    public static int getVersionCode() {
        // Hard-coded like getVersionName(); the support email subjects below repeat the same value
        // as literals.
        return 103;
    }

    /**
     * 获取渠道
     */
    public static String getChannel() {
        return "google";
    }

    /**
     * 客户端版本
     */
    public static void getVersion() {
        // Appends a fixed build suffix to the installed version name, whose name part is
        // "unknow-android" if the lookup fails. The answer goes out through JsbBridge rather than
        // as a return value.
        String result = getVersionName(MainActivity.context) + "-20241116-1701";

        JsbBridge.send("getVersion|" + result);
    }

    /**
     * 设备
     */
    public static String getDevice() {
        return android.os.Build.MODEL;
    }

    /**
     * 根据总内存判断是否为低端手机
     *
     * @return 总内存不足时为 true
     */
    public static boolean isLowPhone() {
        Context context = MainActivity.context;
        if (context == null) {
            // With no context the answer is true, the same as for a small device.
            return true;
        }

        //获取总内存
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getSystemService may return null; that case is also reported as low-end.
        if (am == null) {
            return true;
        }

        am.getMemoryInfo(info);
        // totalMem is in bytes, and anything under 6,000,000,000 bytes is reported as low-end.
        // Example: a device reporting 5,800,000,000 returns true, and one reporting 7,700,000,000
        // returns false.
        if (info.totalMem < 6000000000L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected() {
        Context context = MainActivity.context;
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which is reported as
        // disconnected; otherwise isAvailable decides.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }
    }

    /**
     * 分享
     *
     * @param text
     */
    public static void share(String text) {
        if(MainActivity.context == null){
            return;
        }

        MainActivity.context.runUIThread(()->{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The shared text is the caller's text followed by a fixed link on its own line.
            intent.putExtra(Intent.EXTRA_TEXT, text + "\nhttps://share.example");
            intent.setType("text/plain");
            // Wrapping the intent in a chooser makes the system show the app picker instead of a
            // remembered default share target.
            intent = Intent.createChooser(intent, "分享到");
            MainActivity.context.startActivity(intent);
        });

    }

    public static void vibration() {
    }


    public static void showToast(final String msg) {
        if(MainActivity.context == null){
            return;
        }

        // The toast is posted via runUIThread, so callers on other threads can use this.
        MainActivity.context.runUIThread(()->{
            Toast.makeText(MainActivity.context, msg, Toast.LENGTH_LONG).show();
        });

    }

    /**
     * Both device-id helpers delegate to the SdkManager singleton obtained with the given context.
     */
    private static String getDeviceId(Context context) {
        return SdkManager.getInstance(context).getDeviceId();
    }

    public static void setDeviceId(Context context, String id) {
        SdkManager.getInstance(context).setDeviceId(id);
    }

    /**
     * Name shared by every storage path: the MediaStore DISPLAY_NAME on API 29 and above, the file
     * in the public Documents folder below that, and the selection argument used to find or delete
     * the entry.
     */
    public static final String fileName = "garden-userinfo-0625.png";

    /**
     * 设置用户信息
     * @param userInfo 存储的用户信息
     */
    public static void setUserInfo(String userInfo) {
        Log.d("KKK", "setUserInfo ===== userInfo = " + userInfo);
        // The database write below runs before any external write and on every API level, so
        // getUserInfo, which checks the database first, can still answer if the file step fails.
        int sdkInt = Build.VERSION.SDK_INT;
        Log.d("KKK", "setUserInfo ===== Build.VERSION.SDK_INT = " + sdkInt);

        //保存到数据库
        DataBase.getInstance(MainActivity.context).setUserInfo(userInfo);

        // From Android 10 on, the blob goes through MediaStore instead of a direct path in
        // external storage.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            setUserInfo_Android10(userInfo);
        } else {
            setUserInfo_Android9(userInfo);
        }
    }

    /**
     * Reuses the MediaStore entry whose URI is remembered in DataBase. When no URI is remembered,
     * it removes any entry with the same display name and inserts a new pending image record. It
     * then truncates and writes the text, remembers the URI, and clears IS_PENDING.
     */
    private static void setUserInfo_Android10(String userInfo) {
        ContentResolver contentResolver = MainActivity.context.getContentResolver();
        // 文件夹的URI，这里应该是一个目录或子目录的URI，而不是文件URI
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String uriStr = DataBase.getInstance(MainActivity.context).getUri();
        // MediaStore date columns are in seconds, hence dividing the millisecond clock by 1000.
        long time_current = System.currentTimeMillis();
        // 创建ContentValues对象，用于设置文件的属性
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName); // 文件名
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png"); // MIME类型，根据你的文件类型确定
        values.put(MediaStore.Images.Media.DATE_ADDED, time_current / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time_current / 1000);
        // IS_PENDING = 1 hides the new item from other apps while it is written; it is cleared
        // after the write below.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri userInfoUri = null;
        Log.d("KKK", "setUserInfo Android10 uriStr =" + uriStr);
        // A remembered URI is used as-is; the values above are applied only when a new row is
        // inserted.
        if (!TextUtils.isEmpty(uriStr)) {
            userInfoUri = Uri.parse(uriStr);
        } else {
            // Any older entry with the same display name is removed before inserting; that removal
            // only acts on API 30 and above.
            deleteAccount_android10();
            try {
                userInfoUri = contentResolver.insert(uri, values);
            } catch (Exception e) {
                Log.d("KKK", "setUserInfo Android10 userInfoUri exception e:" + e.getMessage());
            }
        }
        Log.d("KKK", "setUserInfo Android10 userInfoUri =" + userInfoUri);
        // If insertion returned null or threw, the method stops here; the database copy written by
        // setUserInfo remains.
        if (userInfoUri == null) {
            return;
        }

        try {
            // Mode "wt" truncates, so a shorter new text leaves no bytes of the previous one
            // behind.
            ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(userInfoUri, "wt", null);
            // The URI is remembered as soon as the descriptor opens, before the bytes are written,
            // so a failed write still leaves it stored for the next call.
            if (pfd != null) {
                //保存到数据库
                DataBase.getInstance(MainActivity.context).setUri(userInfoUri.toString());
                Log.d("KKK", "setUserInfo Android10 file path =" + new Gson().toJson(pfd));
                FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                fileOutputStream.write(userInfo.getBytes(StandardCharsets.UTF_8));
                fileOutputStream.flush();
                fileOutputStream.close();
                pfd.close();
                Log.d("KKK", "setUserInfo Android10 ok11 ");
            } else {
                Log.d("KKK", "setUserInfo Android10 fail file = null");
            }
        } catch (Exception e) {
            Log.d("KKK", "setUserInfo Android10 fail e-------- " + e.getMessage());
        }
        Log.d("KKK", "setUserInfo Android10 ok22 ");
        // This step runs whether or not the write succeeded. Clearing the values drops the earlier
        // columns, so the update below changes only IS_PENDING, setting it to 0 to publish the
        // item.
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        try {
            // The returned count of changed rows is only logged.
            int code = contentResolver.update(userInfoUri, values, null, null);
            Log.d("KKK", "setUserInfo Android10 code =  " + code);
        } catch (Exception e) {
            Log.d("KKK", "setUserInfo Android10 fail e:" + e.getMessage());
        }
        Log.d("KKK", "setUserInfo Android10 77 ");
    }

    /**
     * Writes the text to a file in the public Documents directory, creating the file if needed;
     * existing content is replaced because FileOutputStream opens without append.
     */
    private static void setUserInfo_Android9(String userInfo) {
        String path_dir = Environment.DIRECTORY_DOCUMENTS;
        Log.d("KKK", "setUserInfo Android9 ===== path_dir = " + path_dir);
        File dir;
        try {
            dir = Environment.getExternalStoragePublicDirectory(path_dir);
            Log.d("KKK", "setUserInfo Android9 ===== dir = " + dir);
            if (dir != null && dir.isDirectory()) {
                File file = new File(dir, fileName);
                Log.d("KKK", "setUserInfo Android9 ===== file = " + file);
                boolean isExistFile = true;
                // createNewFile returns false if the file could not be created, and in that case
                // nothing is written.
                if (!file.exists()) {
                    isExistFile = file.createNewFile();
                }

                Log.d("KKK", "setUserInfo Android9 ===== isExistFile = " + isExistFile);
                if (!isExistFile) {
                    return;
                }

                // setWritable(true) reports whether the permission change succeeded; a false
                // result skips the write and only logs.
                boolean is_writable = file.setWritable(true);
                String desc = "";
                if (is_writable) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(userInfo.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    desc = "setUserInfo Android9 write ok!";
                } else {
                    desc = "setUserInfo Android9 write error!";
                }
                Log.d("KKK", desc);
            } else {
                Log.d("KKK", "setUserInfo Android9 dir is not isDirectory!");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("KKK", "setUserInfo Android9 e:" + e.getMessage());
        }
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo() {
        Log.d("KKK", "getUserInfo ===== ");
        // A non-empty database value wins. Otherwise the per-version readers below send the reply,
        // with an empty payload on the failures they catch.
        int sdkInt = Build.VERSION.SDK_INT;
        Log.d("KKK", "getUserInfo ===== Build.VERSION.SDK_INT = " + sdkInt);
        String userInfo = DataBase.getInstance(MainActivity.context).getUserInfo();
        if (TextUtils.isEmpty(userInfo)) {
            if (sdkInt >= Build.VERSION_CODES.Q) {
                getUserInfo_Android10();
            } else {
                getUserInfo_Android9();
            }
        } else {
            Log.d("KKK", "getUserInfo is not empty userInfo = " + userInfo);
            JsbBridge.send("getUserInfo|" + userInfo);
        }


    }

    private static void getUserInfo_Android10() {
        Log.d("KKK", "getUserInfo Android10 userInfo ---------");
        ContentResolver contentResolver = MainActivity.context.getContentResolver();
        // 文件夹的URI，这里应该是一个目录或子目录的URI，而不是文件URI
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Prefers the remembered URI; without one, it looks the entry up by display name through
        // getExternUri.
        String uriStr = DataBase.getInstance(MainActivity.context).getUri();
        Uri userInfoUri = null;
        if (!TextUtils.isEmpty(uriStr)) {
            userInfoUri = Uri.parse(uriStr);
        } else {
            userInfoUri = getExternUri();
        }
        // With no remembered URI and no matching entry, the reply is an empty payload.
        if (userInfoUri == null) {
            Log.d("KKK", "getUserInfo Android10 userInfoUri is null");
            JsbBridge.send("getUserInfo|" + "");
            return;
        }
        //保存到数据库
        DataBase.getInstance(MainActivity.context).setUri(userInfoUri.toString());
        // The found URI is stored before reading, so later calls skip the query even if this read
        // fails.
        Log.d("KKK", "getUserInfo Android10 userInfoUri:" + userInfoUri.toString());
        // Mode "r" opens read-only; FileNotFoundException for a missing or deleted item is an
        // IOException and lands in the catch below, giving an empty reply.
        try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(userInfoUri, "r")) {
            FileInputStream inputStream = new FileInputStream(pfd.getFileDescriptor());

            byte[] buffer = new byte[1024];
            StringBuilder result = new StringBuilder();
            int readSize = 0;

            // Reads until read returns -1, decoding and appending each chunk of up to 1024 bytes;
            // e.g. a 2500-byte file arrives as 1024 + 1024 + 452.
            while ((readSize = inputStream.read(buffer)) > 0) {
                result.append(new String(buffer, 0, readSize, StandardCharsets.UTF_8));
            }

            inputStream.close();
            pfd.close();
            JsbBridge.send("getUserInfo|" + result.toString());
        } catch (IOException e) {
            // 处理异常
            e.printStackTrace();
            JsbBridge.send("getUserInfo|" + "");
            Log.d("KKK", "getUserInfo Android10 error e:" + e.getMessage());
        }

    }

    /**
     * Reads the Documents file only when it exists and is non-empty. Each branch inside the try
     * sends one reply, which is empty when the file is missing, empty or unreadable, or when the
     * directory is absent.
     */
    private static void getUserInfo_Android9() {
        Log.d("KKK", "getUserInfo Android9 TextUtils.isEmpty");
        String path_dir = Environment.DIRECTORY_DOCUMENTS;
        Log.d("KKK", "getUserInfo Android9 path_dir = " + path_dir);
        File dir;
        try {
            dir = Environment.getExternalStoragePublicDirectory(path_dir);
            Log.d("KKK", "getUserInfo Android9 dir = " + dir);
            if (dir != null && dir.isDirectory()) {
                File file = new File(dir, fileName);
                String result;
                if (file.exists() && file.length() > 0) {
                    Log.d("KKK", "getUserInfo Android9 file.exists() && file.length()");
                    // setReadable(true) acts as the read gate: if the permission change fails, the
                    // file is treated as unreadable and the reply is empty.
                    boolean is_readable = file.setReadable(true);
                    Log.d("KKK", "getUserInfo Android9 is = " + is_readable);
                    if (is_readable) {
                        FileInputStream in = new FileInputStream(file);
                        byte[] buffer = new byte[256];
                        StringBuilder builder = new StringBuilder();
                        int readSize;
                        // Uses a 256-byte buffer and stops when read returns -1 or 0; e.g. 600
                        // bytes are read as 256 + 256 + 88.
                        do {
                            readSize = in.read(buffer);
                            if (readSize > 0) {
                                builder.append(new String(buffer, 0, readSize, StandardCharsets.UTF_8));
                                Log.d("KKK", "getUserInfo Android9 readSize = " + readSize);
                                Log.d("KKK", "getUserInfo Android9 buffer = " + builder.toString());
                            }
                        } while (readSize > 0);
                        in.close();
                        String b_str = builder.toString();
                        Log.d("KKK", "getUserInfo Android9 read ok! b_str = " + b_str);
                        result = "getUserInfo|" + b_str;
                    } else {
                        Log.d("KKK", "getUserInfo Android9 read error!");
                        result = "getUserInfo|" + "";
                    }
                } else {
                    Log.d("KKK", "getUserInfo Android9 file.exists() = " + file.exists());
                    Log.d("KKK", "getUserInfo Android9 file.length() = " + file.length());
                    result = "getUserInfo|" + "";
                }
                JsbBridge.send(result);
            } else {
                JsbBridge.send("getUserInfo|" + "");
                Log.d("KKK", "getUserInfo dir is null!");
            }
        } catch (IOException e) {
            // An IOException from opening or reading still sends an empty reply, so script gets an
            // answer.
            e.printStackTrace();
            JsbBridge.send("getUserInfo|" + "");
            Log.d("KKK", "getUserInfo e:" + e.getMessage());
        }
    }

    /**
     * Column 0 is _ID, which getExternUri reads by index; only that column is read from the
     * cursor.
     */
    private static String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE};

    // 选择条件
    private static String selection = MediaStore.Images.Media.DISPLAY_NAME + " = ?";
    /**
     * selection and selectionArgs together match rows whose DISPLAY_NAME equals fileName;
     * getExternUri and deleteAccount_android10 share them.
     */
    private static String[] selectionArgs = {fileName};

    // 排序顺序
    private static String sortOrder = MediaStore.Images.Media.DISPLAY_NAME + " ASC";

    /**
     * Looks up the image entry named fileName in external MediaStore images. It returns the
     * content URI of the first row with a non-negative _ID, or null when no row matches or the
     * query throws. Example: a row with _ID 42 gives the images URI with 42 appended.
     */
    private static Uri getExternUri() {
        ContentResolver contentResolver = MainActivity.context.getContentResolver();
        // 文件夹的URI，这里应该是一个目录或子目录的URI，而不是文件URI
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri userInfoUri = null;
        // 执行查询
        try (Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null)) {
            // 如果cursor非空，并且第一个元素存在，则说明文件存在
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is _ID because it comes first in projection.
                int column_index = 0;
                int id;
                // The loop stops at the first non-negative id or when rows run out; with duplicate
                // names, the first row the provider returns wins, since no sort order is passed.
                do {
                    id = cursor.getInt(column_index);
                    if (id >= 0) {
                        userInfoUri = ContentUris.withAppendedId(uri, id);
                    }
                    Log.d("KKK", "getUserInfo Android10 id ======  " + id);
                    Log.d("KKK", "getUserInfo Android10 userInfoUri ======  " + userInfoUri);
                } while (id < 0 && cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("KKK", "getUserInfo Android10 exception:" + e.getMessage());
        }
        return userInfoUri;
    }

    /**
     * Acts only on API 30 (R) and above, where it finds the entry by name, deletes it and blanks
     * the remembered URI. On lower levels, including API 29, it only logs.
     */
    private static void deleteAccount_android10() {
        Log.d("KKK", "deleteAccount deleteAccount_android10 ======");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentResolver contentResolver = MainActivity.context.getContentResolver();
            Uri oldUri = getExternUri();
            Log.d("KKK", "deleteAccount deleteAccount_android10 ====oldUri: " + oldUri);
            if (oldUri != null) {
                Log.d("KKK", "deleteAccount deleteAccount_android10 ====oldUri:  " + oldUri.toString());
                // The delete targets the item URI, with the same name selection applied as an
                // extra filter.
                contentResolver.delete(oldUri, selection, selectionArgs);
                // Blanking the URI makes the next setUserInfo insert a fresh entry instead of
                // reusing the deleted one.
                DataBase.getInstance(MainActivity.context).setUri("");
            }
        }
        Log.d("KKK", "deleteAccount deleteAccount_android10 ok----");
    }

    /**
     * Deletes the Documents file, but only below API 30. Combined with the R-and-above guard in
     * deleteAccount_android10, each device runs exactly one of the two deletions.
     */
    private static void deleteAccount_android9() {
        Log.d("KKK", "deleteAccount android9 ======");
        int sdkInt = Build.VERSION.SDK_INT;
        Log.d("KKK", "deleteAccount Build.VERSION.SDK_INT ======" + sdkInt);
        if (sdkInt < Build.VERSION_CODES.R) {
            String path_dir = Environment.DIRECTORY_DOCUMENTS;
            File dir;
            try {
                dir = Environment.getExternalStoragePublicDirectory(path_dir);
                Log.d("KKK", "deleteAccount android9 ===== dir = " + dir);
                if (dir != null && dir.isDirectory()) {
                    File file = new File(dir, fileName);
                    Log.d("KKK", "deleteAccount android9 ===== file = " + file);
                    boolean isExistFile = file.exists();
                    Log.d("KKK", "deleteAccount android9 ===== file exists = " + isExistFile);
                    if (isExistFile) {
                        boolean is_delete = file.delete();
                        Log.d("KKK", "deleteAccount android9 delte is = " + is_delete);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("KKK", "deleteAccount android9 e:" + e.getMessage());
            }
        }
    }

    /**
     * 删除账号缓存
     */
    public static void deleteAccount() {
        // The database is cleared first, then both helpers run; their API-level guards mean only
        // one of them actually deletes anything.
        Log.d("KKK", "setUserInfo ===== deleteAccount ====");

        //删除数据库
        DataBase.getInstance(MainActivity.context).clear();

        deleteAccount_android9();
        deleteAccount_android10();
    }

    public static void requestPermission() {
        Log.d("KKK", "requestPermission =");
        // Needs MainActivity.context to be set, since it is dereferenced directly.
        MainActivity.context.askAllPermission();
    }

    /**
     * 反馈
     *
     * @param txt
     */
    public static void sendEmail_Support(String userId, String lang, String gamelevel, String txt) {
        // Collects the stored install, device, country and time-zone values from DataBase and puts
        // them, with the caller's arguments, into a fixed support template. Arguments are inserted
        // as given, so a null prints as "null".
        String installDate = DataBase.getInstance(MainActivity.context).getInstallDataTime();
        String deviceInfo = DataBase.getInstance(MainActivity.context).getDevice();
        String country = DataBase.getInstance(MainActivity.context).getCountry();
        String zoneTime = DataBase.getInstance(MainActivity.context).getZoneTime();
        Log.d("KKK", "installDate = " + installDate);
        Log.d("KKK", "deviceInfo = " + deviceInfo);
        Log.d("KKK", "country = " + country);
        Log.d("KKK", "zoneTime = " + zoneTime);
        Log.d("KKK", "userId = " + userId);
        Log.d("KKK", "lang = " + lang);
        Log.d("KKK", "gamelevel = " + gamelevel);
        Log.d("KKK", "contentTxt = " + txt);

        String text = "\nHello,\n" +
                "Thank you for reaching out to us. We're here to help ensure your experience is smooth and enjoyable. To assist you more efficiently, could you please provide the following details:\n" +
                "\n" +
                "• Reason for Contact:" + txt + "\n" +
                "• Screenshots or Videos: If applicable, attach a screenshot or video to illustrate the issue. This can help us understand and resolve your query faster.\n" +
                "\n" +
                "• User ID: " + userId + "\n" +
                "• Install Date: " + installDate + "\n" +
                "• Device Information: " + deviceInfo + "\n" +
                "• Country: " + country + "\n" +
                "• Time Zone: " + zoneTime + "\n" +
                "• Language: " + lang + "\n" +
                "• Game Level: " + gamelevel + "\n" +
                "\n" +
                "Your feedback and details are invaluable to us, and we appreciate your patience as we work to resolve your issue.\n" +
                "\n" +
                "Note: Please do not delete the information provided above as it will help us in diagnosing the issue more accurately.\n" +
                "\n" +
                "Best regards,\n" +
                "Studio Team\n" +
                "\n";
        String mTextReceiver[] = {"service@studio.example"};
        // The subject combines the hard-coded version code, version name and build label with the
        // literal Support.
        String mTextTitle = "Subject: Feedback - Solitaire Garden("
                + 103 + "(" + "1.0.3" + ")-" + "20241116-1701" + ")"
                + " - " + "Support";
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // setData below clears any type set earlier, so neither MIME type survives; ACTION_SENDTO
        // with the mailto: scheme is what limits targets to mail apps.
        intent.setType("message/rfc822");
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, mTextReceiver);
        intent.putExtra(Intent.EXTRA_SUBJECT, mTextTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system default heading.
        Intent e_mail = Intent.createChooser(intent,null);
        // When no activity resolves the chooser, only a log line is written and the user sees
        // nothing.
        if(e_mail != null && e_mail.resolveActivity(MainActivity.context.getPackageManager()) != null){
            MainActivity.context.startActivity(e_mail);
        }else {
            Log.d("KKK", "error: no email server!");
        }
    }

    /**
     * 反馈
     *
     * @param txt
     */
    public static void sendEmail_Star(String userId, String lang, String gamelevel, String starNum, String txt) {
        // Builds the same body as sendEmail_Support; only the subject differs, ending with the
        // star count, e.g. starNum "3" gives "... - 3 star".
        String installDate = DataBase.getInstance(MainActivity.context).getInstallDataTime();
        String deviceInfo = DataBase.getInstance(MainActivity.context).getDevice();
        String country = DataBase.getInstance(MainActivity.context).getCountry();
        String zoneTime = DataBase.getInstance(MainActivity.context).getZoneTime();
        Log.d("KKK", "installDate = " + installDate);
        Log.d("KKK", "deviceInfo = " + deviceInfo);
        Log.d("KKK", "country = " + country);
        Log.d("KKK", "zoneTime = " + zoneTime);
        Log.d("KKK", "userId = " + userId);
        Log.d("KKK", "lang = " + lang);
        Log.d("KKK", "gamelevel = " + gamelevel);
        Log.d("KKK", "starNum = " + starNum);
        Log.d("KKK", "contentTxt = " + txt);

        String text = "\nHello,\n" +
                "Thank you for reaching out to us. We're here to help ensure your experience is smooth and enjoyable. To assist you more efficiently, could you please provide the following details:\n" +
                "\n" +
                "• Reason for Contact:" + txt + "\n" +
                "• Screenshots or Videos: If applicable, attach a screenshot or video to illustrate the issue. This can help us understand and resolve your query faster.\n" +
                "\n" +
                "• User ID: " + userId + "\n" +
                "• Install Date: " + installDate + "\n" +
                "• Device Information: " + deviceInfo + "\n" +
                "• Country: " + country + "\n" +
                "• Time Zone: " + zoneTime + "\n" +
                "• Language: " + lang + "\n" +
                "• Game Level: " + gamelevel + "\n" +
                "\n" +
                "Your feedback and details are invaluable to us, and we appreciate your patience as we work to resolve your issue.\n" +
                "\n" +
                "Note: Please do not delete the information provided above as it will help us in diagnosing the issue more accurately.\n" +
                "\n" +
                "Best regards,\n" +
                "Studio Team\n" +
                "\n";
        String mTextReceiver[] = {"service@studio.example"};
        String mTextTitle = "Subject: Feedback - Solitaire Garden("
                +  103 + "(" + "1.0.3" + ")-" + "20241116-1701" + ")"
                + " - " + starNum + " star";
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, mTextReceiver);
        intent.putExtra(Intent.EXTRA_SUBJECT, mTextTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent e_mail = Intent.createChooser(intent, null);
        if(e_mail != null && e_mail.resolveActivity(MainActivity.context.getPackageManager()) != null){
            MainActivity.context.startActivity(e_mail);
        }else {
            Log.d("KKK", "error: no email server!");
        }

    }

    /**
     * 跳转评星
     */
    public static void requestReviewFlow() {
        Log.d("KKK", "requestReviewFlow ");
        // In-app review happens in two steps: requestReviewFlow obtains a ReviewInfo, and
        // launchReviewFlow is started with it only when that request succeeds.
        ReviewManager manager = ReviewManagerFactory.create(MainActivity.context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d("KKK", "requestReviewFlow isSuccessful");
                // We can get the ReviewInfo object
                ReviewInfo review = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(MainActivity.context, review);
                Log.d("KKK", "requestReviewFlow manager = " + manager + "|reviewInfo = " + review);
                // The completion listener is empty, so the flow's outcome is not acted on.
                flow.addOnCompleteListener(task1 -> {
                });

            } else {
                // On failure, the exception is cast to ReviewException and only its error code is
                // logged.
                int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
                Log.d("KKK", "reviewErrorCode = " + reviewErrorCode);
            }
        });
    }
    /**
     * 加载开屏广告
     */
    public static void showSplashAd(Activity activity, ViewGroup container, AdSplashListener adSplashActivity) {
        // Splash ads go through the same shared channel, which receives the caller's activity and
        // container directly rather than MainActivity.context.
        adManagerChannel.showSplashAd(activity, container, adSplashActivity);
        Log.d("KKK", "showSplashAd: " );
    }

}
