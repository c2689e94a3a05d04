/*
 * Stand-in for Firebase Auth's signed-in user (com.google.firebase.auth). See FirebaseAuth.
 */
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
