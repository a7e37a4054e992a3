/*
 * Stand-in for Cloud Firestore's Android client, which no registry here serves: only what NotificationsActivity calls.
 * A collection is the JSON array of objects in <dir>/<collection>.json, <dir> being the system property
 * firestore.dir (default stubs/firestore).
 */
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public Query collection(String collectionPath) {
        File dir = new File(System.getProperty("firestore.dir", "stubs/firestore"));
        return new Query(new File(dir, collectionPath + ".json"), null, Query.Direction.ASCENDING);
    }
}
