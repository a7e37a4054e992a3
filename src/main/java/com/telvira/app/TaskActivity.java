/*
 * Shows a KES points balance and buttons that claim fixed rewards by posting a JSON record to a
 * backend. onCreate binds the views, loads the balance stored under "balance" in the "user_prefs"
 * SharedPreferences and attaches listeners, and each task button calls performTask with its own
 * type and amount. performTask sends the request asynchronously with OkHttp. Only on a success
 * status does it add the reward locally, save it and refresh the label, and it does this on the UI
 * thread. The withdraw button only shows a toast.
 */
package com.telvira.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends AppCompatActivity {

    private TextView tvPoints;
    /**
     * Kept as a double in memory but stored as a float, so each save casts it down and each
     * restore widens it back.
     */
    private double currentBalance = 0.0;
    /**
     * One client per activity, shared by every task request.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Default endpoint, used only when the "telvira.api.url" system property is not set.
     */
    private static final String API_URL = "http://10.0.2.2:3000/api/user/earn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Bind Views
        tvPoints = findViewById(R.id.tv_points);
        Button btnWithdraw = findViewById(R.id.btn_withdraw);
        Button btnTask1 = findViewById(R.id.btn_task_1);
        Button btnTask2 = findViewById(R.id.btn_task_2);

        // Restore saved balance
        restoreBalance();

        // Button Listeners
        btnWithdraw.setOnClickListener(v -> Toast.makeText(this, "Minimum withdrawal is 500 KES", Toast.LENGTH_LONG).show());

        // "daily_checkin" is worth 5.0 and "watch_video" 10.0. The same amount is sent to the
        // server and added locally once the server accepts it.
        btnTask1.setOnClickListener(v -> performTask("daily_checkin", 5.0));

        btnTask2.setOnClickListener(v -> performTask("watch_video", 10.0));
    }

    // --- DATA PERSISTENCE ---
    private void restoreBalance() {
        SharedPreferences prefs = getSharedPreferences("user_prefs", MODE_PRIVATE);
        currentBalance = prefs.getFloat("balance", 0.0f);
        updateUI();
    }

    private void updateUI() {
        // Two decimals, e.g. 15.0 becomes "15.00 KES", formatted with the default locale.
        tvPoints.setText(String.format("%.2f KES", currentBalance));
    }

    // --- API CALL LOGIC ---
    private void performTask(String taskType, double reward) {
        Toast.makeText(this, "Verifying...", Toast.LENGTH_SHORT).show();

        // 1. Construct JSON
        JSONObject json = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put before it.
        try {
            json.put("userId", "user_123_device_id");
            json.put("taskType", taskType);
            json.put("points", reward);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 2. Send Request to the backend
        RequestBody body = RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
        Request request = new Request.Builder()
                .url(System.getProperty("telvira.api.url", API_URL))
                .post(body)
                .build();

        // 3. Handle Response
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs callbacks on a background thread, so the toast has to be posted to
                // the UI thread.
                runOnUiThread(() -> Toast.makeText(TaskActivity.this, "Network Error: " + e.getMessage(), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The add, save and label refresh all run on the UI thread, so responses from
                    // repeated taps are applied one at a time.
                    runOnUiThread(() -> {
                        currentBalance += reward;

                        // Save to local storage
                        SharedPreferences.Editor editor = getSharedPreferences("user_prefs", MODE_PRIVATE).edit();
                        editor.putFloat("balance", (float) currentBalance);
                        // apply() writes in the background, and the in-memory balance is already
                        // updated, so the label does not wait for the disk.
                        editor.apply();

                        updateUI();
                        Toast.makeText(TaskActivity.this, "Reward Claimed! 💰", Toast.LENGTH_SHORT).show();
                    });
                } else {
                    runOnUiThread(() -> Toast.makeText(TaskActivity.this, "Server Error", Toast.LENGTH_SHORT).show());
                }
                // The response body is never read, but it is closed on both the success and the
                // error paths to release the connection.
                response.close();
            }
        });
    }
}
