package relay

/** The PayPal list's one-off events (a hot relay), under the name its view model uses; [T] names what it carries. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias PaypalStore<T> = ActionRelay
