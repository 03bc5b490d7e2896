package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the engine's script bridge: a message delivered to the game script is written to
 * Android's log under the tag "GameScript" as "name|payload".
 */
public class JsbBridge {
    public static final String TAG = "GameScript";

    /** Receives the messages that the game script sends to native code. */
    public interface ICallback {
        void onScript(String name, String payload);
    }

    private static ICallback callback;

    public static void setCallback(ICallback scriptCallback) {
        callback = scriptCallback;
    }

    public static void sendToScript(String name, String payload) {
        Log.i(TAG, name + "|" + payload);
    }
}
