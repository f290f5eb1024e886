// Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth, not served): what a sign-in
// task gives.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
