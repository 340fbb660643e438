/*
 * Wraps the booking package's rating arguments for use inside this rating package.
 */
package app.rating

import app.booking.RatingArgs as RatingScreenArgs

class RatingArgs(val args: RatingScreenArgs)
