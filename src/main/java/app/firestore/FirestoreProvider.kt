/*
 * Returns the Firestore instance for the "(default)" database of the default FirebaseApp, building
 * it on the first call and caching it in the component's instances map so later calls get the same
 * object. The lookup and the creation both happen while holding the component's lock.
 */
package app.firestore

import app.firebase.FirebaseContext
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirestoreMultiDbComponent

// Fungsi untuk mendapatkan instance Firestore "(default)" dari FirebaseApp default
fun getFirestore(firebaseContext: FirebaseContext): FirebaseFirestore {
    val firebaseApp: FirebaseApp = FirebaseApp.getInstance()
    firebaseApp.checkNotDeleted()
    val component = firebaseApp.componentRuntime.get(FirestoreMultiDbComponent::class.java)
    Preconditions.checkNotNull(component, "Firestore component is not present.")
    // Check-then-insert must stay under this lock, or two concurrent first calls could both see
    // null and create two instances.
    synchronized(component) {
        var firestore = component.instances["(default)"]
        if (firestore == null) {
            firestore = FirebaseFirestore.newInstance(
                component.context,
                component.app,
                component.authProvider,
                "(default)",
                component,
                component.metadataProvider
            )
            component.instances["(default)"] = firestore
        }
        return firestore
    }
}
