/*
 * Wraps one string identifier in its own type, keeping it distinct.
 */
package seriesdetail

class EldeZoId(val eldeZoId: String)
