// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Auth, not served): the Google ID
// token (and access token) that FirebaseAuth.signInWithCredential signs in with.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
