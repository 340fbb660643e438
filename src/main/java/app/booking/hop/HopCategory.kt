package app.booking.hop

/**
 * The category of one hop of an offered solution, as the hop list groups them.
 */
object HopCategory {
    const val DRT = 0
    const val BUS = 1
    const val UNDERGROUND = 2
    const val SUBURBAN_TRAIN = 3
    const val TRAM = 4
    const val TRAIN = 5
    const val FALLBACK = 6
}
