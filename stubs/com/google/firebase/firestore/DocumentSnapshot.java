// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore, not served): the
// fields of one document as read; a missing document has no fields (get gives null, getData null).
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    public enum ServerTimestampBehavior {
        NONE
    }

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public Map<String, Object> getData(ServerTimestampBehavior serverTimestampBehavior) {
        return data == null ? null : new LinkedHashMap<>(data);
    }
}
