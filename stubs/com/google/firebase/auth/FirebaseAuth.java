/*
 * Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves. There is no
 * sign-in service here, so no user is ever signed in.
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
