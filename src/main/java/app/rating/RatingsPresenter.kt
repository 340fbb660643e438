/*
 * Runs a rating screen as a state store that loads the ride's rating criteria, collects
 * per-criterion star values and a comment, and submits them. UI calls enter the store as actions,
 * the reducer moves between Initialising, Rating and Submitting, and side-effect events either run
 * the submit call or are pushed into a shared subject. Observable getters read that subject or the
 * store state, so screen output comes from two places: the current state and one-shot messages.
 */
package app.rating

import app.analytics.events.AutoSafetyRatingTap
import app.analytics.events.AutoSatisfactionRatingTap
import app.analytics.events.DriverRatingTap
import app.analytics.events.OverallTap
import app.analytics.events.PunctualityTap
import app.analytics.events.ServiceTap
import app.analytics.events.VehicleCleanlinessTap
import app.analytics.events.VehicleIconTap
import app.analytics.events.WaitingTimeIconTap
import app.booking.RatingArgs
import errors.ErrorCode
import app.feature.attachStoreLogging
import app.feature.flowPerform
import app.feature.observeSuspend
import io.reactivex.rxjava3.kotlin.ofType
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import de.halfbit.knot3.knot
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import logging.LogLevel
import logging.Logger
import rx.mapNotNull
import text.ref.ErrorMessage

