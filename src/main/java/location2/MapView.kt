package location2

/**
 * The time step's sheet model (MapContentModelFactory builds the sheet on it): departing now, or
 * choosing a later time in the pre-booking picker. [Route] answers it.
 */
interface MapView {
    /** The ride departs now: the time step's time is set and confirmed. */
    fun departNow()

    /** Opens the pre-booking time picker with the product's window. */
    fun chooseTime()
}
