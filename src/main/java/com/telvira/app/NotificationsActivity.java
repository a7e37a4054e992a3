/*
 * Shows a pull-to-refresh list of entries read from the Firestore "notifications" collection,
 * newest first by "timestamp". onCreate sets up the toolbar back arrow, the RecyclerView and the
 * SwipeRefreshLayout, then starts the first load, and every later swipe runs the same fetch.
 * fetchNotifications turns each document into a title/body/date string map, replaces the contents
 * of the one list the adapter was built with, and asks the adapter to redraw.
 */
package com.telvira.app;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private NotificationsAdapter adapter;
    /**
     * The adapter is given this exact list instance, so it is cleared and refilled rather than
     * reassigned; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<Map<String, String>> notificationList = new ArrayList<>();
    private FirebaseFirestore db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        db = FirebaseFirestore.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationsAdapter(notificationList);
        recyclerView.setAdapter(adapter);

        swipeRefresh = findViewById(R.id.swipe_refresh);
        // A swipe calls the same fetch used at startup.
        swipeRefresh.setOnRefreshListener(this::fetchNotifications);

        fetchNotifications();
    }

    private void fetchNotifications() {
        // The spinner is switched on here because the first call from onCreate does not come from
        // a swipe gesture.
        swipeRefresh.setRefreshing(true);

        db.collection("notifications")
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener(task -> {
                    // The spinner is hidden before the result is checked, so it stops whether the
                    // query succeeded or not.
                    swipeRefresh.setRefreshing(false);
                    if (task.isSuccessful()) {
                        // Rows are built in a separate list so the shown list changes in one step,
                        // after the loop has finished.
                        List<Map<String, String>> newList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            Map<String, String> map = new HashMap<>();

                            String title = document.getString("title");
                            String body = document.getString("body");
                            String date = document.getString("date");

                            // Missing fields get defaults ("No Title", an empty body) so the
                            // adapter never receives null values.
                            map.put("title", title != null ? title : "No Title");
                            map.put("body", body != null ? body : "");
                            // Clean up date format (Take first 10 chars)
                            map.put("date", date != null ? date.substring(0, Math.min(date.length(), 10)) : "Recent");

                            newList.add(map);
                        }

                        notificationList.clear();
                        notificationList.addAll(newList);
                        // The whole list is redrawn because its contents were replaced as a whole.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "Error loading updates.", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(e -> {
                    // A failed query also clears the spinner and shows the exception message.
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(this, "Failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
}
