package app.bootstrap2

interface ComponentProvider {
  val bootstrapper: GetAllProductsAction

  companion object {
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: ComponentProvider
  }
}
