/*
 * Hosts the ride-creation screen, a map with a bottom sheet whose view model is built once from
 * the StartData argument. When the map is ready, setupMap wires three Callbacks helpers and
 * subscribes to the router's streams; the router is the view model's mainViewModel. Each stream
 * drives one reaction: a message, a dialog, navigation, closing, or a cancellation-priming screen.
 * At most one dialog is held; it is dismissed when replaced and in onDestroy.
 */
package app.map.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics.events.BookingMissedOfferTime
import app.analytics.events.CancelNoVehicle
import app.analytics.events.DialogMissedOfferScreen
import app.analytics.events.DialogNoVehicleScreen
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.common.navigation.ArgumentProperty
import app.common.navigation.FragmentArgumentDelegate
import app.destination.Destination
import app.destination.StatusDestination
import app.dialog.observeObservable
import app.di5.DialogContent
import app.di5.ReminderAction
import app.di5.StartData
import app.di5.StartViewModelFactory
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.map.BookingScreenDelegate
import app.map.ScreenViewModel
import app.map2.bindMapView
import app.navigation.extensions.requireNavigator
import cancellation.priming.CancellationPrimingFragment
import databinding.FragmentRideCreationBinding
import di.analytics.AnalyticsLogger
import di.component.ValueHolder
import di.provider.CancellationNote
import dialog.AlertDialogBuilder
import maps.MapController
import text.ref.ErrorMessage

