// Stand-in for the Kotlin extension Firebase.firestore of firebase-firestore-ktx (not served);
// it gives the stand-in FirebaseFirestore.
@file:JvmName("FirestoreKt")

package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
