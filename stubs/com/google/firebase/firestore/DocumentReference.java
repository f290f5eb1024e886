// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore, not served): set()
// replaces the whole document, get() reads it back; both complete at once with the real
// play-services Task classes. See FirebaseFirestore for where documents are kept.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public Task<Void> set(Object data) {
        if (!(data instanceof Map)) {
            return Tasks.forException(new IllegalArgumentException(
                    "The stand-in stores only a Map of field values, not " + data));
        }
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> fields = (Map<String, Object>) data;
            firestore.write(collection, id, fields);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<DocumentSnapshot> get() {
        try {
            return Tasks.forResult(new DocumentSnapshot(firestore.read(collection, id)));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
