package app.update.outdated

/**
 * Asks the store whether a newer version of the app can be installed, and hands a potential update
 * on to the [PotentialAppUpdateProvider].
 */
interface InAppUpdateChecker {
    suspend fun load()
}
