package optional

import java.util.Optional

/** `val (value) = optional` reads the value, or null when the optional is empty. */
operator fun <T> Optional<T>.component1(): T? = unwrapOrNull()
