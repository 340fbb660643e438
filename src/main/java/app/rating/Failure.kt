package app.rating

import errormessage.ErrorMessage

/**
 * Top-level action carrying an optional message; null means nothing to show.
 */
data class Failure(
    val errorMessage: ErrorMessage?
) : RatingAction()
