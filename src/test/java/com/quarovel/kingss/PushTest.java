/*
 * Checks that GCMIntentService turns a GCM push into a notification titled Kingss and that tapping
 * it opens the right screen. message builds a RECEIVE intent with message and code extras; receive
 * runs the service on it synchronously, checks the posted title and text, and returns the intent
 * behind the notification's content PendingIntent. The first test must keep its order: the login
 * case runs before Preference.setUID marks a user signed in, and every later call in it relies on
 * that. The second test checks that a push without the code extra posts nothing.
 */
package com.quarovel.kingss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quarovel.kingss.Activity.ActivityFragment;
import com.quarovel.kingss.Activity.ActivityLogin;
import com.quarovel.kingss.Activity.ActivityMain;
import com.quarovel.kingss.CommonClass.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Hands a GCM intent to the service as the GCM client does, and returns what it opens on a tap. */
    private Intent receive(Intent gcm, String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first leaves only this call's notification in the shadow's list, so get(0)
        // cannot pick up one left by an earlier receive in the same test.
        manager.cancelAll();
        Robolectric.buildIntentService(GCMIntentService.class, gcm).create().handleIntent();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Kingss", shadowOf(notification).getContentTitle().toString());
        assertEquals(text, shadowOf(notification).getContentText().toString());
        // The saved intent is the one the PendingIntent was built from, so its component names the
        // activity a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static Intent message(String text, String code) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text).putExtra("code", code);
    }

    @Test
    public void aTapOpensLoginUntilSignedInThenTheSectionOfTheCode() {
        assertEquals(ActivityLogin.class.getName(), receive(message("Hello", "1"), "Hello").getComponent().getClassName());
        Preference.setUID("7");
        Intent tap = receive(message("Paid", "3"), "Paid");
        assertEquals(ActivityFragment.class.getName(), tap.getComponent().getClassName());
        // Once signed in, code 3 opens the sections screen with FName naming Withdrawal History,
        // while code 2 below opens ActivityMain instead.
        assertEquals("Withdrawal History", tap.getStringExtra("FName"));
        assertEquals(ActivityMain.class.getName(), receive(message("Bonus", "2"), "Bonus").getComponent().getClassName());
        Intent deleted = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages");
        // A deleted_messages push carries no message and goes down the onDeletedMessages path, yet
        // a notification is still expected, with Kingss as its text and a tap that opens the
        // Notification section.
        assertEquals("Notification", receive(deleted, "Kingss").getStringExtra("FName"));
    }

    @Test
    public void aMessageWithoutItsCodePostsNothing() {
        Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Hello")).create().handleIntent();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
