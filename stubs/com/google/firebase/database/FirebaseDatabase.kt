// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served): only
// the members the app calls. Nothing here writes to it, so it holds no data: a value listener gets the
// empty snapshot of its path when it is added, as the real database gives for a path without data.
package com.google.firebase.database

class FirebaseDatabase private constructor() {

    fun getReference(path: String): DatabaseReference = DatabaseReference()

    companion object {
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase =
            synchronized(instances) { instances.getOrPut(url) { FirebaseDatabase() } }
    }
}

class DatabaseReference internal constructor() {

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        listener.onDataChange(DataSnapshot(null))
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) = Unit
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError(private val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

/** The value at a path; [getValue] gives it when it is of the asked class, else null. */
class DataSnapshot(private val value: Any?) {
    fun <T> getValue(valueType: Class<T>): T? = if (valueType.isInstance(value)) valueType.cast(value) else null
}
