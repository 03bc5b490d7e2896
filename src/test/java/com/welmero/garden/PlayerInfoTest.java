/*
 * Checks player data calls through NativeHelper. It covers user info kept and then deleted, user
 * info kept when the media store refuses it, and permissions asked for only when missing. It also
 * checks support and rating mails that carry the stored device details.
 */
package com.welmero.garden;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class PlayerInfoTest extends AppTest {
    @Test
    public void userInfoIsKeptUntilTheAccountIsDeleted() {
        NativeHelper.setUserInfo("{\"name\":\"Ann\"}");
        NativeHelper.getUserInfo();
        NativeHelper.deleteAccount();
        NativeHelper.getUserInfo();
        // After deleteAccount the stored info reads back empty, so the second reply has nothing
        // after the bar.
        assertEquals(Arrays.asList("getUserInfo|{\"name\":\"Ann\"}", "getUserInfo|"), script());
    }

    /** A media store that takes no new entry. */
    public static class FullMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query finds nothing.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Returning null from insert means no new entry is made.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void userInfoIsKeptWhenTheMediaStoreRefusesIt() {
        // Registered under the media store's authority, this provider receives the test's media
        // store calls.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        NativeHelper.setUserInfo("{\"name\":\"Bo\"}");
        NativeHelper.getUserInfo();
        // The user info still reads back, so it is not lost when the media store refuses it.
        assertEquals(Arrays.asList("getUserInfo|{\"name\":\"Bo\"}"), script());
    }

    @Test
    public void permissionsNotYetGrantedAreAskedFor() {
        // Notifications are granted beforehand, so only the three storage and image permissions
        // are left to ask for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NativeHelper.requestPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        // Answering all three with 0, the granted value, sends permission_granted.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(Arrays.asList("permission_granted|"), script());
    }

    @Test
    public void feedbackMailsCarryThePlayersDetails() {
        NativeHelper.sendEmail_Support("u1", "en", "12", "stuck");
        // With no activity for the chooser, no mail is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        // Registering a chooser activity lets both mail calls start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        NativeHelper.sendEmail_Support("u1", "en", "12", "stuck");
        NativeHelper.sendEmail_Star("u1", "en", "12", "4", "lovely");
        DataBase db = DataBase.getInstance(activity);
        // The star mail comes out first because it was started last and the shadow hands back the
        // most recent activity first.
        for (String ending : new String[]{" - 4 star", " - Support"}) {
            // The mail itself is the chooser's inner intent.
            Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(ending));
            String body = mail.getStringExtra(Intent.EXTRA_TEXT);
            for (String detail : new String[]{"User ID: u1", "Install Date: " + db.getInstallDataTime(),
                    "Device Information: " + db.getDevice(), "Country: " + db.getCountry(), "Time Zone: " + db.getZoneTime(),
                    "Language: en", "Game Level: 12", "Reason for Contact:" + (ending.endsWith("Support") ? "stuck" : "lovely")}) {
                // Each detail sits on its own bullet line ending in a newline, and the reason has
                // no space after its colon.
                assertTrue(detail, body.contains("• " + detail + "\n"));
            }
        }
    }
}
