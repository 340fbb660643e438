package app.bootstrap2

interface ComponentProvider {
  val bootstrapper: GetAllProductsAction

  companion object {
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: ComponentProvider

    /** The instance, for callers that look it up through a provider. */
    val holder: javax.inject.Provider<ComponentProvider> = javax.inject.Provider { instance }
  }
}
