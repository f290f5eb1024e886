// Stand-in for com.google.firebase.ktx.Firebase of firebase-common-ktx, which is not on the class
// path at the served firebase-common 20.0.0: the object the Kotlin extensions (Firebase.firestore)
// hang on. Drop this file if a firebase-common that holds it is put in the pom.
package com.google.firebase.ktx

object Firebase
