/*
 * Inputs to the rating flow: submit outcomes nested under Submit, closing, a rating for one
 * criterion, and the comment text. Failure also extends this class.
 */
package app.rating

sealed class RatingAction {

    data object Submit : RatingAction() {

        data class Close(val showPlayStoreReview: ShowPlayStoreReview) : RatingAction()

        data object Interrupted : RatingAction()

    }

    data object Close : RatingAction()

    data class Rating(val criteria: RatingCriteria, val rating: Int) : RatingAction()

    class Comment(val comment: String) : RatingAction()

}
