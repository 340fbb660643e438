package location2

/** What the ride update leaves on the screen ([ResultMapperKt.toResult]): a cancelled ride's note, else nothing. */
internal fun RideTrackingFeature.Action.UpdateRide.toResult(): Modifier? = ResultMapperKt.toResult(this)
