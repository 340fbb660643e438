package location2

import app.booking.Lounge

/**
 * Represents the arguments for the search.
 *
 * @property lounge The Lounge status used for the search.
 * @property searchAddress The address used for the search.
 */
internal data class SearchArgs(val lounge: Lounge, val searchAddress: String?)
