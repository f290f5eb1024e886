// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, not served): no
// server; documents are kept on this machine. While the default FirebaseApp is initialised, each
// document is a file <app files dir>/firestore/<collection>/<id>, so it is still there after a
// restart; without one, documents are held in memory for the life of the process. Values are
// stored as Firestore stores them (whole numbers as Long, Float as Double, maps and lists
// copied), so a document read back equals the one written.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> memory = new ConcurrentHashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty() || collectionPath.contains("/")) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(this, collectionPath);
    }

    /** The folder of the documents, or null while there is no default FirebaseApp. */
    private static File dir() {
        try {
            return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firestore");
        } catch (IllegalStateException noDefaultApp) {
            return null;
        }
    }

    synchronized void write(String collection, String id, Map<String, Object> data) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> stored = (Map<String, Object>) normalize(data);
        File dir = dir();
        if (dir == null) {
            memory.put(collection + "/" + id, stored);
            return;
        }
        File file = new File(new File(dir, collection), id);
        File parent = file.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(stored);
        }
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> read(String collection, String id) throws IOException {
        File dir = dir();
        Map<String, Object> data = null;
        if (dir == null) {
            data = memory.get(collection + "/" + id);
        } else {
            File file = new File(new File(dir, collection), id);
            if (file.isFile()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    data = (Map<String, Object>) in.readObject();
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
            }
        }
        return data == null ? null : (Map<String, Object>) normalize(data);
    }

    /** A copy holding values the way Firestore keeps them. */
    private static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return copy;
        }
        if (value instanceof Collection) {
            ArrayList<Object> copy = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                copy.add(normalize(item));
            }
            return copy;
        }
        if (value != null && value.getClass().isArray() && !(value instanceof byte[])) {
            ArrayList<Object> copy = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                copy.add(normalize(Array.get(value, i)));
            }
            return copy;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }
}
