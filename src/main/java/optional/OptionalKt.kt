package optional

import java.util.Optional

public fun <T> Optional<T>.getOrNull(): T? {
    return unwrapOrNull()
}

/**
 * Optional cannot hold null, so a null result always means the Optional was empty.
 */
public fun <T> Optional<T>.unwrapOrNull(): T? {
    return orElse(null)
}

public val <T> Optional<T>.isAbsent: Boolean
        get() {
            return unwrapOrNull() == null
        }

/**
 * Returns a new [Optional] that wraps [this].
 */
public fun <T : Any> T.toOptional(): Optional<T> {
    return toOptionalNullable()
}

/**
 * Returns a new [Optional] that wraps [this].
 */
@Suppress("PlatformExtensionReceiverOfInline")
public fun <T : Any> T?.toOptionalNullable(): Optional<T> {
    return Optional.ofNullable(this)
}

public fun <T : Any> T?.asOptional(): Optional<T> = Optional.ofNullable(this)

/** [value] in an [Optional], empty for null (the call form of [toOptionalNullable] on a value of any type). */
@JvmName("optionalOf")
public fun toOptionalNullable(value: Any?): Optional<*> = Optional.ofNullable(value)

/** Same as [value].toOptional(), called with the value as argument. */
@JvmName("optionalOfValue")
public fun <T : Any> toOptional(value: T): Optional<T> = Optional.of(value)
