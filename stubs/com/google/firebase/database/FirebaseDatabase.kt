// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served): only
// the members the app and the backend stand-in call. Each database (one per URL) keeps its tree in
// memory for this process: setValue stores a value at a path and calls the value listeners of that
// path, of the paths above it and of the paths below it with their current value; a listener gets the
// current value of its path when it is added (the empty snapshot for a path without data).
package com.google.firebase.database

import java.lang.reflect.Modifier

class FirebaseDatabase private constructor() {
    private val root = HashMap<String, Any?>()
    private val listeners = ArrayList<Pair<List<String>, ValueEventListener>>()

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, path.split('/').filter { it.isNotEmpty() })

    internal fun listen(path: List<String>, listener: ValueEventListener) {
        val current = synchronized(this) {
            listeners += path to listener
            DataSnapshot(read(path))
        }
        listener.onDataChange(current)
    }

    internal fun unlisten(listener: ValueEventListener) = synchronized(this) { listeners.removeAll { it.second === listener } }

    internal fun write(path: List<String>, value: Any?) {
        val calls = synchronized(this) {
            var node = root
            for (key in path.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = node.getOrPut(key) { HashMap<String, Any?>() } as? HashMap<String, Any?>
                    ?: HashMap<String, Any?>().also { node[key] = it }
            }
            if (value == null) node.remove(path.last()) else node[path.last()] = copy(value)
            listeners.filter { (at, _) -> at.take(path.size) == path || path.take(at.size) == at }
                .map { (at, listener) -> listener to DataSnapshot(read(at)) }
        }
        calls.forEach { (listener, snapshot) -> listener.onDataChange(snapshot) }
    }

    private fun read(path: List<String>): Any? = copy(path.fold(root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) })

    /** Maps become the database's own nodes, so a value written or read is not shared with its writer or readers. */
    private fun copy(value: Any?): Any? =
        if (value is Map<*, *>) value.entries.associateTo(HashMap<String, Any?>()) { it.key.toString() to copy(it.value) } else value

    companion object {
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase =
            synchronized(instances) { instances.getOrPut(url) { FirebaseDatabase() } }
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: List<String>) {

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listen(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.unlisten(listener)
    }

    /** Stores [value] (a map of keys to values, or a plain value; null deletes) at this path. */
    fun setValue(value: Any?) = database.write(path, value)
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError(private val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

/**
 * The value at a path. [getValue] gives it when it is of the asked class; a stored map fills a new
 * instance of a class (made with its no-argument constructor) field by field, each from the key its
 * @PropertyName names, else from the field's name; null when the path holds no data.
 */
class DataSnapshot internal constructor(private val value: Any?) {
    fun <T> getValue(valueType: Class<T>): T? {
        if (value == null || valueType.isInstance(value)) return valueType.cast(value)
        val map = value as? Map<*, *> ?: throw DatabaseException("Can't convert object of type ${value.javaClass.name} to type ${valueType.name}")
        val made = valueType.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for (field in valueType.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }) {
            val key = field.getAnnotation(PropertyName::class.java)?.value ?: field.name
            if (map.containsKey(key)) field.apply { isAccessible = true }.set(made, map[key])
        }
        return made
    }
}
