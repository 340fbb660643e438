package analytics

/**
 * Gives access to the app's tracking; assigned at start-up, before the tracking is initialized.
 */
interface AnalyticsComponent {
    val tracking: TrackingInitializer

    companion object {
        /** Reading it before start-up assigned it throws UninitializedPropertyAccessException. */
        lateinit var instanceOrThrow: AnalyticsComponent

        fun provide(): AnalyticsComponent = instanceOrThrow
    }
}
