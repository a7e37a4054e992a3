/*
 * Drives TaskActivity under Robolectric, with a MockWebServer at the URL held in the
 * telvira.api.url system property. It checks the balance read from the user_prefs
 * SharedPreferences, the withdraw minimum, and the requests that task buttons post. A confirmed
 * request adds the task's points to the shown and saved balance, while a server error or refused
 * connection leaves the balance unchanged. Each test starts the server and sets the property
 * first, then clears the property and shuts the server down after.
 */
package com.telvira.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.net.ServerSocket;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        System.setProperty("telvira.api.url", server.url("/api/user/earn").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("telvira.api.url");
        server.shutdown();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    private static String points(TaskActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_points)).getText().toString();
    }

    /** Clicks a button and waits for the toast that answers "Verifying...". */
    private static String clickAndAwaitAnswer(TaskActivity activity, int buttonId) throws InterruptedException {
        // The answer can come after the click returns. After the Verifying... toast, the loop
        // therefore idles the main looper to run posted work and polls the latest toast, giving up
        // after 500 rounds of about 10 ms, roughly five seconds.
        activity.findViewById(buttonId).performClick();
        assertEquals("Verifying...", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            String text = ShadowToast.getTextOfLatestToast();
            if (!"Verifying...".equals(text)) return text;
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to the task");
    }

    @Test
    public void opensWithSavedBalance() {
        // commit writes synchronously, so the activity reads 42.5 when it is created. The label
        // shows two decimals and the KES suffix.
        prefs().edit().putFloat("balance", 42.5f).commit();
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        assertEquals("42.50 KES", points(activity));
    }

    @Test
    public void withdrawShowsMinimum() {
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        // With no saved balance, clicking withdraw is expected to toast the 500 KES minimum.
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("Minimum withdrawal is 500 KES", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmedTasksAddRewards() throws Exception {
        // One empty JSON reply is queued per task click, and MockWebServer answers requests in the
        // order they were queued.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);
        assertEquals("0.00 KES", points(activity));

        // Task 1 is worth 5 and task 2 is worth 10, so the balance goes 0, then 5, then 15. The 15
        // is also saved under balance.
        assertEquals("Reward Claimed! 💰", clickAndAwaitAnswer(activity, R.id.btn_task_1));
        assertRequest("daily_checkin", 5.0);
        assertEquals("5.00 KES", points(activity));

        assertEquals("Reward Claimed! 💰", clickAndAwaitAnswer(activity, R.id.btn_task_2));
        assertRequest("watch_video", 10.0);
        assertEquals("15.00 KES", points(activity));
        assertEquals(15f, prefs().getFloat("balance", 0f), 0f);
    }

    private void assertRequest(String taskType, double points) throws Exception {
        // takeRequest waits for the next request, so checks must follow click order. The body must
        // carry the fixed userId, the task type and its points as JSON.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/user/earn", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        JSONObject json = new JSONObject(request.getBody().readUtf8());
        assertEquals("user_123_device_id", json.getString("userId"));
        assertEquals(taskType, json.getString("taskType"));
        assertEquals(points, json.getDouble("points"), 0);
    }

    @Test
    public void serverErrorKeepsBalance() throws Exception {
        prefs().edit().putFloat("balance", 20f).commit();
        // A 500 reply is expected to toast Server Error and keep the saved 20 both on screen and
        // in preferences.
        server.enqueue(new MockResponse().setResponseCode(500));
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);

        assertEquals("Server Error", clickAndAwaitAnswer(activity, R.id.btn_task_2));
        assertEquals("20.00 KES", points(activity));
        assertEquals(20f, prefs().getFloat("balance", 0f), 0f);
    }

    @Test
    public void closedPortGivesNetworkError() throws Exception {
        int port;
        // Port 0 yields a free port, and closing the socket leaves nothing listening on it, so the
        // request fails to connect. This overrides the URL from pointAtServer, which stopServer
        // still clears.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("telvira.api.url", "http://127.0.0.1:" + port + "/api/user/earn");
        TaskActivity activity = Robolectric.setupActivity(TaskActivity.class);

        assertTrue(clickAndAwaitAnswer(activity, R.id.btn_task_1).startsWith("Network Error: "));
        assertEquals("0.00 KES", points(activity));
    }
}
