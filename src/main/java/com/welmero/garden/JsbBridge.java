package com.welmero.garden;

import android.util.Log;

/**
 * Answers to the game script: send("name|payload") hands name and payload, split at the first
 * bar, to the engine's script bridge.
 */
public class JsbBridge {
    private static final String TAG = "JsbBridge";

    public static void init() {
        com.cocos.lib.JsbBridge.setCallback((name, payload) -> Log.d(TAG, "from script: " + name + "|" + payload));
    }

    public static void send(String message) {
        int bar = message.indexOf('|');
        com.cocos.lib.JsbBridge.sendToScript(message.substring(0, bar), message.substring(bar + 1));
    }
}
