package settings

/**
 * Holder of the component graph under this name; assigned at start-up.
 */
interface SettingsProvider {
    companion object {
        /** Reading it before start-up assigned it throws UninitializedPropertyAccessException. */
        lateinit var instance: SettingsProvider
    }
}
