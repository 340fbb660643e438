package app.di2

/**
 * The logout-trigger component as the start assigns it; it is the [AuthComponentProvider] that the
 * unauthorized-user view model is built from.
 */
interface NumberRequestState : AuthComponentProvider {
  companion object {
    var instance: NumberRequestState
      get() = AuthComponentProvider.instance as NumberRequestState
      set(value) {
        AuthComponentProvider.instance = value
      }
  }
}
