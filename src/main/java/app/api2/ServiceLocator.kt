package app.api2

/**
 * Holder of the component graph under this name; assigned at start-up.
 */
interface ServiceLocator {
    companion object {
        /** Reading it before start-up assigned it throws UninitializedPropertyAccessException. */
        lateinit var instance: ServiceLocator

        fun get(): ServiceLocator = instance
    }
}
