/*
 * Drives RatingsPresenter with a loader that offers three criteria at zero stars and a submitter
 * that records whatever it receives in sent. The review decision is read from promptState. A test
 * may build several presenters, but they all share the one sent list. That list therefore shows
 * every submission of the test in order.
 */
package app.rating

import android.app.Application
import app.booking.RatingArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rating rules: the store review is asked for after a rating of four stars or more on
 * average (unrated criteria left out), not after a lower one, and leaving the screen sends the
 * criteria without stars or comment and asks for no review.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingsPresenterTest {
    /**
     * Each entry is the list of ratings and the comment that one submit received.
     */
    private val sent = mutableListOf<Pair<List<RatingBarData>, String?>>()

    private fun presenter(): RatingViewModel = RatingsPresenter(
        object : RatingLoader {
            override suspend fun load(rideId: String) = RatingLoader.LoadResult.Success(
                listOf(RatingType.RIDE_RATING, RatingType.DRIVER_RATING, RatingType.VEHICLE_RATING).map { RatingBarData(it, 0, true) },
            )
        },
        object : RatingSubmitter {
            override suspend fun submit(rideId: String, rideVersion: Int, ratings: List<RatingBarData>, comment: String?): RatingSubmitter.SubmitResult {
                sent += ratings to comment
                return RatingSubmitter.SubmitResult.Success
            }
        },
        RatingArgs("ride-1", 3),
    )

    /**
     * The criteria must arrive first (one emission) so that the stars land on loaded criteria. The
     * comment "Late" is always set, and the single prompt value after send is the result.
     */
    private fun RatingViewModel.promptAfter(vararg stars: Pair<RatingType, Float>, send: RatingViewModel.() -> Unit): Boolean {
        val prompt = promptState.test()
        criteria.test().awaitCount(1)
        stars.forEach { (criterion, value) -> onCriteriaRated(criterion, value) }
        onCommentChanged("Late")
        send()
        prompt.awaitCount(1)
        return prompt.values().single().shouldShow
    }

    @Test
    fun theReviewFollowsAHighAverageOnly() {
        // 5 and 3 average 4 when the unrated vehicle is left out, which is enough for the review.
        // 4 and 3 average 3.5, which is too low. The unrated criterion is still sent with 0.
        assertEquals(true, presenter().promptAfter(RatingType.RIDE_RATING to 5f, RatingType.DRIVER_RATING to 3f) { onSubmit() })
        assertEquals(false, presenter().promptAfter(RatingType.RIDE_RATING to 4f, RatingType.DRIVER_RATING to 3f) { onSubmit() })
        assertEquals(listOf(listOf(5, 3, 0) to "Late", listOf(4, 3, 0) to "Late"), sent.map { (ratings, comment) -> ratings.map { it.rating } to comment })
    }

    @Test
    fun leavingSendsNoStarsAndAsksForNoReview() {
        // On cancel, the five stars and the comment are both dropped. The presenter sends three
        // zeros and a null comment.
        assertEquals(false, presenter().promptAfter(RatingType.RIDE_RATING to 5f) { onCancel() })
        assertEquals(listOf(listOf(0, 0, 0) to null), sent.map { (ratings, comment) -> ratings.map { it.rating } to comment })
    }
}
