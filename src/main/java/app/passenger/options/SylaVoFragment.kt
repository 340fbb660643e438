/*
 * Shows an editable passenger list and relays user actions to SettingsViewModel, whose observed
 * streams then drive the list, FAB, menu item, dialogs and navigation. The arguments set by the
 * factory functions are read lazily to build the view model factory, so they must be in place
 * before onViewCreated first touches viewModel. Taps on the FAB, menu item and back log analytics
 * and call the view model, and their effects come back through the streams. A picked passenger
 * arrives from PassengerSelectionDialog as a fragment result, and a confirmed list leaves as
 * another one.
 */
package app.passenger.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.analytics.events.PassengerAddFabTap
import app.analytics.events.PassengerBackCtaTap
import app.analytics.events.RideAdditionalPsgOverviewAdd
import app.analytics.events.RideAdditionalPsgOverviewBack
import app.analytics.events.RideAdditionalRsgConfirm
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.booking.Passenger
import app.common.lifecycle.observe
import app.common.navigation.ArgumentProperty
import androidx.core.view.isVisible
import com.dormeria.passenger.R as coreR
import app.destination.ReferralsPrompt
import cancellation.priming.CancellationPrimingFragment
import app.insets.FitConfig as InsetsFit
import app.insets.WindowInsetsFitter as InsetsFitter
import app.navigation.extensions.requireNavigator
import app.passenger.PassengerSelectionDialog
import app.passenger2.PassengerDialogArguments
import text.ref.ErrorMessage
import com.dormeria.lib.passenger.options.databinding.FragmentSylaVoBinding
import app.booking.model.BookingConstraints
import di.analytics.AnalyticsLogger
import java.util.Optional
import logging.error

class SylaVoFragment : BaseBindingFragment<FragmentSylaVoBinding>(), BackPressHandler {

	override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSylaVoBinding = FragmentSylaVoBinding::inflate

	override val toolbar: Toolbar
		get() = binding.toolbar.toolbarLayout.toolbar.apply {
			title = getString(coreR.string.pending_age_category_body_later_message)
			inflateMenu(R.menu.menu_passenger_confirm)
		}

	/**
	 * Filled by createWithRide or createWithoutRide; read by createViewModelFactory, the dialog
	 * and the analytics branches.
	 */
	internal var type: RideType by ArgumentProperty()
	internal var initialPassengers: List<Passenger> by ArgumentProperty()
	internal var constraints: BookingConstraints by ArgumentProperty()

