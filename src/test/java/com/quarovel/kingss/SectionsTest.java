/*
 * Checks that each ActivityMain button starts ActivityFragment with the matching FName, and that
 * ActivityFragment puts the matching fragment in R.id.ff_main. open runs an ActivityFragment
 * through setup (create, start, resume) on a given intent, and shown reads whatever fragment sits
 * in that container. The first test feeds the intent each button starts straight into open,
 * walking every section in turn. The others check an unknown FName and the click path from today's
 * task into ActivityTaskPartition.
 */
package com.quarovel.kingss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quarovel.kingss.Activity.ActivityFragment;
import com.quarovel.kingss.Activity.ActivityMain;
import com.quarovel.kingss.Activity.ActivityTaskPartition;
import com.quarovel.kingss.Fragment.TTaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * BUTTONS and NAMES are parallel: entry i of NAMES is the string resource that button i's
     * FName must equal, so the two must change together. R.id.iv_TTask must stay first, because
     * only index 0 expects a TTaskFragment.
     */
    private static final int[] BUTTONS = {R.id.iv_TTask, R.id.iv_Notification, R.id.iv_Wallet, R.id.iv_Group,
            R.id.iv_Withdraval, R.id.iv_WithdravalHistory, R.id.iv_Help, R.id.iv_HelpHistory};
    private static final int[] NAMES = {R.string.TTask, R.string.Notification, R.string.Wallet, R.string.Group,
            R.string.Withdrawal, R.string.WithdrawalH, R.string.Help, R.string.HelpH};

    private static ActivityFragment open(Intent intent) {
        return Robolectric.buildActivity(ActivityFragment.class, intent).setup().get();
    }

    private static Fragment shown(ActivityFragment activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.ff_main);
    }

    @Test
    public void eachMainButtonOpensItsSection() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            main.findViewById(BUTTONS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            String name = main.getString(NAMES[i]);
            assertEquals(name, intent.getStringExtra("FName"));
            Fragment fragment = shown(open(intent));
            if (i == 0) {
                assertEquals(TTaskFragment.class, fragment.getClass());
            } else {
                // Every section other than today's task is expected to show a fragment whose root
                // view is a TextView holding the section's name.
                assertEquals(name, ((TextView) fragment.getView()).getText().toString());
            }
        }
    }

    @Test
    public void unknownSectionLeavesTheContainerEmpty() {
        // An FName that matches no section adds no fragment, so the container lookup gives null.
        assertNull(shown(open(new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class).putExtra("FName", "Other"))));
    }

    @Test
    public void todaysTaskOpensApprovalIdOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class)
                .putExtra("FName", RuntimeEnvironment.getApplication().getString(R.string.TTask));
        ActivityFragment activity = open(intent);
        shown(activity).getView().performClick();
        Intent partition = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityTaskPartition.class.getName(), partition.getComponent().getClassName());
        // A click on today's task fragment asks for approval id 1, passed as the string "1".
        assertEquals("1", partition.getStringExtra("task"));
    }
}
