/*
 * Shows the saved credit cards in a list with an add button and connects a view model's streams to
 * the screen. onViewCreated fits window insets to the app bar, list and spacer, logs a screen
 * event, sets up the list and then binds observers. Card lists go to the adapter, loading flags
 * drive the progress bar, errors open a dialog and navigation events go to the navigator. Back
 * presses are only logged.
 */
package app.creditcards

import app.analytics.events.MenuCreditCardAddFabTap
import app.analytics.events.MenuCreditCardBackCtaTap
import app.analytics.events.MethodsScreen
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import viewutils.setVisible
import app.navigation.extensions.requireNavigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import ui.binding2.CoordinatorScreenBinding as FragmentCreditCardListBinding
import di.analytics.logEvent
import app.base.lifecycle.observe
import app.base.lifecycle.observeEvent
import app.insets.FitConfig
import app.insets.FitConfigScope
import app.insets.WindowInsetsFitter
import dialog.AlertDialogBuilder
import errors.ErrorCode

class CreditCardListFragment : BaseBindingFragment<FragmentCreditCardListBinding>(), BackPressHandler {

    /**
     * Insets are fitted per view with WindowInsetsFitter in onViewCreated instead.
     */
    override fun shouldHandleInsets(): Boolean = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreditCardListBinding = FragmentCreditCardListBinding::inflate

    /**
     * The title is set again on every read of this property.
     */
    override val toolbar: Toolbar get() = binding.appBar.toolbarLayout.toolbar.apply { setTitle(getString(R.string.search_card_wallet)) }

    override fun onBackPressed(): Boolean {
        logEvent(MenuCreditCardBackCtaTap)
        // The tap is only logged; false is returned, so this handler does not report the press as
        // consumed.
        return false
    }

    /**
     * Kept as a field, so it lives as long as the fragment, not just the current view.
     */
    private val adapter: CardsAdapter = CardsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val windowFitter = WindowInsetsFitter(requireActivity().window)

        windowFitter.fit(binding.appBar.appBarLayout) { fitAppBar() }

        windowFitter.fit(binding.list) { fitList() }

        windowFitter.fit(binding.spacer) { fitBottomSpace() }

        windowFitter.install()

        logEvent(MethodsScreen)

        setupRecyclerView()
        // Runs after setupRecyclerView so the adapter is attached before the first cards are
        // delivered.
        viewModel.bindViewModel()
    }

    private fun FitConfigScope.fitAppBar(): FitConfig = FitConfig.Top

    private fun FitConfigScope.fitList(): FitConfig = FitConfig.Bottom

    private fun FitConfigScope.fitBottomSpace(): FitConfig = FitConfig.Bottom

    private fun setupRecyclerView() {
        binding.list.setEmptyView(binding.group)
        binding.list.setAdapter(adapter)
        binding.list.addItemDecoration(DividerItemDecoration(binding.list.context, DividerItemDecoration.VERTICAL))
        // The tap is logged before the view model is told about it.
        binding.fab.setOnClickListener {
            logEvent(MenuCreditCardAddFabTap)
            viewModel.onAddCardClick()
        }
    }

    /**
     * An extension on BaseViewModel, so the observers read cards, isLoading, errors and navigation
     * directly.
     */
    fun BaseViewModel.bindViewModel() {

        observe(cards) { cards ->
            adapter.setCards(cards)
        }

        observe(isLoading) { visible ->
            binding.appBar.appProgressBar.setVisible(visible)
        }

        observeEvent(errors) { error ->
            context?.let { context ->
                AlertDialogBuilder(context)
                    .setMessage(error.resolve(context))
                    .setPositiveButton(ErrorCode.dismissLabel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }

        // requireNavigator() is evaluated once, when this binding runs.
        observeEvent(navigation, requireNavigator()::navigate)
    }

    /**
     * Created lazily, on first use in onViewCreated, through the shared factory.
     */
    private val viewModel: BaseViewModel by viewModels { CreditCardListViewModelFactory }
}
