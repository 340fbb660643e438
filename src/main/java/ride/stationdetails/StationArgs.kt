/*
 * Wraps a station so it can be passed to the component builder as one argument.
 */
package ride.stationdetails

import app.booking.Station

class StationArgs(val station: Station)
