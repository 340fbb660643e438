package app.route

/**
 * Holder of the component graph under this name; assigned at start-up.
 */
interface RouteComponent {
    companion object {
        /** Reading it before start-up assigned it throws UninitializedPropertyAccessException. */
        lateinit var instance: RouteComponent
    }
}
