/*
 * Shows notifications as rows in a RecyclerView, where each notification is a map of string
 * fields. onCreateViewHolder inflates the row layout and caches its three TextViews in a
 * ViewHolder. onBindViewHolder copies the title, body and date values of the item at that position
 * into them.
 */
package com.telvira.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    /**
     * The list is kept by reference and not copied. Later changes the caller makes to it appear
     * only after RecyclerView's notify calls tell the adapter about them.
     */
    private final List<Map<String, String>> notifications;

    public NotificationsAdapter(List<Map<String, String>> notifications) {
        this.notifications = notifications;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> notification = notifications.get(position);
        holder.title.setText(notification.get("title"));
        holder.body.setText(notification.get("body"));
        holder.date.setText(notification.get("date"));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView body;
        final TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_title);
            body = itemView.findViewById(R.id.text_body);
            date = itemView.findViewById(R.id.text_date);
        }
    }
}
