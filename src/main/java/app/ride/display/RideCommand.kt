package app.ride.display

import text.ref.ErrorMessage

/**
 * A ride knot action that goes out to the screen: the ride's command forwarder puts [event] on the
 * ride's signal relay.
 */
open class RideCommand(open val event: Any)

/** A command whose [payload] is what the relay gets; as a relay event it carries a message for the screen. */
open class RideEffect(val payload: Any) : RideCommand(payload), NavigationEvent

/** A command that asks the screen to navigate: the relay gets [navigationEvent]. */
class NavigationEffect(val navigationEvent: NavigationEvent) : RideEffect(navigationEvent)

/** A ride knot action with a message for the screen: the event forwarder wraps it in a [RideEffect]. */
open class RideEvent(val payload: ErrorMessage)

class ShowErrorMessage(message: ErrorMessage) : RideEvent(message)
