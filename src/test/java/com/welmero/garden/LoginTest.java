/*
 * Checks Google sign-in through NativeHelper: the sign-in screen started under ACT_GOOGLE_LOGIN,
 * the account id or fail sent back, logout, and results for other request codes left alone.
 */
package com.welmero.garden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;

public class LoginTest extends AppTest {
    /**
     * Starts login, checks the sign-in intent and its request code, and returns it so a test can
     * answer it.
     */
    private ShadowActivity.IntentForResult login() {
        NativeHelper.login("uuid-1");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, started.intent.getAction());
        assertEquals(MainActivity.ACT_GOOGLE_LOGIN, started.requestCode);
        return started;
    }

    @Test
    public void signedInAccountIsToldOnce() {
        // The sign-in screen's account, made by the library's own factory (its name is obfuscated).
        GoogleSignInAccount account = GoogleSignInAccount.zab("1170", null, "player@example.com", "Player",
                null, null, null, 0L, "1170", new HashSet<>());
        // The account goes into the result intent under the sign-in library's account extra.
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
        shadowOf(activity).receiveResult(login().intent, Activity.RESULT_OK, result);
        // The account's id, 1170, is what reaches the script.
        assertEquals(Arrays.asList("login|1170"), script());
    }

    @Test
    public void cancelledSignInFails() {
        // A cancelled result with no data is reported as fail.
        shadowOf(activity).receiveResult(login().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("login|fail"), script());
    }

    @Test
    public void logoutIsTold() {
        NativeHelper.logout("uuid-1");
        // Sign-out completes through a task, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("logout|"), script());
    }

    @Test
    public void otherResultsAreLeftAlone() {
        // A result under another request code sends nothing to the script.
        activity.onActivityResult(MainActivity.ACT_HUAWEI_LOGIN, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(), script());
    }
}
