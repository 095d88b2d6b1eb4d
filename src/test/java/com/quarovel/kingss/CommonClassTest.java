/*
 * Robolectric tests of the CommonClass helpers, each driving one helper through the platform
 * shadows. They cover the Firebase read into Preference, the home watcher's reason handling, the
 * ad failure flags, the offline check's toast and the automatic-date check.
 */
package com.quarovel.kingss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.firebase.client.Firebase;
import com.quarovel.kingss.CommonClass.AppConstants;
import com.quarovel.kingss.CommonClass.HWatcher;
import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonClassTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firebaseDataIsStoredInPreference() throws Exception {
        Firebase.setAndroidContext(app);
        Map<String, Object> data = new HashMap<>();
        data.put("ADB", "banner-1");
        data.put("ADB1", "audio-1");
        data.put("ADF", "full-1");
        // Writes the three ids to the database first, so the single read that follows finds them.
        new Firebase(AppConstants.FIREBASE_URL).setValue(data);
        Util.getFireBaseDataList();
        // onDataChange stores ADF last, so once it is filled ADB and ADB1 have been stored too.
        Await.until(() -> !Preference.getADF().isEmpty());
        assertEquals("banner-1", Preference.getADB());
        assertEquals("audio-1", Preference.getADB1());
        assertEquals("full-1", Preference.getADF());
    }

    @Test
    public void homeWatcherTellsShortFromLongPress() {
        List<String> pressed = new ArrayList<>();
        HWatcher watcher = new HWatcher(app);
        watcher.setOnHomePressedListener(new HWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                pressed.add("home");
            }

            @Override
            public void onHomeLongPressed() {
                pressed.add("long");
            }
        });
        watcher.startWatch();
        // The third reason must be ignored, so the list ends with exactly one short and one long
        // press.
        for (String reason : new String[]{"homekey", "recentapps", "other"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        // Broadcasts are delivered only when the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("home", "long"), pressed);
    }

    @Test
    public void adFailureFlagsFollowTheStoredUnitIds() {
        // The flags are static and only ever set to true, so they are reset before the check.
        Util.isFailedLiv = false;
        Util.isFailedAdsLiv = false;
        // ADF is stored and ADB1 is not, so only the audio ad is expected to fail.
        Preference.setADF("full-1");
        Util.prepareNativeAd(app);
        assertFalse(Util.isFailedLiv);
        assertTrue(Util.isFailedAdsLiv);
    }

    @Test
    public void offlineIsToldOnlyWhenAsked() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the check report offline in both calls; only the second, with
        // show set, must toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Util.isInterNetAvailable(app, false));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(Util.isInterNetAvailable(app, true));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateSetByHandIsToasted() {
        // With AUTO_TIME still at its default, no toast may appear; setting it to 0 must produce
        // the message.
        Util.CurrentDateCheck();
        assertNull(ShadowToast.getTextOfLatestToast());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Util.CurrentDateCheck();
        assertEquals("Please turn on automatic date and time", ShadowToast.getTextOfLatestToast());
    }
}
