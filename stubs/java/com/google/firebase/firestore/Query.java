/*
 * Stand-in for Cloud Firestore's Query (see FirebaseFirestore): get() reads the collection's JSON file and keeps the
 * documents that have the orderBy field, in that field's order; a missing or unreadable file fails the Task.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private final File file;
    private final String orderField;
    private final Direction direction;

    Query(File file, String orderField, Direction direction) {
        this.file = file;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(file, field, direction);
    }

    /**
     * Real Firestore's get() completes later with a QuerySnapshot. This stub returns an already
     * finished Task holding a plain list.
     */
    public Task<List<QueryDocumentSnapshot>> get() {
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject data = array.getJSONObject(i);
                if (orderField == null || data.has(orderField)) documents.add(new QueryDocumentSnapshot(data));
            }
            if (orderField != null) {
                Comparator<QueryDocumentSnapshot> order = (a, b) -> compare(a.data.opt(orderField), b.data.opt(orderField));
                documents.sort(direction == Direction.DESCENDING ? order.reversed() : order);
            }
            return Tasks.forResult(documents);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Mixed types compare as strings here, whereas Firestore orders values by type first.
     */
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
