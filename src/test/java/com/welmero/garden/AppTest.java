package com.welmero.garden;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Launches the app as Android does: the manifest's application, the WorkManager startup provider,
 * then MainActivity through create, start and resume.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.welmero.garden.androidx-startup");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLog.clear();
    }

    /** What reached the game script, in order. */
    static List<String> script() {
        return ShadowLog.getLogsForTag(com.cocos.lib.JsbBridge.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Idles the main looper until done (runUIThread hops through a thread), five seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<String> awaitScript(String message) throws InterruptedException {
        await(() -> script().contains(message));
        return script();
    }
}
