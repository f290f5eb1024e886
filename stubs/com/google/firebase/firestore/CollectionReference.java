// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore, not served);
// see FirebaseFirestore for where documents are kept.
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String id;

    CollectionReference(FirebaseFirestore firestore, String id) {
        this.firestore = firestore;
        this.id = id;
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null) {
            throw new NullPointerException("Provided document path must not be null.");
        }
        // Any slash is rejected here, while Firestore accepts a deeper path such as doc/sub/doc
        // that still ends on a document.
        if (documentPath.isEmpty() || documentPath.contains("/")) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have"
                    + " an even number of segments, but " + id + "/" + documentPath + " has an odd number.");
        }
        return new DocumentReference(firestore, id, documentPath);
    }
}
