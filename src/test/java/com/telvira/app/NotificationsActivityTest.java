/*
 * Runs NotificationsActivity under Robolectric against notifications.json files written to a
 * temporary folder, then reads what the RecyclerView, SwipeRefreshLayout, toasts and toolbar show.
 * Each test writes the file before setting up the activity, because rows are expected right after
 * setup. The folder reaches FirebaseFirestore through the firestore.dir system property, which is
 * set before each test and cleared after it.
 */
package com.telvira.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointAtFolder() {
        // FirebaseFirestore.collection reads <this folder>/<collection>.json, so each test gets
        // its own empty data directory.
        System.setProperty("firestore.dir", folder.getRoot().getPath());
    }

    @After
    public void clearFolder() {
        System.clearProperty("firestore.dir");
    }

    private void writeNotifications(String json) throws Exception {
        // Overwrites any earlier file, which pullToRefreshReloads relies on to change the data
        // between two loads.
        Files.write(new File(folder.getRoot(), "notifications.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Each row on screen as "title|body|date". */
    private static List<String> rows(NotificationsActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // RecyclerView adds row views only during layout, and only as many as fit. The list is
        // therefore measured and laid out by hand at 2000 pixels high, which is enough for every
        // row these tests write, and child order matches screen order.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.text_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.text_body)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.text_date)).getText());
        }
        return rows;
    }

    @Test
    public void showsNewestFirstWithDefaults() throws Exception {
        // The middle entry has only a timestamp, so it expects the defaults No Title, an empty
        // body and Recent. A full timestamp string in date should show only its date part. Rows
        // are expected in timestamp order, highest first.
        writeNotifications("[{\"title\": \"Old\", \"body\": \"first\", \"date\": \"2026-01-02T10:00:00Z\", \"timestamp\": 1},"
                + "{\"timestamp\": 2},"
                + "{\"title\": \"New\", \"body\": \"last\", \"date\": \"2026-03-04\", \"timestamp\": 3}]");
        NotificationsActivity activity = Robolectric.setupActivity(NotificationsActivity.class);

        assertEquals(Arrays.asList("New|last|2026-03-04", "No Title||Recent", "Old|first|2026-01-02"), rows(activity));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        writeNotifications("[{\"title\": \"One\", \"timestamp\": 1}]");
        NotificationsActivity activity = Robolectric.setupActivity(NotificationsActivity.class);
        assertEquals(Arrays.asList("One||Recent"), rows(activity));

        writeNotifications("[{\"title\": \"One\", \"timestamp\": 1}, {\"title\": \"Two\", \"timestamp\": 2}]");
        // Calls the refresh listener directly, as a swipe would, by reading SwipeRefreshLayout's
        // private mListener field. This breaks if androidx renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh))).onRefresh();
        // Runs the work the reload queued on the main looper before the rows are read again.
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("Two||Recent", "One||Recent"), rows(activity));
    }

    @Test
    public void failedLoadToastsBoth() {
        // No file is written, so the read fails. Both error toasts are expected, with the one
        // starting Failed: shown last.
        Robolectric.setupActivity(NotificationsActivity.class);

        assertTrue(ShadowToast.showedToast("Error loading updates."));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed: "));
    }

    @Test
    public void upArrowFinishes() throws Exception {
        // An empty array lets the load succeed with no rows. The loop then clicks every
        // ImageButton child of the toolbar, and the up arrow is among them.
        writeNotifications("[]");
        NotificationsActivity activity = Robolectric.setupActivity(NotificationsActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
