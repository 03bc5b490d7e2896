/*
 * Checks that the three NativeHelper event calls reach analytics with their parameters, read back
 * from the analytics log.
 */
package com.welmero.garden;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

public class AnalyticsTest extends AppTest {
    @Test
    public void eventsAreRecordedWithTheirParameters() {
        NativeHelper.FirebaseCustomEvent("level_end");
        NativeHelper.FirebaseCustomEventWithParam("level_end", "level", "3");
        NativeHelper.FirebaseCustomEventWithBundle("level_start");
        // An event with no parameters and one with an empty bundle both log as "{ }"; a string
        // parameter logs as key=value.
        assertEquals(Arrays.asList("level_end { }", "level_end { level=3 }", "level_start { }"),
                ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
