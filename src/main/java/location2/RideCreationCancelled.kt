package location2

/** The change a cancelled ride creation gives [RideCreationFeature]: the step goes back (or the screen is left). */
object RideCreationCancelled : RequestResult.NonInstantiable()
