package concurrent

/** Writes one log entry with an Android log priority; the message is built only when written. */
internal interface Logger2 {
    fun log(
        tag: String,
        priority: Int,
        throwable: Throwable?,
        message: () -> String,
    )
}
