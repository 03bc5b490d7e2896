/*
 * Exposes a static push-setup entry point taking a Context; calling it has no effect.
 */
package com.welmero.garden;

import android.content.Context;

public class PushManagerChannel {

    public static void initPushSdk(Context context){
    }
}
