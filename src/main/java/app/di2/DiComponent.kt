package app.di2

/**
 * The session component as the start assigns it; it is the [UserAuthRepositoryProvider] that the
 * login screens read.
 */
interface DiComponent : UserAuthRepositoryProvider {
  companion object {
    var instance: DiComponent
      get() = UserAuthRepositoryProvider.instance as DiComponent
      set(value) {
        UserAuthRepositoryProvider.instance = value
      }
  }
}
