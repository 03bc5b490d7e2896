package com.welmero.garden;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * The README's start command: launches the app in Robolectric as Android does, prints Android's
 * log, then does the engine's part for the game script: each call in -Dcalls (separated by ";",
 * e.g. "getVersion;pay 5;showToast hi") is made on NativeHelper by name with its arguments, the
 * main looper idled after each.
 */
public class StartApp extends AppTest {
    static {
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        for (String call : System.getProperty("calls", "").split(";")) {
            String name = call.trim().split(" ")[0];
            if (name.isEmpty()) {
                continue;
            }
            Object[] args = null;
            Method method = null;
            for (Method candidate : NativeHelper.class.getMethods()) {
                String[] words = call.trim().split(" ", candidate.getParameterCount() + 1);
                if (candidate.getName().equals(name) && words.length == candidate.getParameterCount() + 1) {
                    method = candidate;
                    args = new Object[words.length - 1];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> type = candidate.getParameterTypes()[i];
                        args[i] = type == Context.class ? activity
                                : type == int.class ? Integer.valueOf(words[i + 1])
                                : type == float.class ? Float.valueOf(words[i + 1]) : words[i + 1];
                    }
                }
            }
            if (method == null) {
                System.out.println("> " + call + ": NativeHelper has no such call");
                continue;
            }
            System.out.println("> " + call);
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
