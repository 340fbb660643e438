package location2

import di.provider.CancellationNote

/** The knot's actions that change what the ride-creation screen shows beside the map. */
internal sealed class Modifier {
    /** The ride was cancelled: the screen shows [note]. */
    data class CancelSignal(val note: CancellationNote) : Modifier()
}
