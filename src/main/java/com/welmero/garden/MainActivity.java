/*
 * Hosts the Cocos game screen and wires platform services around it. onCreate records first-run
 * device details, starts the SDK wrapper, script bridge and login, then begins the consent flow,
 * and every outcome of that flow ends in initAd. It also connects Google Play billing, whose
 * listeners turn purchase results into calls to NativeHelper. Most lifecycle callbacks forward to
 * SDKWrapper, and onResume queries purchases again each time. The static context field lets other
 * code reach the live activity and post work to its UI thread.
 */
package com.welmero.garden;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.cocos.lib.CocosActivity;
import com.cocos.service.SDKWrapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welmero.garden.googleplay.GoogleBillingListener;
import com.welmero.garden.googleplay.GoogleBillingManager;
import com.welmero.garden.listener.PurchasesOnceAsync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class MainActivity extends CocosActivity {
    public static final int ACT_GOOGLE_LOGIN = 0x2711;
    public static final int ACT_HUAWEI_LOGIN = 0x3e8;

    private static final int REQUEST_PERMISSION_CODE = 100;
    /**
     * Points at the most recently created activity and is assigned first in onCreate; runUIThread
     * dereferences it, so calling that before any onCreate fails with a NullPointerException.
     */
    public  static MainActivity context;
    /**
     * Time in milliseconds of the last back press that did not exit; starting at 0 means the first
     * press always only arms the double-press window.
     */
    private long doubleClickTime = 0;
    private ConsentForm consentForm;
    /**
     * Assigned in ump before the update request is sent, then read again inside the consent
     * callbacks in ump and loadForm.
     */
    private ConsentInformation consentInformation;
    private CountDownTimer timer;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the framework, then SDKWrapper, then LoginController, in that
        // order.
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        LoginController.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The SDK wrapper is told of every press, including presses that do not exit.
        SDKWrapper.shared().onBackPressed();
        // Exit needs two presses no more than 2000 ms apart. A press at 10000 ms stores 10000; a
        // second press at 11500 gives 1500, which is not above 2000, so super.onBackPressed runs.
        // A second press at 12600 gives 2600, which only re-arms the window.
        if (System.currentTimeMillis() - doubleClickTime > 2000) {
            doubleClickTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else so code reached from the calls below can already use
        // MainActivity.context.
        context = this;

        // Runs before the SDKs start, so install time, device, country and zone are stored on the
        // very first launch.
        getGameInfo(this);

        SDKWrapper.shared().init(this);

        JsbBridge.init();

        LoginController.getInstance().initSdk();

        // Starts the asynchronous consent check; analytics and ad setup happen later, in initAd,
        // once consent resolves.
        ump();

        // The first listener handles the result of a purchase flow. The second receives lists
        // whose entries are compared as strings against column 1 of
        // GoogleBillingManager.billing_param.
        GoogleBillingManager.getInstance().initGooglePlay(getApplicationContext(), new GoogleBillingListener() {
            @Override
            public void onConsumeSus(String purchaseToken) {
                Log.d("KKK", "onConsumeSus---");
            }

            @Override
            public void onProductDetailsSus(List productDetailsList) {
                Log.d("KKK", "onProductDetailsSus---");
            }

            @Override
            public void onPurchasesUpdated(com.android.billingclient.api.d_2 result, List purchases) {
                Log.d("KKK", "onPurchasesUpdated result.getResponseCode() = " + result.b());


                String payResult = "fail";

                // 0 = OK, 1 = user canceled
                int payRet = result.b();
                // Success needs code 0 and a non-null list; code 0 with a null list falls through
                // to "fail". Each purchase is handed to both the in-app and the subscription
                // consume call.
                if (payRet == 0 && purchases != null) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        Log.d("KKK", "onPurchasesUpdated--- purchase = " + purchase);
                        GoogleBillingManager.getInstance().onConsumeAsync_InApp(purchase);
                        GoogleBillingManager.getInstance().onConsumeAsync_Subs(purchase);
                    }
                    payResult = "success";
                } else if (payRet == 1) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    payResult = "cancel";
                } else {
                    // Handle any other error codes.
                    payResult = "fail";
                }
                // c++ 是否成功，失败
                NativeHelper.pay_result(payResult);
            }

        }, new PurchasesOnceAsync() {
            @Override
            public void purchaseInAppSuccess(List purchasesList) {
                Log.d("KKK", "purchaseInAppSuccess---");
                StringBuilder list = new StringBuilder();
        // 遍历商品
        for (int i = 0; i < purchasesList.size(); i++) {
          // For each entry, scan every row of billing_param, skip rows whose column 0 is "0", and
          // append the index of each row whose column 1 equals the entry, followed by "|". For
          // example, entry "a" matching rows 2 and 5 gives "2|5|"; a duplicated entry appends its
          // indices twice.
          for (int jj = 0; jj < GoogleBillingManager.billing_param.length; jj++) {
            if (!GoogleBillingManager.billing_param[jj][0].equals("0")) {
              if (((String) purchasesList.get(i)).equals(GoogleBillingManager.billing_param[jj][1])) {
                list.append(jj).append("|");
              }
            }
          }
        }
        Log.d("KKK", "purchaseInAppSuccess---list = " + list);

        // NativeHelper is not called when no entry matched any row.
        if (list.length() > 0) {
          Log.d("KKK", "purchaseInAppSuccess purchaseSuccess");
          NativeHelper.checkPayOrderResult(list.toString());
        }
            }

            @Override
            public void purchaseSubsSuccess(List purchasesList) {
                Log.d("KKK", "purchaseSubsSuccess---");
        StringBuilder list = new StringBuilder();
        // 遍历商品
        for (int i = 0; i < purchasesList.size(); i++) {
          // Same row matching as purchaseInAppSuccess, applied to the subscription list.
          for (int jj = 0; jj < GoogleBillingManager.billing_param.length; jj++) {
            if (!GoogleBillingManager.billing_param[jj][0].equals("0")) {
              if (((String) purchasesList.get(i)).equals(GoogleBillingManager.billing_param[jj][1])) {
                list.append(jj).append("|");
              }
            }
          }
        }
        Log.d("KKK", "purchaseSubsSuccess---list = " + list);

        if (list.length() > 0) {
          Log.d("KKK", "checkPayOrderResult purchaseSubsSuccess");
          NativeHelper.checkPayOrderResult(list.toString());
        }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billing connection is ended for every destroyed instance, while SDKWrapper.onDestroy
        // runs only when this activity is the task root.
        GoogleBillingManager.getInstance().endConn();
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.shared().onDestroy();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);

        // Any result carrying code 100 goes to requestPermissionResultOk; grantResult is not read
        // here, so the script side gets the same message whatever the user chose.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            requestPermissionResultOk();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();

        // 查询是否有漏掉的订单未处理
        GoogleBillingManager.getInstance().queryPurchasesAsync(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    public void runUIThread(Runnable run) {
        // A new thread is started only to post run to the UI thread through the static context.
        // run therefore executes later and never on the caller's stack, even when the caller is
        // already on the UI thread.
        new Thread() {
            @Override
            public void run() {
                context.runOnUiThread(run);
            }
        }.start();
    }

    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    private void getToken() {
        Log.d("kkk", "getToken start");
        // The token arrives asynchronously, so "getToken end" can be logged before the completion
        // listener runs; the token is only logged, not stored.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.d("kkk", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log
                        String msg = "Fetching FCM registration token = " + token;
                        Log.d("kkk", msg);
                    }
                });
        Log.d("kkk", "getToken end");
    }

    private void hideSystemUI() {
        int version = Build.VERSION.SDK_INT;
        // From API 28 the window may draw into short-edge display cutouts.
        if (version >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // API 30 and later hide both kinds of bar through WindowInsetsController, and a swipe
        // shows them temporarily. Older versions use the legacy visibility flags below, where
        // IMMERSIVE_STICKY gives the same swipe behaviour.
        if (version >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);

            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Android 10以及以下，执行下面代码
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;


            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }

        if (version >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    private void initAd() {
        Log.d("android-----------", "initAd");
        // The window goes full screen before NativeHelper receives the content view, and analytics
        // starts before ads.
        hideSystemUI();
        NativeHelper.init(findViewById(contentViewId));

// 集中初始化启动
        AnalyticsManagerChannel.initAnalyticsSdk(getApplicationContext());
        NativeHelper.initAd(getApplicationContext());
    }

    private void loadForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    // The form is shown only when consent status is REQUIRED, and initAd then runs
                    // when the form finishes, including when it reports an error. Otherwise initAd
                    // runs straight away; a failed load also goes to initAd.
                    this.consentForm = consentForm;
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                MainActivity.this,
                                formError -> {
                                    initAd();
                                });
                    } else {
                        initAd();
                    }
                },
                formError -> {
                    // Handle the error
                    initAd();
                });

    }

    private void requestPermissionResultOk() {
        Log.i("KKK", "requestPermissionResultOk");
        // The trailing "|" is part of the message string sent over JsbBridge.
        JsbBridge.send("permission_granted|");
    }

    private void ump() {
        ConsentDebugSettings debugSettings = null;
        // Debug builds force EEA geography for the listed test device; release builds pass null
        // debug settings.
        if (BuildConfig.DEBUG) {
            debugSettings = new ConsentDebugSettings.Builder(this)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("B805FB483A4C9B773320825CF56F0B70")
                    .build();
        }
        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();

        // Each outcome of the request (form available, no form, or error) ends in initAd, directly
        // or through loadForm, so ads still start when consent cannot be gathered.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.
                    if (consentInformation.isConsentFormAvailable()) {
                        // can load the form here
                        loadForm();
                    } else {
                        initAd();
                    }
                },
                formError -> {
                    // Handle the error.
                    initAd();
                });
    }

    /**
     * 询问所有权限，获取本地文件，通知，权限看adb log
     */
    public void askAllPermission() {
        int androidVersion = Build.VERSION.SDK_INT;
        Log.d("kkk", "Build.VERSION.SDK_INT = " + androidVersion);
        // Collects only permissions not yet granted and requests them together under
        // REQUEST_PERMISSION_CODE; with nothing to ask, the success path runs at once.
        Vector<String> permissionNeeded = new Vector<>();
        // API 33 and later check notifications plus both storage permissions. API 22 to 32 check
        // only storage, and API 21 or lower checks none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            {
                int bResult = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
                if (bResult != PackageManager.PERMISSION_GRANTED // 打开通知
                ) {
                    permissionNeeded.add(Manifest.permission.POST_NOTIFICATIONS);
                }
            }

            {
                int bResult0 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (bResult0 != PackageManager.PERMISSION_GRANTED // 读取外部存储读权限
                ) {
                    permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

            {
                int bResult1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (bResult1 != PackageManager.PERMISSION_GRANTED // 写入外部存储写权限
                ) {
                    permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                int bResult0 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (bResult0 != PackageManager.PERMISSION_GRANTED // 读取外部存储读权限
                ) {
                    permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                int bResult1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (bResult1 != PackageManager.PERMISSION_GRANTED // 写入外部存储写权限
                ) {
                    permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }

        // On API 29 and later READ_MEDIA_IMAGES is added without a grant check, so there the list
        // is never empty and a request is always made. For example, API 33 with nothing granted
        // asks for notifications, read, write and media images, in that order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
        }

        if (permissionNeeded.size() > 0) {
            // Copies the Vector into the array form that requestPermissions takes.
            String[] permissionNeededStr = new String[permissionNeeded.size()];
            for (int i = 0; i < permissionNeededStr.length; i++) {
                permissionNeededStr[i] = permissionNeeded.elementAt(i);
            }
            ActivityCompat.requestPermissions(this, permissionNeededStr, REQUEST_PERMISSION_CODE);
        } else {
            requestPermissionResultOk();
        }
    }


    /**
     * 保存设备信息到本地
     */
    public void getGameInfo(Context context) {
        // Each value is written only while its stored entry is empty, so the values from the first
        // launch persist across later launches.
        if(TextUtils.isEmpty(DataBase.getInstance(context).getInstallDataTime() )){  // 首次安装的时间
            // The timestamp is formatted in the device's default time zone.
            String installDataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            DataBase.getInstance(context).setInstallDataTime(installDataTime);
        }
        if(TextUtils.isEmpty(DataBase.getInstance(context).getDevice() )){  // 手机
            String device =  Build.MODEL; //手机型号
            // For example, brand "BrandA", model "M1", release "13" and SDK 33 give
            // "BrandA-M1-Android 13-33".
            device = Build.BRAND+"-"+device+"-Android "+Build.VERSION.RELEASE+"-"+Build.VERSION.SDK_INT; // 手机型号
            DataBase.getInstance(context).setDevice(device);

        }
        if(TextUtils.isEmpty(DataBase.getInstance(context).getCountry())  ){
            // Locale.getCountry can return an empty string, in which case nothing useful is stored
            // and the value is retried on the next launch.
            String country = Locale.getDefault().getCountry();  //国家
            DataBase.getInstance(context).setCountry(country);
        }
        if(TextUtils.isEmpty(DataBase.getInstance(context).getZoneTime() )){
            String zoneTime = TimeZone.getDefault().getID();                      //时区
            DataBase.getInstance(context).setZoneTime(zoneTime);
        }

    }

    public void testCrashlytics(){
        // The button is laid over the existing content; clicking it throws an uncaught
        // RuntimeException on the UI thread, which terminates the app.
        Button crashButton = new Button(this);
        crashButton.setText("Test Crash");
        crashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new RuntimeException("Test Crash"); // Force a crash
            }
        });
        addContentView(crashButton, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
