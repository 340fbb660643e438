/*
 * Wraps a string-keyed tag map for an image request; equality, hash code and text all come from
 * that map, and with a private constructor instances come only from EMPTY or of().
 */
package app.imageload.request

import app.imageload.util.immutableCopy

/**
 * A map of custom tags for an [ImageRequest].
 */
class Tags private constructor(internal val tags: Map<String, Any?>) {

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Tags && tags == other.tags)
    }

    override fun hashCode(): Int {
        return tags.hashCode()
    }

    override fun toString(): String {
        return "Tags(tags=$tags)"
    }

    internal companion object {
        val EMPTY = Tags(emptyMap())

        fun of(tags: Map<String, Any?>) = Tags(tags.immutableCopy())
    }
}
