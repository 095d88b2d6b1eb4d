/*
 * Walks the app screen by screen. Each started intent's component class is built as an Activity,
 * its visible text is dumped, and the next intent that screen starts becomes the next screen. The
 * loop ends when the package has no launch intent or when a screen starts nothing before
 * Await.until gives up. Within each pass the order matters: permissions are answered and the main
 * looper is idled before printing, so text set by delayed work shows up.
 */
package com.quarovel.kingss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quarovel.kingss.Activity.ActivityLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start, left out of the test run (mvn test -Dtest=Start): does the host's part. It starts the
 * app as the launcher does, allows what it asks for, follows each screen it opens and prints what
 * each shows. With -Dmobile=N it signs in with N on the login screen, against the backend at the
 * app's base URL.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String mobile = System.getProperty("mobile");
        while (intent != null) {
            // asSubclass throws ClassCastException if the named component is not an Activity,
            // which ends the run with an error.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            if (shadowOf(screen).getLastRequestedPermission() != null) {
                Await.answerPermissions(screen, PackageManager.PERMISSION_GRANTED);
            }
            // Advancing the main looper by 500 ms runs work posted with delays up to that long
            // before the screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            System.out.println("== " + type.getSimpleName());
            print(screen.getWindow().getDecorView());
            if (screen instanceof ActivityLogin && mobile != null) {
                ((EditText) screen.findViewById(R.id.et_MobileNo)).setText(mobile);
                screen.findViewById(R.id.btn_Login).performClick();
            }
            try {
                Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
            } catch (AssertionError nothingOpened) {
                break;
            }
            // peek above left the intent in place; get takes it, so the next pass starts from it.
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
    }
}
