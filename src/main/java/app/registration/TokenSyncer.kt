package app.registration

/** Keeps the device's push token registered with the backend while a registered user is signed in. */
interface TokenSyncer {
    /** Starts re-registering the token whenever it was found invalid for a registered user; a second call does nothing. */
    fun start()

    /** Clears a registration that failed with an error, so that it is made anew. */
    fun start2()
}
