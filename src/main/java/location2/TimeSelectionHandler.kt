package location2

/**
 * The ride-creation screen's time selection, one of the parts that BookingScreenDelegate joins. No
 * caller reads a member of it through that delegate yet.
 */
interface TimeSelectionHandler
