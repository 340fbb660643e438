/*
 * Shows a passenger selection dialog whose Compose content draws the view model's state and sends
 * user events to handleEvent. Each event either updates the view model, or returns the current
 * selection through a fragment result and closes the dialog. When the dialog closes, onDismiss
 * logs a confirm or cancel analytics event, depending on whether Confirm ran first. Every
 * analytics helper picks its event from the same four cases, combining rideType (Existing or New)
 * with the dialog arguments (Add or Edit).
 */
package app.passenger

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.events.IdArgument
import app.analytics.events.OptPsgEdtChange
import app.analytics.events.PassengerAddCancelCtaTapEvent
import app.analytics.events.PassengerAddChangeOptionEvent
import app.analytics.events.PassengerAddConfirmCtaTapEvent
import app.analytics.events.PassengerEditCancelCtaTap
import app.analytics.events.PassengerEditConfirmCtaTap
import app.analytics.events.PassengerTypeAddAv
import app.analytics.events.PassengerTypeAddCtaTap
import app.analytics.events.PassengerTypeAddEv
import app.analytics.events.PassengerTypeEditCtaTap
import app.analytics.events.RideAddPsgAVChange
import app.analytics.events.RideAddPsgAddviewCancel
import app.analytics.events.RideAddPsgAddviewConfirm
import app.analytics.events.RideAddPsgEditViewCancel
import app.analytics.events.RideAddPsgEditViewConfirm
import app.analytics.events.RideAddPsgEvChange
import app.analytics.events.Trackable
import app.analytics.events.ValueArgument
import ui.screen.createScreenView
import app.common.navigation.ArgumentProperty
import app.passenger.options.PassengerType
import app.passenger.options.RideType
import app.passenger2.PassengerDialogArguments
import app.passenger2.PassengerItem
import di.analytics.AnalyticsLogger

/**
 * Dialog which allows to update different options regarding the passenger type selected.
 */
@SuppressLint("InflateParams")
class PassengerSelectionDialog() : DialogFragment() {

    /**
     * Both values are stored through ArgumentProperty and set in newInstance. They must be present
     * before the view model or any analytics helper reads them.
     */
    private var passengerSelectionArg: PassengerDialogArguments by ArgumentProperty()
    private var rideType: RideType by ArgumentProperty()
    /** Confirmation flag. */
    private var confirmed = false