	/**
	 * Built on first access, in onViewCreated, from the three argument values above.
	 */
	private val viewModel: SettingsViewModel by viewModels { createViewModelFactory() }
	/**
	 * Each row action is forwarded to the view model through setFilter.
	 */
	private val passengerAdapter = PassengerAdapter(::onPassengerOptionSelected)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupInsets(view)
		setupListeners()
		viewModel.observeState()
	}

	private fun setupInsets(view: View) {
		InsetsFitter(requireActivity().window).apply {
			fit(view = binding.toolbar.appBarLayout) { InsetsFit.Top }
			fit(view = binding.recyclerView) { InsetsFit.Bottom }
			fit(view = binding.bottomSpace) { InsetsFit.Bottom }
			applyInsets()
		}
		binding.recyclerView.adapter = passengerAdapter
		// Reads the screen title aloud for accessibility users once the view is set up.
		view.announceForAccessibility(getString(coreR.string.pending_age_category_body_later_message))
	}

	private fun createViewModelFactory() = PassengerViewModelFactory(
		type = type,
		constraints = constraints,
		initialPassengers = initialPassengers,
	)

	private fun onPassengerOptionSelected(option: PassengerAction) {
		viewModel.setFilter(option)
	}

	private fun setupListeners() {
		binding.fab.setOnClickListener { onConfirmClicked(it) }
		optionsMenuItem.setOnMenuItemClickListener { item -> onMenuItemClicked(item) }
	}

	private fun onConfirmClicked(view: View) {
		// The ride type picks the analytics event: one for an existing ride, another for a new
		// one.
		when (type) {
			is PassengerType.Existing -> AnalyticsLogger.logEvent(RideAdditionalPsgOverviewAdd)
			PassengerType.New -> AnalyticsLogger.logEvent(PassengerAddFabTap)
		}
		return viewModel.clearSelection()
	}

	private fun onMenuItemClicked(item: MenuItem): Boolean {
		AnalyticsLogger.logEvent(RideAdditionalRsgConfirm)
		viewModel.setAdapter(this)
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Each view model stream is bound to one handler below; all UI changes and navigation follow
	 * from these emissions.
	 */
	private fun SettingsViewModel.observeState() {
		observe(this.warningItems, ::submitPassengers)
		observe(this.sectionItems, ::setFabVisible)
		observe(this.actionItems, ::onSelectionRequested)
		observe(this.toggleItems, ::showMessage)
		observe(this.headerItems, ::showDialog)
		observe(this.secondaryItems, ::onPassengersConfirmed)
		observe(this.primaryItems, ::onPassengersSaved)
		observe(this.detailItems, ::onMenuVisibilityChanged)
		observe(this.extraItems, ::setLoading)
		observe(this.footerItems, ::navigateToNextStep)
	}

	private fun setFabVisible(visible: Boolean) {
		binding.fab.isVisible = visible
	}

	private fun onSelectionRequested(arguments: PassengerDialogArguments) {
		showPassengerSelection(arguments)
	}

	private fun showPassengerSelection(arguments: PassengerDialogArguments) {
		// The listener is registered before the dialog is shown and captures this request's
		// arguments, so a result is applied as Add or as Edit at that index; a new request
		// replaces the earlier listener for the same key.
		setFragmentResultListener(
			"passenger-selection-bundle"
		) { _, result -> onPassengerSelected(arguments, result) }

		PassengerSelectionDialog
			.newInstance(
				arguments = arguments,
				type = type,
			)
			.show(
				requireParentFragment().childFragmentManager,
				"passenger-selection"
			)
	}

	private fun onPassengerSelected(
		arguments: PassengerDialogArguments,
		bundle: Bundle,
	) {
		val serializable = bundle.getSerializable("passenger-selection-passenger")
		// A missing or wrong-typed value is only logged with its class name (or null) and leaves
		// the list unchanged.
		if (serializable is Passenger) {
			// Add hands the passenger to setSettingsState; Edit passes it with the dialog's index
			// to setItemAt.
			when (arguments) {
				is PassengerDialogArguments.Add -> viewModel.setSettingsState(serializable)
				is PassengerDialogArguments.Edit -> viewModel.setItemAt(
					arguments.index,
					serializable
				)
			}
		} else {
			"SylaVoFragment".error {
				"Invalid type of serializable: ${serializable?.javaClass?.simpleName}"
			}
		}
	}

	private fun saveInitialPassengers(passengers: List<Passenger>) {
		// Whoever listens on this key receives the confirmed passenger list.
		setFragmentResult(
			"passenger-options-bundle",
			bundleOf("passenger-options-passengers" to passengers)
		)
	}

	private fun showMessage(message: ErrorMessage) {
		showSnackbar(message)
	}

	private fun showDialog(dialogText: ErrorMessage) {
		CancellationPrimingFragment
			.create(message = dialogText)
			.also { requireNavigator().pushFragment(it) }
	}

	private fun onPassengersConfirmed(passengers: List<Passenger>) {
		// The result is set before navigating back, while this fragment is still attached to its
		// fragment manager.
		saveInitialPassengers(passengers)
		requireNavigator().navigateBack()
	}

	private fun onPassengersSaved(unit: Unit) {
		requireNavigator().navigateBack()
	}

	private fun onMenuVisibilityChanged(message: Optional<ErrorMessage>) {
		// An empty Optional hides the item and keeps its old title; a present one shows it and
		// sets its title from the message.
		optionsMenuItem.isVisible = message.isPresent
		message.ifPresent(::updateMenuTitle)
	}

	private fun updateMenuTitle(textRef: ErrorMessage) {
		optionsMenuItem.title = textRef.text(requireContext())
	}

	private fun setLoading(visible: Boolean) {
		binding.toolbar.appProgressBar.isVisible = visible
		// The menu item stays disabled while loading, so a second confirm cannot start during a
		// request.
		optionsMenuItem.isEnabled = !visible
	}

	private fun navigateToNextStep(unit: Unit) {
		requireNavigator().navigate(ReferralsPrompt)
	}

	private fun submitPassengers(passengers: List<PassengerItem>) {
		passengerAdapter.setItems(passengers)
	}

	private val optionsMenuItem: MenuItem
		get() = binding.toolbar.toolbarLayout.toolbar.menu.findItem(R.id.drawable_close)

	override fun onBackPressed(): Boolean {
		when (type) {
			is PassengerType.Existing -> AnalyticsLogger.logEvent(RideAdditionalPsgOverviewBack)
			PassengerType.New -> AnalyticsLogger.logEvent(PassengerBackCtaTap)
		}
		// The view model is asked to reload, and true is returned whatever the ride type.
		viewModel.reload()
		return true
	}
}
