/*
 * Tests ActivityTaskPartition and ActivityTaskAttempt against a MockWebServer. setUp points the
 * static AppConstants.BASE_URL at the server, so paths such as /task_done reach it, and signs in
 * user 7, so every form body starts with user_id=7. The server answers queued replies first in,
 * first out, so each test enqueues its JSON in the order the app will send requests. takeRequest
 * returns those requests in the same order, blocking until each arrives. Replies land
 * asynchronously, which is why tests wait on one view's text before reading the rest.
 */
package com.quarovel.kingss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarovel.kingss.Activity.ActivityTaskAttempt;
import com.quarovel.kingss.Activity.ActivityTaskPartition;
import com.quarovel.kingss.CommonClass.AppConstants;
import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.TypefaceSpan;
import com.quarovel.kingss.CommonClass.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppConstants.BASE_URL = server.url("/").toString();
        Preference.setUID("7");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one counts reply with pending views, clicks and installs as given and totals fixed at
     * 5, 3 and 1; answerCounts(2, 1, 0) gives impression "2", click "1" and download "0".
     */
    private void answerCounts(int views, int clicks, int installs) {
        server.enqueue(new MockResponse().setBody("{\"flag\":\"true\",\"impression\":\"" + views + "\",\"click\":\"" + clicks
                + "\",\"download\":\"" + installs + "\",\"total_impression\":\"5\",\"total_click\":\"3\",\"total_download\":\"1\"}"));
    }

    private static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("task", "1");
    }

    private static String text(ActivityTaskPartition partition, int id) {
        return ((TextView) partition.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCountsOfApprovalIdOneAndStartsTheViews() throws Exception {
        answerCounts(2, 1, 0);
        ActivityTaskPartition partition = Robolectric.buildActivity(ActivityTaskPartition.class, intent(ActivityTaskPartition.class)).setup().get();
        CharSequence title = partition.getSupportActionBar().getTitle();
        assertEquals("Approval Id 1", title.toString());
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class).length);
        assertEquals(4, ((LinearLayout) partition.findViewById(R.id.linear)).getChildCount());
        // Building the activity sends the first counts request, with the user and approval id as a
        // form body.
        assertEquals("user_id=7&task=1", server.takeRequest().getBody().readUtf8());
        Await.until(() -> text(partition, R.id.tv_VCount).equals("2"));
        // With answerCounts(2, 1, 0) these read 5 1 3 0 1: the view total, then the click count
        // and total, then the install count and total.
        assertEquals("5 1 3 0 1", text(partition, R.id.tv_VTotal) + " " + text(partition, R.id.tv_CCount) + " "
                + text(partition, R.id.tv_CTotal) + " " + text(partition, R.id.tv_INCount) + " " + text(partition, R.id.tv_INTotal));

        partition.findViewById(R.id.btn_TStart).performClick();
        Intent attempt = shadowOf(partition).getNextStartedActivity();
        assertEquals(ActivityTaskAttempt.class.getName(), attempt.getComponent().getClassName());
        // Views are still pending, so Start passes type View, the 2 pending views as pending_bg
        // and the view total 5.
        assertEquals("1 View 2 5", attempt.getStringExtra("task") + " " + attempt.getStringExtra("type_task") + " "
                + attempt.getStringExtra("pending_bg") + " " + attempt.getStringExtra("total"));

        partition.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(partition.isFinishing());
    }

    @Test
    public void tappingAnIdHighlightsItAndStartsClicksBeforeInstalls() throws Exception {
        // Two replies in order: the first answers the load of approval id 1 with nothing pending,
        // the second answers the tap below.
        answerCounts(0, 0, 0);
        answerCounts(0, 2, 1);
        ActivityTaskPartition partition = Robolectric.buildActivity(ActivityTaskPartition.class, intent(ActivityTaskPartition.class)).setup().get();
        server.takeRequest();
        LinearLayout list = partition.findViewById(R.id.linear);
        list.getChildAt(2).performClick();
        // Child index 2 asks for approval id 3, so list entry i stands for approval id i + 1.
        assertEquals("user_id=7&task=3", server.takeRequest().getBody().readUtf8());
        Await.until(() -> text(partition, R.id.tv_CCount).equals("2"));
        assertEquals(4, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(2)).getTextSize() > ((TextView) list.getChildAt(0)).getTextSize());
        partition.findViewById(R.id.btn_TStart).performClick();
        Intent attempt = shadowOf(partition).getNextStartedActivity();
        // With no views pending, 2 clicks and 1 install, Click is picked over Install, and its 2
        // pending clicks go as pending_bg.
        assertEquals("3 Click 2", attempt.getStringExtra("task") + " " + attempt.getStringExtra("type_task") + " " + attempt.getStringExtra("pending_bg"));
    }

    @Test
    public void nothingPendingIsTaskCompleted() throws Exception {
        answerCounts(0, 0, 0);
        ActivityTaskPartition partition = Robolectric.buildActivity(ActivityTaskPartition.class, intent(ActivityTaskPartition.class)).setup().get();
        server.takeRequest();
        Await.until(() -> text(partition, R.id.tv_VTotal).equals("5"));
        partition.findViewById(R.id.btn_TStart).performClick();
        // With every count at zero, Start shows a Task Completed dialog and starts no activity.
        assertEquals("Task Completed", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
        assertEquals(null, shadowOf(partition).getNextStartedActivity());
    }

    @Test
    public void aDoneTaskRefetchesTheCountsOnReturn() throws Exception {
        // Three replies in request order: the partition's first load with one view pending, the
        // task_done answer, and the refetch after returning.
        answerCounts(1, 0, 0);
        server.enqueue(new MockResponse().setBody("{\"flag\":\"true\",\"message\":\"done\"}"));
        answerCounts(0, 0, 0);
        // Static state set before setup: with isFailedLiv true and an ADF value stored, building
        // the partition must clear the flag, which the assertion message calls retrying the failed
        // ad.
        Util.isFailedLiv = true;
        Preference.setADF("full-1");
        ActivityController<ActivityTaskPartition> partition = Robolectric.buildActivity(ActivityTaskPartition.class, intent(ActivityTaskPartition.class)).setup();
        assertFalse("failed ad retried", Util.isFailedLiv);
        server.takeRequest();

        Intent extras = intent(ActivityTaskAttempt.class).putExtra("type_task", "View").putExtra("pending_bg", "1").putExtra("total", "5");
        ActivityTaskAttempt attempt = Robolectric.buildActivity(ActivityTaskAttempt.class, extras).setup().get();
        assertEquals("View", ((TextView) attempt.findViewById(R.id.tv_Type)).getText().toString());
        attempt.findViewById(R.id.btn_Done).performClick();
        RecordedRequest done = server.takeRequest();
        assertEquals("/task_done user_id=7&task=1&type_task=View", done.getPath() + " " + done.getBody().readUtf8());
        Await.until(attempt::isFinishing);
        // After the done reply the attempt finishes and leaves Util.isTaskFlag true, which the
        // partition checks on its next resume.
        assertTrue(Util.isTaskFlag);

        // Pausing and resuming with the flag set makes the partition refetch the counts, using the
        // third queued reply, and clear the flag.
        partition.pause().resume();
        assertEquals("/pending_work_task", server.takeRequest().getPath());
        assertFalse(Util.isTaskFlag);
    }
}
