package app.work.model

/**
 * Builds a Composer from this state's id and its current generation().
 */
fun MapState.toId(): Composer = Composer(id, generation())
