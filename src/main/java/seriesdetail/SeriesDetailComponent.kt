package seriesdetail

import address.AddressFormatterLocator
import app.booking.EldeZo
import app.bootstrap.BootstrapProvider
import app.eldezo.EldeZoComponent
import app.eldezo.EldeZoRepository
import app.format.TimeModule
import app.ride.current.CurrentRideSource
import app.startup.AppDependencies
import com.dormeria.lib.api.v1.models.ApiRideResponse
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage
import textstyle.WhiteLabelColors
import androidx.compose.ui.graphics.Color
import app.cancellation.isCancellable as cancellable

/** What the series screen's top bar, rows and button ask for. */
sealed interface SeriesDetailAction {
    data object NavigateUp : SeriesDetailAction

    data class RideClicked(val rideId: String) : SeriesDetailAction

    /** The button under the rides: it opens the cancellation of the whole series. */
    data object BackClicked : SeriesDetailAction
}

/** The texts of a series' screen, made from the series (EldeZoSummaries). */
internal interface SeriesTextSource {
    suspend fun dateListText(eldeZo: EldeZo): ErrorMessage

    suspend fun rideRows(eldeZo: EldeZo): List<EldeZoDetailState.EldeZo.RideRow>

    fun originToDestinationText(eldeZo: EldeZo): ErrorMessage
}

/** The series and each change of it, as the detail view model watches it. */
@Suppress("UNCHECKED_CAST")
internal suspend fun EldeZoRepository.observe(eldeZoId: String): Flow<EldeZo> = watchEldeZo(eldeZoId) as Flow<EldeZo>

/** The series' base ride. */
internal val EldeZo.rideId: String get() = baseRideId

/** The outcome of each further date of the series. */
internal val EldeZo.items: List<EldeZo.EldeZoItem> get() = results

internal val EldeZo.EldeZoItem.date get() = from

/** The ride made for the date, if one was made. */
internal val EldeZo.EldeZoItem.rideId: String? get() = to

/** Whether the date has been processed yet. */
internal val EldeZo.EldeZoItem.isCharged: Boolean get() = dateConfirmed

/** Whether the date's ride was created. */
internal val EldeZo.EldeZoItem.isPaid: Boolean? get() = routeSpecificId

/** Whether the date's ride was booked. */
internal val EldeZo.EldeZoItem.isConfirmed: Boolean? get() = currency

/**
 * A ride's own status text: the passenger API's ride carries none (its state is an enum the rows
 * don't show), so each row's label comes from its date's outcome.
 */
internal val ApiRideResponse.statusText: String? get() = null

internal val ApiRideResponse.isCancellable: Boolean get() = cancellable

internal val WhiteLabelColors.primaryText: Color get() = onBackgroundPrimary
internal val WhiteLabelColors.secondaryText: Color get() = onBackgroundSecondary
internal val WhiteLabelColors.cardBackground: Color get() = surface

/** The registered instance itself (the holders' instances are read as providers). */
internal fun <T : Any> T.get(): T = this

/** Builds the series detail's view model from the app's components, under the builder names EldeZoDetailViewModelFactory calls. */
internal object DaggerEldeZoDetailComponent {
    fun builder() = Builder()

    class Builder {
        private var bootstrapProvider: BootstrapProvider? = null
        private var eldeZoComponent: EldeZoComponent? = null
        private var eldeZoId: EldeZoId? = null
        private var currentRideSource: CurrentRideSource? = null
        private var timeModule: TimeModule? = null
        private var addressFormatterLocator: AddressFormatterLocator? = null

        fun appDependencies(dependencies: AppDependencies) = this
        fun bootstrapProvider(provider: BootstrapProvider) = apply { bootstrapProvider = provider }
        fun eldeZoComponent(component: EldeZoComponent) = apply { eldeZoComponent = component }
        fun eldeZoId(id: EldeZoId) = apply { eldeZoId = id }
        fun currentRideSource(source: CurrentRideSource) = apply { currentRideSource = source }
        fun timeModule(module: TimeModule) = apply { timeModule = module }
        fun addressFormatterLocator(locator: AddressFormatterLocator) = apply { addressFormatterLocator = locator }

        fun build() = Component(
            checkNotNull(bootstrapProvider), checkNotNull(eldeZoComponent), checkNotNull(eldeZoId),
            checkNotNull(currentRideSource), checkNotNull(timeModule), checkNotNull(addressFormatterLocator),
        )
    }

    class Component internal constructor(
        private val bootstrapProvider: BootstrapProvider,
        private val eldeZoComponent: EldeZoComponent,
        private val eldeZoId: EldeZoId,
        private val currentRideSource: CurrentRideSource,
        private val timeModule: TimeModule,
        private val addressFormatterLocator: AddressFormatterLocator,
    ) {
        fun viewModel() = EldeZoDetailViewModel(
            EldeZoSummaries(
                timeModule.getTimeFormatter(), timeModule.getTimeProvider(), addressFormatterLocator.addressFormatter,
                bootstrapProvider.repository2,
            ),
            eldeZoComponent.eldeZoRepository,
            eldeZoId.eldeZoId,
            currentRideSource.activeRideFetcher(),
        )
    }
}
