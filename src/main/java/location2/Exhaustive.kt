package location2

/** Makes a `when` over a sealed type an expression, so that the compiler checks every case is handled. */
internal val <T> T.exhaustive: T get() = this