class RideCreationFragment :
        BottomSheetFragment(),
        BackPressHandler {
    private var dialog: Dialog? = null
    private val startDataDelegate = ArgumentProperty<StartData?>()
    /**
     * Set by the factory functions in RideCreationFactory before the fragment is shown, then
     * nulled by createViewModel after it is read.
     */
    internal var startData: StartData? by startDataDelegate

    override val bindingInflater = FragmentRideCreationBinding::inflate

    private val viewModel: ScreenViewModel by lazy { createViewModel() }
    private val router: BookingScreenDelegate by lazy { createRouter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = requireActivity().window
        WindowInsetsFitter(window).apply {
            fit(binding.topInsetSpace) { FitConfig.Top }
            fit(binding.dynamicBottomSheet) { FitConfig.Bottom }
            syncLightStatusBar()
        }

        // Router subscriptions therefore start only after the map is ready.
        binding.mapView.bindMapView(
            savedInstanceState = savedInstanceState,
            lifecycle = viewLifecycleOwner.lifecycle,
            onReady = { setupMap(it) },
        )
    }

    override fun onBackPressed(): Boolean {
        router.dismiss()

        // Always reports the back press as handled; leaving the screen is left to router.dismiss.
        return true
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null

        super.onDestroy()
    }

    private fun setupMap(map: MapController) {
        with(viewModel) {
            val mapBinder = MapScreenBinder(this@RideCreationFragment, mapViewModel, map.googleMap)
            val bottomSheetMapUpdater = BottomSheetMapUpdater(this@RideCreationFragment, buttonsViewModel)
            val controller = RideCreationStepController(this@RideCreationFragment, bottomSheetViewModel)
            val all = listOf<Callbacks>(mapBinder, bottomSheetMapUpdater, controller)

            // Order matters: every helper is reset first, router events are bound, then all are
            // hidden and shown, and RideCreationStepController binds the bottom sheet during
            // onHide.
            all.forEach { it.onReset() }

            bindRouterEvents(router)

            all.forEach { it.onHide() }
            all.forEach { it.onShow() }
        }
    }

    private fun bindRouterEvents(router: BookingScreenDelegate) {
        observeObservable(router.snackbarEvents()) { showConsumable(it) }
        observeObservable(router.dialogEvents(), ::showDialogConsumable)
        observeObservable(router.cancelFlow(), ::handleConsumable)
        observeObservable(router.closeEvents()) { requireNavigator().onClear() }
        observeObservable(router.pageFlow()) { handleCancellationNote(it as CancellationNote) }
    }

    private fun createRouter() = viewModel.mainViewModel

    private fun createViewModel(): ScreenViewModel {
        val localStartData = startData
        // Throws IllegalStateException with this message if the argument is missing;
        // ViewModelProvider calls the factory only when no ScreenViewModel exists yet for this
        // fragment.
        checkNotNull(localStartData) { "start data has been cleared" }
        startData = null

        return ViewModelProvider(
                        this,
                        StartViewModelFactory(localStartData),
                )
                .get(ScreenViewModel::class.java)
    }

    private fun showConsumable(consumable: ValueHolder) {
        // Shown in messageContainer, not dismissible by the user and capped at five lines; the
        // consumable is reset when the message is dismissed.
        showMessage(
                message = consumable.value as ErrorMessage,
                dismissHost = binding.messageContainer,
                stableHost = binding.messageContainer,
                onDismissed = consumable::reset,
                dismissible = false,
                maxLines = 5,
        )
    }

    private fun showDialogConsumable(consumable: ValueHolder) {
        // Dismissing first keeps a single dialog on screen; the field then points at the new one
        // so onDestroy can close it.
        dialog?.dismiss()

        val newDialog = createDialog(consumable)
        newDialog.show()
        dialog = newDialog
    }

    private fun handleConsumable(consumable: ValueHolder) {
        // A StatusDestination goes to onSecondItem; any other value must be a Destination and goes
        // to onFourthItem. The consumable is reset only after navigation is requested.
        when (val destination = consumable.value) {
            is StatusDestination -> requireNavigator().onSecondItem(destination)
            else -> requireNavigator().onFourthItem(destination as Destination)
        }

        consumable.reset()
    }

    private fun handleCancellationNote(cancellationNote: CancellationNote) {
        // The cancellation's event is tracked whenever present, but the priming screen opens only
        // if there is a message. For example, BookingMissedOfferTime gives the screen
        // DialogMissedOfferScreen, while any other or null event gives it none.
        cancellationNote.analyticsEvent?.let { AnalyticsLogger.track(it) }

        cancellationNote.message?.let {
            val uri = cancellationNote.publicTransportUri

            val analyticsEvent =
                    when (cancellationNote.analyticsEvent) {
                        BookingMissedOfferTime -> DialogMissedOfferScreen
                        CancelNoVehicle -> DialogNoVehicleScreen
                        else -> null
                    }

            requireNavigator().onAttach(CancellationPrimingFragment.create(it, uri, analyticsEvent))
        }
    }

    private fun createDialog(consumable: ValueHolder): Dialog {
        val content = consumable.value as DialogContent

        return with(AlertDialogBuilder(requireContext())) {
            // BasicDialog sets only the title and message that are present; CustomViewDialog uses
            // its layout instead.
            when (content) {
                is DialogContent.BasicDialog -> {
                    content.title?.let { setTitle(it.resolve(context)) }
                    content.message?.let { setMessage(it.resolve(context)) }
                }
                is DialogContent.CustomViewDialog -> setView(content.layout)
            }

            content.positiveButton?.let { button ->
                setPositiveButton(button.text.resolve(context)) { _, _ ->
                    onPrimaryClick(button)
                }
            }

            content.negativeButton?.let { button ->
                setNegativeButton(button.text.resolve(context)) { _, _ ->
                    onSecondaryClick(button)
                }
            }

            // Cancelling runs the dismissEvent action, if any, and resets the consumable; the
            // button listeners above do not reset it.
            setOnCancelListener { onDialogCancel(content, consumable) }

            setCancelable(true)
            create()
        }
    }

    private fun onPrimaryClick(button: DialogContent.DialogButton) {
        (button.clickEvent as ReminderAction?)?.let {
            AnalyticsLogger.track(button.analyticsEvent)
            handleReminderAction(it)
        }
    }

    private fun onSecondaryClick(button: DialogContent.DialogButton) {
        (button.clickEvent as ReminderAction?)?.let {
            AnalyticsLogger.track(button.analyticsEvent)
            handleReminderAction(it)
        }
    }

    private fun onDialogCancel(content: DialogContent, consumable: ValueHolder) {
        (content.dismissEvent as ReminderAction?)?.let { handleReminderAction(it) }
        consumable.reset()
    }

    /**
     * Ticket reminders map to accept or reject calls on the router, while confirming or rejecting
     * a payment method reminder calls router.onStart or router.onStop.
     */
    private fun handleReminderAction(action: ReminderAction) {
        when (action) {
            ReminderAction.ACCEPT_TICKET_REMINDER -> router.acceptTicketReminder()
            ReminderAction.REJECT_TICKET_REMINDER -> router.rejectTicketReminder()
            ReminderAction.CONFIRM_PAYMENT_METHOD_REMINDER -> router.onStart()
            ReminderAction.REJECT_PAYMENT_METHOD_REMINDER -> router.onStop()
        }
    }
}
