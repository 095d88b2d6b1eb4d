/*
 * Robolectric tests of the splash screen's start-up path. They cover the permission requests,
 * which are repeated while the user can still be asked and abandoned once denied for good. They
 * also cover the choice of login or main, made by whether a UID is stored.
 */
package com.quarovel.kingss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quarovel.kingss.Activity.ActivityLogin;
import com.quarovel.kingss.Activity.ActivityMain;
import com.quarovel.kingss.Activity.ActivitySplash;
import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void asksForPermissionsThenOpensLoginWhenNoUserIsStored() {
        Util.isFailedLiv = false;
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).create();
        ActivitySplash splash = controller.get();
        assertNotNull(splash.findViewById(R.id.iv_image).getAnimation());
        controller.start().resume().visible();
        // No ADF id is stored in a fresh test, so preparing ads during start-up must raise
        // isFailedLiv.
        assertTrue("ads prepared with no unit id stored", Util.isFailedLiv);
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // Rationale true means the user can still be asked, so a denial must lead to a new request
        // with the same request code within a second.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        Await.answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("asked again", request.requestCode, shadow.peekNextStartedActivityForResult().requestCode);

        Await.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // No UID is stored, so once granted the splash must open login and finish itself.
        assertEquals(ActivityLogin.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goesOnWithoutAskingAgainWhenDeniedForGood() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Rationale defaults to false, which the splash must treat as denied for good and continue
        // to login.
        Await.answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ActivityLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensMainAtOnceWhenGrantedAndSignedIn() {
        // With every requested permission already granted no request is made, and the stored UID
        // sends the splash straight to main.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INSTALL_PACKAGES);
        Preference.setUID("7");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ActivityMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
