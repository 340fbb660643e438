package app.common.navigation

/**
 * Runs a block only when every one of its values is there; null otherwise.
 */
object NullableZip {
    inline fun <A : Any, B : Any, R> ifBothNotNull(a: A?, b: B?, block: (A, B) -> R): R? =
        if (a != null && b != null) block(a, b) else null

    inline fun <A : Any, B : Any, C : Any, R> ifAllNotNull(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
        if (a != null && b != null && c != null) block(a, b, c) else null

    /** Same as [ifBothNotNull] (the discount list's name for it). */
    inline fun <A : Any, B : Any, R> zip2(a: A?, b: B?, block: (A, B) -> R): R? = ifBothNotNull(a, b, block)

    /** Same as [ifBothNotNull] (the ride-creation map's route line, location2.RouteMapping). */
    inline fun <A : Any, B : Any, R> zip(a: A?, b: B?, block: (A, B) -> R): R? = ifBothNotNull(a, b, block)

    /** Same as [ifAllNotNull]. */
    inline fun <A : Any, B : Any, C : Any, R> zip3(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? = ifAllNotNull(a, b, c, block)
}
