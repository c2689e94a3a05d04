/*
 * Stand-in for Firebase Auth's Kotlin entry point (com.google.firebase.auth.ktx), an extension
 * on the real com.google.firebase.ktx.Firebase. See com.google.firebase.auth.FirebaseAuth.
 */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
