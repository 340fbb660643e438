package app.rating

import args.RatingScreenArgs

/**
 * Wraps the screen arguments passed to the rating screen.
 */
class RatingArgs(val args: RatingScreenArgs)
