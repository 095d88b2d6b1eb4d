/*
 * Robolectric tests of the login screen against a MockWebServer whose queued answers play the
 * backend. They cover success, the backend's refusal and an empty number.
 */
package com.quarovel.kingss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quarovel.kingss.Activity.ActivityLogin;
import com.quarovel.kingss.Activity.ActivityMain;
import com.quarovel.kingss.CommonClass.AppConstants;
import com.quarovel.kingss.CommonClass.Preference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final MockWebServer server = new MockWebServer();
    private ActivityLogin login;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Must run before the activity is built, because the Retrofit client reads BASE_URL once
        // on its first use.
        AppConstants.BASE_URL = server.url("/").toString();
        login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void logIn(String mobileNo) {
        ((EditText) login.findViewById(R.id.et_MobileNo)).setText(mobileNo);
        login.findViewById(R.id.btn_Login).performClick();
    }

    @Test
    public void storesTheUserAndOpensMain() throws Exception {
        String answer = "{\"flag\":\"true\",\"message\":\"ok\",\"data\":{\"user_id\":\"7\",\"mobile_no\":\"9000000001\",\"refrell_code\":\"KING7\"}}";
        server.enqueue(new MockResponse().setBody(answer));
        logIn("9000000001");
        // takeRequest blocks until the request arrives, so the path is checked before the answer
        // is handled.
        assertEquals("/login", server.takeRequest().getPath());
        // The callback is posted to the main looper, which Await runs until the activity finishes.
        Await.until(() -> login.isFinishing());
        assertEquals("7", Preference.getUID());
        // The stored login data is the whole answer, so nested fields such as data.refrell_code
        // survive.
        assertEquals("KING7", new JSONObject(Preference.getDataLogin()).getJSONObject("data").getString("refrell_code"));
        assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toastsTheBackendsRefusal() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":\"false\",\"message\":\"Unknown mobile number\"}"));
        logIn("123");
        // The number is sent as a form field named mobile_no.
        assertEquals("mobile_no=123", server.takeRequest().getBody().readUtf8());
        Await.until(() -> "Unknown mobile number".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal must store nothing and start nothing.
        assertEquals("", Preference.getUID());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyNumberIsToastedAndNotSent() {
        // A lone space trims to empty, so no request may reach the server.
        logIn(" ");
        assertEquals("Enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        assertTrue(!login.isFinishing());
    }
}
