package app.rating

import api.client.ApiServiceProvider
import app.base.viewmodel.BaseBindingFragment
import app.analytics.events.Trackable
import app.bootstrap2.ComponentProvider
import app.payment10.AppComponent2
import app.startup.AppDependencies
import com.dormeria.lib.api.v1.models.ApiProduct
import io.reactivex.rxjava3.core.Observable
import ride.RideLoader
import ride.RideLoaderProvider
import text.ref.ErrorMessage

/**
 * The rating screen's view model is the ratings presenter (RatingPresenter, built by RatingComponent);
 * RatingFragment reads its streams under these names.
 */
typealias RatingViewModel = RatingPresenter

/** Whether the store review follows the closing of the screen (once the rating is sent). */
@Suppress("UNCHECKED_CAST")
val RatingViewModel.promptState: Observable<ReviewPromptState> get() = driverRatingFlow as Observable<ReviewPromptState>

/** Whether the criteria, comment and send button are shown (not while the rating is sent). */
@Suppress("UNCHECKED_CAST")
val RatingViewModel.controlsVisible: Observable<Boolean> get() = waitingTimeRatingFlow as Observable<Boolean>

/** The criteria with their stars. */
@Suppress("UNCHECKED_CAST")
val RatingViewModel.criteria: Observable<List<RatingBarData>> get() = rideRatingFlow as Observable<List<RatingBarData>>

/** The errors to show (the criteria could not be loaded). */
@Suppress("UNCHECKED_CAST")
val RatingViewModel.errorMessage: Observable<ErrorMessage> get() = vehicleRatingFlow as Observable<ErrorMessage>

/** The analytics event of each star tap. */
@Suppress("UNCHECKED_CAST")
val RatingViewModel.snackbarMessage: Observable<Trackable> get() = serviceRatingFlow as Observable<Trackable>

fun RatingViewModel.onCriteriaRated(criteria: RatingType, rating: Float) = onRatingChanged(criteria, rating)

/** Leaving the screen sends the criteria unrated (the presenter's close). */
fun RatingViewModel.onCancel() = onStart()

/** The view model of the factory that the rating component builds. */
fun PresenterFactory.viewModel(): RatingViewModel = createPresenter()

/** The rating list's adapter, as the fragment names it. */
typealias BottomSheetMapUpdater = RatingAdapter

/** The rating screen's arguments (RatingArgs) under the name the view model factory hands to the component. */
typealias PaymentMethodMapper = RatingArgs

/** The criteria loaded for the ride, as the presenter's store gets them. */
data class RatingsLoaded(val ratings: List<RatingBarData>) : RatingAction()

/** The criteria could not be loaded (the presenter's change). */
typealias RatingsLoadFailed = Failure

/** An error for the screen to show, as the presenter hands it on. */
data class CommentResult(val errorMessage: ErrorMessage)

/**
 * Whether the store review is asked for when the screen closes: the presenter decides it from the
 * ride's average stars (RatingUtils.isHighRating) and the screen follows it.
 */
object ReviewPromptPolicy {
    fun shouldPrompt(promptInfo: Boolean): Boolean = promptInfo
}

fun isHighRating(average: Double): Boolean = RatingUtils.isHighRating(average)

/** The ratings with their stars cleared (what closing the screen sends). */
@Suppress("UNCHECKED_CAST")
fun List<RatingBarData>.deepCopy(): List<RatingBarData> = RatingUtils.copyRatings(this) as List<RatingBarData>

/** The rating criteria a product names, as rating types (unsupported ones give null). */
val ApiProduct.ratingCriteria: List<AppComponent2> get() = rideRatingCriteria

fun toRatingCriteria(criterion: AppComponent2): RatingType? = RatingTypeMapper.map(criterion)

suspend operator fun RideLoader.invoke(rideId: String) = loadRide(rideId)

/** The message of an unknown ride error, as the criteria loader reads it. */
val RideLoader.RideResult.UnknownError.error: ErrorMessage? get() = message

fun ErrorMessage.Companion.create(resId: Int): ErrorMessage = fromResource(resId)

fun ErrorMessage.Companion.fromMessageRes(resId: Int): ErrorMessage = fromResource(resId)

fun BaseBindingFragment<*>.showError(message: ErrorMessage) = showSnackbar(message)

fun ApiServiceProvider.Companion.get(): ApiServiceProvider = instance

fun ComponentProvider.Companion.get(): ComponentProvider = instance

fun RideLoaderProvider.RideLoaderHolder.get(): RideLoaderProvider = instance

/** Builds the rating screen's component (RatingComponent) under the builder names RatingViewModelFactory calls. */
internal object DaggerRatingComponent {
    fun builder() = Builder(RatingComponent.builder())

    class Builder(private val builder: RatingComponent.Builder) {
        fun appDependencies(dependencies: AppDependencies) = apply { builder.setAccount(dependencies) }
        fun apiServiceProvider(provider: ApiServiceProvider) = apply { builder.setRepository(provider) }
        fun productsComponent(products: ComponentProvider) = apply { builder.setDataSource(products) }
        fun rideLoaderProvider(provider: RideLoaderProvider) = apply { builder.setHost(provider) }
        fun paymentMethodMapper(args: RatingArgs) = apply { builder.setParent(args) }
        fun build(): PresenterFactory = builder.build()
    }
}

/** Whether the criterion's stars can be changed (not while the rating is sent). */
val RatingBarData.isEnabled: Boolean get() = enabled
