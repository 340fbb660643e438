package app.update.outdated

/**
 * Exposes the shared update provider and checker through a lateinit singleton that must be
 * assigned before it is read.
 */
interface OutdatedAppComponent {

    val potentialAppUpdateProvider: PotentialAppUpdateProvider
    val inAppUpdateChecker: InAppUpdateChecker

    companion object {
        lateinit var instance: OutdatedAppComponent
    }
}
