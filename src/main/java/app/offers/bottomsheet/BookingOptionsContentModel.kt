package app.offers.bottomsheet

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.map.ui.BottomSheetFragment
import app.navigation.extensions.Navigator
import app.sheet.ContentState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import location2.BookingOptionsView
import location2.EditPassengersArguments
import location2.MapView2
import location2.RideDetailsViewState
import text.ref.ErrorMessage
import textstyle.WhiteLabelColors
import ui.screen.setScreenContent

/**
 * The options step's bottom sheet (the sheet router's OptionsBinder): the step's route, time, passengers, ride
 * options and driver note (OptionsContent) over [viewModel], whose request button requests the offers.
 */
class BookingOptionsContentModel(private val viewModel: BookingOptionsView) : ContentState {
    override fun layout(): Int = R.layout.options_bottom_sheet

    override fun announcement(): ErrorMessage = ErrorMessage.fromResource(R.string.options_sheet_title)

    override fun bind(fragment: Fragment, view: View, disposables: CompositeDisposable) {
        view.findViewById<ComposeView>(R.id.ride_options_view).setScreenContent {
            val viewState by viewModel.selectionFlow.collectAsStateWithLifecycle(RideDetailsViewState.Empty)
            OptionsContent(viewState as RideDetailsViewState, ::handleEvent)
        }
        // The passengers row opens the passenger screen; the passengers chosen there come back to the view model.
        observeArgs(viewModel, fragment as BottomSheetFragment, disposables)
    }

    /** The sheet's taps and edits, to the view model's members (see BookingOptionsView). */
    private fun handleEvent(event: BookingSheetEvent) = when (event) {
        BookingSheetEvent.Origin -> viewModel.hideLoading()
        BookingSheetEvent.Destination -> viewModel.showLoading()
        BookingSheetEvent.Time -> viewModel.hideEmpty()
        BookingSheetEvent.Passenger -> viewModel.showEmpty()
        BookingSheetEvent.DriverNote -> viewModel.hideError()
        BookingSheetEvent.Continue -> viewModel.showError()
        is BookingSheetEvent.RideOptionChanged -> viewModel.showValue(event.option, event.value)
        is BookingSheetEvent.DriverNoteChanged -> viewModel.showMessage(event.note)
    }
}

typealias OptionsBinder = BookingOptionsContentModel

// The text and colour names that OptionsContent reads, on the app's text reference and theme colours.

fun ErrorMessage.Companion.fromString(text: String): ErrorMessage = fromText(text)

val ErrorMessage.Companion.None: ErrorMessage get() = EMPTY

val WhiteLabelColors.progress: Color get() = progressIndicator

val WhiteLabelColors.sheetBackground: Color get() = surface

val WhiteLabelColors.hintText: Color get() = supportingText

// The names SylaVoSheetKt's observeArgs calls: the view model's passenger-screen arguments, and the screen opened
// on top of the ride creation.

@Suppress("UNCHECKED_CAST")
internal fun MapView2.progressFlow(): Observable<EditPassengersArguments> = progressFlow as Observable<EditPassengersArguments>

internal fun Navigator.navigate(fragment: Fragment) = pushFragment(fragment)
