/*
 * Test helper that polls a condition while running the main looper, and replays a permission
 * answer into an activity.
 */
package com.quarovel.kingss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Does the host's part in tests: waits for what arrives from other threads, answers permission requests. */
final class Await {

    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds; idling the main looper each round runs
        // callbacks posted there, such as Retrofit's.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Answers the activity's pending permission request as the system's screen for it does, with this result for each. */
    static void answerPermissions(Activity activity, int result) {
        // Robolectric records requestPermissions as a started activity for result; its requested
        // names are all answered with the one given result code.
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, result);
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }
}
