// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served): only
// the members the app calls. One in-memory database per URL; a value listener gets the value at its
// path when it is added (null while nothing was written there), as the real database does.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    private val values = HashMap<String, Any?>()

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, path.trim('/'))

    internal fun valueAt(path: String): Any? = synchronized(values) { values[path] }

    companion object {
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase =
            synchronized(instances) { instances.getOrPut(url) { FirebaseDatabase() } }
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, val path: String) {
    private val listeners = mutableSetOf<ValueEventListener>()

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        synchronized(listeners) { listeners += listener }
        listener.onDataChange(DataSnapshot(path.substringAfterLast('/'), database.valueAt(path)))
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        synchronized(listeners) { listeners -= listener }
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError(val code: Int, val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

/** The value at a path; [getValue] gives it when it is of the asked class, else null. */
class DataSnapshot(val key: String?, private val value: Any?) {
    fun exists(): Boolean = value != null

    fun <T> getValue(valueType: Class<T>): T? = if (valueType.isInstance(value)) valueType.cast(value) else null
}
