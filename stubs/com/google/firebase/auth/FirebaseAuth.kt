// Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served): only the members the
// app calls. Signing in with a custom token makes the uid that the token's claims name the current user.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64
import org.json.JSONObject

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** The token is a JWT whose claims hold "uid"; a token without one fails the task. */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val uid = runCatching {
            JSONObject(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).optString("uid")
        }.getOrNull()
        if (uid.isNullOrEmpty()) {
            return Tasks.forException(IllegalArgumentException("The custom token names no uid"))
        }
        val user = FirebaseUser(uid)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser(val uid: String)

class AuthResult(val user: FirebaseUser?)
