/*
 * Sealed load states that print as their subclass's simple name and hash on it.
 */
package app.model

sealed class LoadState {

    object Loaded : LoadState()
    object Empty : LoadState()

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }

}
