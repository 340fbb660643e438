package optional

/** The optional value the app's optional helpers (toOptionalNullable, getOrNull) work on. */
typealias Optional<T> = java.util.Optional<T>
