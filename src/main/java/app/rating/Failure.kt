/*
 * Rating action that carries a failure's error message, which may be null.
 */
package app.rating

import text.ref.ErrorMessage

data class Failure(
    val errorMessage: ErrorMessage?
) : RatingAction()