class RatingsPresenter(
    private val getRatingCriteriaAction: RatingLoader,
    private val submitRatingAction: RatingSubmitter,
    private val args: RatingArgs,
) : RatingPresenter() {

    /**
     * One-shot messages for the UI (close, error, analytics taps); a PublishSubject keeps nothing,
     * so subscribers only see messages sent after they subscribe.
     */
    private val actions = PublishSubject.create<Any>()

    /**
     * The store is added to disposables, so disposing the presenter also stops loading, reducing
     * and any running submit.
     */
    private val store = knot<RatingState, RatingAction, RatingEvent> {
        attachStoreLogging("Ratings")

        state {
            initial(RatingState.Initialising)
        }

        events {
            // Runs the criteria load once as the store's event source; either result enters the
            // reducer as a change.
            observeSuspend {
                when (val result = getRatingCriteriaAction.load(args.rideId)) {
                    is RatingLoader.LoadResult.Success -> RatingsLoaded(result.ratings)
                    is RatingLoader.LoadResult.Error -> RatingsLoadFailed(result.errorMessage)
                }
            }
        }

        changes {
            reduce { change ->
                when (this) {
                    // Only load results, Submit and Close are accepted before loading finishes;
                    // anything else goes to unhandled.
                    RatingState.Initialising -> when (change) {
                        is RatingsLoaded -> state(RatingState.Rating(change.ratings))

                        is RatingsLoadFailed -> {
                            // A failed load without its own message shows the generic error and
                            // still opens an empty rating form.
                            val errorMessage = change.errorMessage ?: ErrorMessage.create(ErrorCode.GENERIC_ERROR)
                            stateWithAction(
                                state = RatingState.Rating(emptyList()),
                                action = RatingEvent.ShowError(errorMessage),
                            )
                        }

                        is RatingAction.Submit, RatingAction.Close -> stateWithAction(
                            state = RatingState.Submitting(emptyList(), null),
                            action = RatingEvent.ShowRatings(emptyList(), null),
                        )

                        else -> unhandled(this, change)
                    }

                    is RatingState.Rating -> when (change) {
                        is RatingAction.Rating -> state(
                            copy(ratings = ratings.map { rating ->
                                when (rating.criteria) {
                                    // Every criterion whose type matches is updated; the others
                                    // keep their value.
                                    change.criteria -> rating.copy(rating = change.rating)
                                    else -> rating
                                }
                            })
                        ).withAction(RatingEvent.SendTrackEvent(change.criteria, change.rating))

                        is RatingAction.Comment -> state(copy(comment = change.comment))

                        is RatingAction.Submit -> stateWithAction(
                            state = RatingState.Submitting(ratings, comment),
                            action = RatingEvent.ShowRatings(ratings, comment),
                        )

                        // Close submits the current ratings but passes a null comment, so any
                        // typed comment is not sent.
                        RatingAction.Close -> state(RatingState.Submitting(ratings.deepCopy(), null))
                            .withAction(RatingEvent.ShowRatings(ratings.deepCopy(), null))

                        else -> unhandled(this, change)
                    }

                    is RatingState.Submitting -> when (change) {
                        is RatingAction.Submit.Close -> state(this)
                            .withAction(RatingEvent.Close(change.showPlayStoreReview))

                        // An interrupted submit reopens the form with the same ratings, so the
                        // user can submit again.
                        RatingAction.Submit.Interrupted -> state(RatingState.Rating(ratings))

                        else -> state(this)
                    }
                }
            }
        }

        actions {
            // Each ShowRatings event performs the submit and feeds its outcome back into the store
            // as an action.
            flowPerform<RatingEvent.ShowRatings> {
                // transformLatest cancels a submit that is still running when a newer ShowRatings
                // arrives.
                transformLatest { event ->
                    if (Logger.isLoggable(LogLevel.DEBUG)) Logger.debug(this@flowPerform, "Submitting review")
                    // Criteria left unrated (0) do not count towards the average
                    val average = event.ratings.mapNotNull { rating ->
                        rating.rating.takeIf { it > 0 }
                    }.average()

                    // With ratings 4, 0 and 5 the average is 4.5; with nothing rated the list is
                    // empty and average() gives NaN.
                    val showPlayStoreReview = ShowPlayStoreRating(isHighRating(average))
                    submitRatingAction.submit(
                        rideId = args.rideId,
                        rideVersion = args.rideVersion,
                        ratings = event.ratings,
                        comment = event.comment,
                    ).let { result ->
                        val resultAction = when (result) {
                            is RatingSubmitter.SubmitResult.Success -> RatingAction.Submit.Close(showPlayStoreReview)
                            is RatingSubmitter.SubmitResult.Error -> RatingAction.Submit.Close(showPlayStoreReview)
                            // Success and Error both close the screen with the same review flag;
                            // only Interrupt keeps it open.
                            RatingSubmitter.SubmitResult.Interrupt -> RatingAction.Submit.Interrupted
                        }
                        emitAll(flowOf(resultAction))
                    }
                }
            }

            on<RatingEvent.Close> {
                // The Close event becomes a CloseScreen message carrying the review flag.
                actions.onNext(CloseScreen(it.showPlayStoreReview))
            }

            on<RatingEvent.ShowError> {
                actions.onNext(CommentResult(it.errorMessage))
            }

            on<RatingEvent.SendTrackEvent> {
                actions.onNext(SendTrackEvent(it.criteria, it.rating))
            }
        }
    }.also { disposables += it }

    /**
     * Emits the review flag each time the screen should close.
     */
    private val closeFlow = actions.ofType<CloseScreen>()
        .map { action -> action.showPlayStoreRating }

    /**
     * Emits the error message from a failed load.
     */
    private val ratingResultFlow = actions.ofType<CommentResult>()
        .map { action -> action.errorMessage }

    /**
     * Emits false while a submit is in progress and true otherwise, with repeats dropped.
     */
    private val waitingFlow = store.state.map { state ->
        state !is RatingState.Submitting
    }.distinctUntilChanged()

    /**
     * Emits the criteria list, enabled only while in Rating, so a submit disables every criterion.
     */
    private val criteriasFlow = store.state.ofType<RatingState.HasRatings>()
        .map { state ->
            state.ratings.map { rating -> rating.copy(enabled = state is RatingState.Rating) }
        }.distinctUntilChanged()

    /**
     * Maps each rating tap to its analytics event; out-of-range values are dropped.
     */
    private val ratingFlow = actions.ofType<SendTrackEvent>()
        .mapNotNull { action -> action.toRatingCriterion() }.distinctUntilChanged()

    /**
     * Rounds to the nearest whole star and clamps it, so 3.5 gives 4, 0.2 gives 1 and 7.0 gives 5.
     */
    private fun Float.toRatingValue() = roundToInt().coerceIn(1, 5)

    private fun SendTrackEvent.toRatingCriterion() = when {
        // Values outside 1 to 5 yield null, which mapNotNull then discards.
        rating !in 1..5 -> null
        else -> when (criteria) {
            RatingType.DRIVER_RATING -> DriverRatingTap(rating)
            RatingType.VEHICLE_RATING -> VehicleIconTap(rating)
            RatingType.RIDE_RATING -> OverallTap(rating)
            RatingType.SERVICE_RATING -> ServiceTap(rating)
            RatingType.PUNCTUALITY_RATING -> PunctualityTap(rating)
            RatingType.WAITING_TIME_RATING -> WaitingTimeIconTap(rating)
            RatingType.VEHICLE_CLEANLINESS_RATING -> VehicleCleanlinessTap(rating)
            RatingType.AUTONOMOUS_HAPPINESS_RATING -> AutoSatisfactionRatingTap(rating)
            RatingType.AUTONOMOUS_FEELING_OF_SECURITY_RATING -> AutoSafetyRatingTap(rating)
        }
    }

    /**
     * Sends Close when the screen starts. From Initialising this submits an empty list, and from
     * Rating it submits the current ratings without a comment.
     */
    override fun onStart() {
        store.inputs.accept(RatingAction.Close)
    }

    /**
     * Emits the close signal with the review flag, not driver ratings.
     */
    override fun getDriverRatingFlow() = closeFlow

    /**
     * Emits load error messages.
     */
    override fun getVehicleRatingFlow() = ratingResultFlow

    /**
     * Emits analytics tap events.
     */
    override fun getServiceRatingFlow() = ratingFlow

    /**
     * Emits the criteria list with its enabled flags.
     */
    override fun getRideRatingFlow() = criteriasFlow

    /**
     * Emits the not-submitting flag.
     */
    override fun getWaitingTimeRatingFlow() = waitingFlow

    /**
     * Submit is ignored during Submitting, so repeated taps do not start a second submit.
     */
    override fun onSubmit() {
        store.inputs.accept(RatingAction.Submit)
    }

    override fun onCommentChanged(comment: String) {
        store.inputs.accept(RatingAction.Comment(comment))
    }

    /**
     * The float from the UI is turned into a whole 1 to 5 value before it reaches the store.
     */
    override fun onRatingChanged(criteria: RatingType, rating: Float) {
        store.inputs.accept(RatingAction.Rating(criteria, rating.toRatingValue()))
    }
}
