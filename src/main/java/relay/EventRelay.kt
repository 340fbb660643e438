package relay

/** The checkout's one-off screen events (a hot relay), under the name the checkout view model uses. */
typealias EventRelay = ActionRelay
