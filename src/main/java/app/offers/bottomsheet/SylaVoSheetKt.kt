/*
 * Each time the view model's progress stream emits, this builds passenger options from the emitted
 * passengers and constraints, registers a listener for the picker's result, and then navigates to
 * the picker. A List under the passengers key goes back to the view model through showItems. Any
 * other value, including a missing one, is logged as an error when error logging is enabled.
 */
package app.offers.bottomsheet

import androidx.fragment.app.setFragmentResultListener
import app.common.binding.observe
import io.reactivex.rxjava3.disposables.Disposable
import app.map.ui.BottomSheetFragment
import app.navigation.extensions.requireNavigator
import app.passenger.options.SylaVoFactory
import location2.MapView2
import logging.LogLevel
import logging.Logger

/**
 * Shows passenger options bottom sheet picker.
 */
internal fun observeArgs(viewModel: MapView2, fragment: BottomSheetFragment, disposables: Disposable) {
    viewModel.progressFlow().observe(disposables) { args ->
        val options = SylaVoFactory.createWithoutRide(args.passengers, args.constraints)
        // The listener is registered before navigating, so it is already in place when the picker
        // returns. A later emission registers again under the same key and replaces the earlier
        // listener.
        fragment.setFragmentResultListener("passenger-options-bundle") { _, result ->
            when (val passengers = result.getSerializable("passenger-options-passengers")) {
                is List<*> -> viewModel.showItems(passengers)
                else -> if (Logger.isLoggable(LogLevel.ERROR)) Logger.error("OptionsBottomSheetContent", "Invalid type in bundle: ${passengers?.javaClass?.name}", null)
            }
        }
        fragment.requireNavigator().navigate(options)
    }
}
