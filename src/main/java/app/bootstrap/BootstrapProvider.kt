package app.bootstrap

interface BootstrapProvider {

  val repository2: BootstrapRepository

  /** The same repository, under the name the rides component (app.rides.RidesComponentFactory) reads. */
  val bootstrapRepository: BootstrapRepository get() = repository2

  /**
   * Must be assigned before first access; reading an unset instance throws
   * UninitializedPropertyAccessException.
   */
  companion object Holder {
    lateinit var instance: BootstrapProvider

    fun get(): BootstrapProvider = instance

    fun provide(): BootstrapProvider = instance
  }
}
