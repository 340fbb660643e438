package destination

import app.destination.DeepLinkResult
import app.destination.Destination

/** The home screen, ride creation with nothing preset: where navigation goes when detection names no screen. */
fun DefaultDestination(): Destination = DeepLinkResult()
