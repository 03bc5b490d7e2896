/*
 * Robolectric tests of the app's push and review paths: each one hands a message to the messaging
 * service or calls NativeHelper, then checks Android's captured log and the WorkManager jobs
 * tagged with MyWorker's class name. The helpers read the log, list the tagged work, and turn
 * key-value pairs into a RemoteMessage. Where the result arrives on another thread, a test passes
 * its condition to await before asserting it.
 */
package com.welmero.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class PushAndReviewTest extends AppTest {
    /**
     * True only when some log line under the tag has exactly this message; a prefix or substring
     * match does not count.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    private List<WorkInfo> myWork() {
        try {
            // get() blocks until the query finishes, and a failure there becomes an
            // AssertionError, so callers need no checked exceptions.
            return WorkManager.getInstance(activity).getWorkInfosByTag(MyWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private long succeeded() {
        return myWork().stream().filter(work -> work.getState() == WorkInfo.State.SUCCEEDED).count();
    }

    /**
     * Arguments alternate key and value, so ("from", "sender", "reward", "coins") puts two
     * strings; an odd count throws on the last key.
     */
    private void receive(String... keysAndValues) {
        Bundle message = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Each call sets up a fresh service instance before delivering the message.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
    }

    @Test
    public void dataMessageSchedulesMyWorker() throws Exception {
        // Comparing against the count taken before sending keeps the check independent of work
        // recorded earlier.
        long before = succeeded();
        receive("from", "sender", "reward", "coins");
        await(() -> succeeded() == before + 1);
        assertEquals(before + 1, succeeded());
        assertTrue(logged("MyWorker", "Performing long running task in scheduled job"));
    }

    @Test
    public void notificationWithNoDataSchedulesNothing() {
        int before = myWork().size();
        // The "gcm.n.e" key set to "1" makes this a notification message, and no data keys are
        // added, so the job count must stay unchanged.
        receive("from", "sender", "gcm.n.e", "1", "gcm.n.body", "Your garden bloomed");
        assertTrue(logged("MyFirebaseMsgService", "Message Notification Body: Your garden bloomed"));
        assertEquals(before, myWork().size());
    }

    @Test
    public void newTokenIsLogged() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");
        assertTrue(logged("MyFirebaseMsgService", "Refreshed token: token-1"));
    }

    @Test
    public void reviewRequestFailsWithItsErrorCodeLogged() throws Exception {
        NativeHelper.requestReviewFlow();
        await(() -> logged("KKK", "reviewErrorCode = -1"));
        assertTrue(logged("KKK", "reviewErrorCode = -1"));
    }
}
