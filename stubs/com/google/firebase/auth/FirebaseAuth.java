// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served). No server is
// asked: signing in with a Google credential makes its ID token's holder the current user (the
// email, name and picture claims are read when the token is a JWT); an empty token fails, as a
// malformed credential does. The session lasts while the process does; signOut() ends it.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed."));
        }
        final FirebaseUser user = userFromIdToken(credential.idToken);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }

    private static FirebaseUser userFromIdToken(String idToken) {
        JSONObject claims = new JSONObject();
        String[] parts = idToken.split("\\.");
        if (parts.length >= 2) {
            try {
                claims = new JSONObject(new String(Base64.decode(parts[1],
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
            } catch (Exception notAJwt) {
                // no claims to read
            }
        }
        String picture = claims.optString("picture", null);
        return new FirebaseUser(claims.optString("email", null), claims.optString("name", null),
                picture == null ? null : Uri.parse(picture));
    }
}
