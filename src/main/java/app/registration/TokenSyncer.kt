package app.registration

/**
 * Keeps the push token registered with the backend while a registered user is signed in.
 */
interface TokenSyncer {
    /** Starts watching the user and the registration state; a second call does nothing. */
    fun start()

    /** Clears a registration that ended in an error, so that it starts over. */
    fun start2()
}
