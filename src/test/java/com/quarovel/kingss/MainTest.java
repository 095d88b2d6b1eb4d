/*
 * Robolectric tests of the main screen with a signed-in user. They cover the shown number and
 * referral code, copying and sharing the code, and the back and logout dialogs. They also cover
 * the usage-stats request, the fixed portrait orientation and the home watcher.
 */
package com.quarovel.kingss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.TextView;

import com.quarovel.kingss.Activity.ActivityLogin;
import com.quarovel.kingss.Activity.ActivityMain;
import com.quarovel.kingss.CommonClass.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    @Before
    public void setUp() {
        // Stored before the activity is built, because main reads the UID and login JSON when it
        // starts.
        Preference.setUID("7");
        Preference.setDataLogin("{\"flag\":\"true\",\"data\":{\"user_id\":\"7\",\"mobile_no\":\"9000000001\",\"refrell_code\":\"KING7\"}}");
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Shows the dialog of the view's click and presses one of its buttons. */
    private Dialog press(int viewId, int buttonId) {
        // A view id of 0 means the back key, whose dialog has no view to click open.
        if (viewId == 0) {
            main.onBackPressed();
        } else {
            main.findViewById(viewId).performClick();
        }
        // Takes the dialog most recently shown, which the click or back press just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        return dialog;
    }

    @Test
    public void showsTheUserAndCopiesTheReferralCode() {
        assertEquals("9000000001", text(R.id.tv_MNo));
        assertEquals("KING7", text(R.id.tv_RCode));
        main.findViewById(R.id.iv_CopyReferral).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the referral code from the stored data, followed by a confirming
        // toast.
        assertEquals("KING7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral Code Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheReferralCodeAndStoreLink() {
        main.findViewById(R.id.iv_Share).performClick();
        // Sharing must go through a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text must carry the referral code and a link holding the app's package id.
        assertTrue(body, body.contains("Refer Code :-KING7") && body.contains("details?id=com.quarovel.kingss"));
    }

    @Test
    public void backAsksBeforeClosing() {
        Dialog dialog = press(0, R.id.tv_cancel);
        assertEquals("Closing Application", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Cancel keeps the screen; OK finishes it but, unlike logout, leaves the stored UID in
        // place.
        assertFalse(main.isFinishing());
        press(0, R.id.tv_ok);
        assertTrue(main.isFinishing());
        assertEquals("7", Preference.getUID());
    }

    @Test
    public void logoutClearsTheUserAndOpensLoginOnAClearedTask() throws Exception {
        Dialog dialog = press(R.id.iv_Logout, R.id.tv_ok);
        assertEquals("Logging out..", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Logout must clear both stored values, so the splash no longer finds a signed-in user.
        assertEquals("", Preference.getUID());
        assertEquals("", Preference.getDataLogin());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK removes main and everything below it, so back from login cannot
        // reach a signed-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(main.isFinishing());
    }

    @Test
    public void asksAgainForUsageStatsLocksPortraitAndWatchesHome() {
        // Request code 101 is the one this test expects main to use for usage stats; a denial must
        // make it ask again with the same code.
        main.onRequestPermissionsResult(101, new String[]{"android.permission.PACKAGE_USAGE_STATS"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);

        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape change must neither recreate the activity, which shows main handles the
        // change itself, nor leave it out of sensor portrait.
        controller.configurationChange(landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, controller.get().getRequestedOrientation());
        assertTrue("not recreated", controller.get() == main);

        // startWatch must have registered a receiver for the close-system-dialogs broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }
}
