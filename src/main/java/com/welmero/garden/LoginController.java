/*
 * Runs Google sign-in for the game and reports the outcome to the script through JsbBridge.
 * initSdk must run first, since login and logout use the client it builds. login starts the
 * sign-in screen under ACT_GOOGLE_LOGIN. MainActivity must pass its activity results to
 * onActivityResult, which sends the account id or a failure.
 */
package com.welmero.garden;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/**
 * Google sign-in for the script: "login|<account id>" or "login|fail", and "logout|".
 */
public class LoginController {
    private static final String TAG = "LoginController";
    private static LoginController instance;
    private GoogleSignInClient signInClient;

    public static LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    public void initSdk() {
        // requestId asks for the account id, which onActivityResult later sends to the script.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .build();
        signInClient = GoogleSignIn.getClient(MainActivity.context, options);
    }

    public void login(String uuid) {
        MainActivity.context.startActivityForResult(signInClient.getSignInIntent(), MainActivity.ACT_GOOGLE_LOGIN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so the activity can forward every result
        // here.
        if (requestCode != MainActivity.ACT_GOOGLE_LOGIN) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // Success needs both an OK result code and a successful task; anything else, such as a
        // cancelled screen, is reported as fail.
        if (resultCode == Activity.RESULT_OK && task.isSuccessful()) {
            JsbBridge.send("login|" + task.getResult().getId());
        } else {
            Log.d(TAG, "google login fail", task.getException());
            JsbBridge.send("login|fail");
        }
    }

    public void logout(String uuid) {
        // The complete listener runs whether sign-out succeeded or failed, so the script always
        // gets the logout message.
        signInClient.signOut().addOnCompleteListener(task -> JsbBridge.send("logout|"));
    }
}
