package app.environment

/**
 * Gives access to the resolved [Environment].
 */
interface EnvironmentProvider {
    val environment: Environment

    companion object {
        /** Must be assigned at start, before it is read. */
        lateinit var instance: EnvironmentProvider

        fun get(): EnvironmentProvider = instance
    }
}
