package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the engine's script evaluation: a line of script handed to the game script is
 * written to Android's log under the same tag as JsbBridge's messages.
 */
public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i(JsbBridge.TAG, script);
    }
}