    /**
     * The view model is created lazily on first access, with a factory built from
     * passengerSelectionArg.
     */
    private val viewModel by viewModels<PassengerSelectionViewModel> {
        PassengerSelectionViewModelFactory(passengerSelectionArg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createScreenView {
            // collectAsStateWithLifecycle recomposes the content each time the view model state
            // changes, and only while the view's lifecycle allows it.
            val state by viewModel.state.collectAsStateWithLifecycle()
            val dispatch: (SelectionEvent) -> Unit = { handleEvent(it) }
            PassengerSelectionDialogContent(state, dispatch)
        }
    }

    /**
     * The state is read once at the start, so index lookups use the items as they were before this
     * event changes anything. Analytics are logged before the view model is updated.
     */
    private fun handleEvent(event: SelectionEvent) {
        val state = viewModel.state.value
        when (event) {
            is SelectionEvent.PassengerSelected -> {
                // The item at event.index must be a PassengerItem.Passenger, or the cast throws.
                // Its type id is logged, and its type is then passed to the view model.
                dispatchSelection((state.passengerItems[event.index] as PassengerItem.Passenger).type.id)
                viewModel.onPassengerTypeSelected((state.passengerItems[event.index] as PassengerItem.Passenger).type.type)
            }
            is SelectionEvent.OptionSelected -> {
                dispatchPassengerUpdate(event.option, event.selectedValue)
                viewModel.updateOptionItems(event.option.option, event.selectedValue)
            }
            SelectionEvent.Confirm -> {
                // The flag is set before dismiss() so that onDismiss logs the confirm event
                // instead of the cancel event.
                confirmed = true
                val result = viewModel.getCurrentPassengerSelection()
                // The receiver must listen on the same request key and read the selection from the
                // "passenger-selection-passenger" bundle key.
                setFragmentResult(
                        requestKey = "passenger-selection-bundle",
                        result = bundleOf("passenger-selection-passenger" to result)
                )
                dismiss()
            }
            // confirmed stays false on this path, so onDismiss logs the cancel event.
            SelectionEvent.Cancel -> dismiss()
            is SelectionEvent.FirstNameChanged -> viewModel.updateFirstName(event.newValue)
            is SelectionEvent.LastNameChanged -> viewModel.updateLastName(event.newValue)
        }
    }

    /**
     * onDismiss also runs when the dialog closes in ways other than the Cancel event. Any close
     * that did not go through Confirm is logged as a cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (confirmed) {
            dispatchConfirmAction()
        } else {
            dispatchCancelAction()
        }
    }

    /**
     * Combines rideType (Existing or New) with the argument kind (Add or Edit) to pick one of four
     * events. If neither pair matches, nothing is logged.
     */
    private fun dispatchConfirmAction() {
        when {
            rideType is PassengerType.Existing && passengerSelectionArg is PassengerDialogArguments.Add -> {
                AnalyticsLogger.logEvent(RideAddPsgAddviewConfirm)
            }

            rideType is PassengerType.Existing && passengerSelectionArg is PassengerDialogArguments.Edit -> {
                AnalyticsLogger.logEvent(RideAddPsgEditViewConfirm)
            }

            rideType is PassengerType.New && passengerSelectionArg is PassengerDialogArguments.Add -> {
                AnalyticsLogger.logEvent(PassengerAddConfirmCtaTapEvent)
            }

            rideType is PassengerType.New && passengerSelectionArg is PassengerDialogArguments.Edit -> {
                AnalyticsLogger.logEvent(PassengerEditConfirmCtaTap)
            }
        }
    }

    private fun dispatchCancelAction() {
        when {
            rideType is PassengerType.Existing && passengerSelectionArg is PassengerDialogArguments.Add -> {
                AnalyticsLogger.logEvent(RideAddPsgAddviewCancel)
            }

            rideType is PassengerType.Existing && passengerSelectionArg is PassengerDialogArguments.Edit -> {
                AnalyticsLogger.logEvent(RideAddPsgEditViewCancel)
            }

            rideType is PassengerType.New && passengerSelectionArg is PassengerDialogArguments.Add -> {
                AnalyticsLogger.logEvent(PassengerAddCancelCtaTapEvent)
            }

            rideType is PassengerType.New && passengerSelectionArg is PassengerDialogArguments.Edit -> {
                AnalyticsLogger.logEvent(PassengerEditCancelCtaTap)
            }
        }
    }

    /**
     * Follows the same four cases as the confirm and cancel helpers. It logs the chosen passenger
     * type id as the event's parameter.
     */
    private fun dispatchSelection(type: String) {
        when {
            rideType is PassengerType.Existing && passengerSelectionArg is PassengerDialogArguments.Add -> {
                AnalyticsLogger.logEvent(PassengerTypeAddAv(type))
            }

            rideType is PassengerType.Existing && passengerSelectionArg is PassengerDialogArguments.Edit -> {
                AnalyticsLogger.logEvent(PassengerTypeAddEv(type))
            }

            rideType is PassengerType.New && passengerSelectionArg is PassengerDialogArguments.Add -> {
                AnalyticsLogger.logEvent(PassengerTypeAddCtaTap(type))
            }

            rideType is PassengerType.New && passengerSelectionArg is PassengerDialogArguments.Edit -> {
                AnalyticsLogger.logEvent(PassengerTypeEditCtaTap(type))
            }
        }
    }

    /**
     * Picks the tracking action for an option change from the same four cases. The else branch
     * yields null, so any other combination logs nothing.
     */
    private fun dispatchPassengerUpdate(option: PassengerItem.Option, newSelection: Any?) {
        val action = when {
            rideType is PassengerType.Existing && passengerSelectionArg is PassengerDialogArguments.Add -> {
                getUpdateRideAction()
            }

            rideType is PassengerType.Existing && passengerSelectionArg is PassengerDialogArguments.Edit -> {
                getUpdateRideTypeAction()
            }

            rideType is PassengerType.New && passengerSelectionArg is PassengerDialogArguments.Add -> {
                getUpdateDefaultAction()
            }

            rideType is PassengerType.New && passengerSelectionArg is PassengerDialogArguments.Edit -> {
                getUpdateOtherAction()
            }

            else -> null
        }

        // The option's own id, option.option.id, is sent as the identifier argument.
        action?.let { dispatchPassengerValue(it, option.option.id, newSelection) }
    }

    /**
     * A null value logs the bare action. Otherwise the action is logged with two arguments: for
     * option id "x" and value 2, the list is IdArgument("x") followed by ValueArgument(2).
     */
    private fun dispatchPassengerValue(action: Trackable, option: String, value: Any?) {
        if (value == null) {
            AnalyticsLogger.logEvent(action)
        } else {
            val argument = IdArgument(option)
            val values = ValueArgument(value)
            AnalyticsLogger.logEvent(action, listOf(argument, values))
        }
    }

    /**
     * Each getter returns a fixed Trackable for its case of dispatchPassengerUpdate.
     */
    private fun getUpdateRideAction(): Trackable = RideAddPsgAVChange
    private fun getUpdateRideTypeAction(): Trackable = RideAddPsgEvChange
    private fun getUpdateDefaultAction(): Trackable = PassengerAddChangeOptionEvent
    private fun getUpdateOtherAction(): Trackable = OptPsgEdtChange

    companion object {

        /**
         * Creates a new instance of the [PassengerSelectionDialog] class.
         *
         * @param arguments dialog arguments
         * @param type ride type
         *
         * @return instance of the [PassengerSelectionDialog] class
         */
        fun newInstance(arguments: PassengerDialogArguments, type: RideType): DialogFragment {
            // The arguments are assigned inside apply, before the fragment is returned and shown.
            return PassengerSelectionDialog().apply {
                passengerSelectionArg = arguments
                rideType = type
            }
        }
    }
}
