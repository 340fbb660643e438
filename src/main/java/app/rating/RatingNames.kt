package app.rating

/** The rating criteria are the rating types (RatingType), one bar each. */
typealias RatingCriteria = RatingType

/** Whether the store review prompt is shown after rating, under the names the rating flow reads. */
typealias ShowPlayStoreReview = ShowPlayStoreRating
typealias ReviewPromptState = ShowPlayStoreRating
