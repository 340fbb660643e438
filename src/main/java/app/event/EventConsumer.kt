package app.event

/** Takes a store's side effects for its screen. */
fun interface EventConsumer {
    fun accept(event: Any)
}
