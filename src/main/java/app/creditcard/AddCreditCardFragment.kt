/*
 * Hosts a card-entry form that saves a credit card through PaymentViewModel. The form is inflated
 * from a stub when the view model's navigator Single emits, or straight away when the view is
 * restored from saved state. The toolbar's done item then reads the form's card params and passes
 * them to startPayment. Activity results are forwarded to the view model. bindViewModel maps the
 * model's streams onto the screen: error dialogs, the progress bar, the done item's and the form's
 * enabled flags, navigating up, and running fragment callbacks the model emits.
 */
package app.creditcard

import app.analytics.events.MenuCreditCardAddBackCtaTap
import app.analytics.events.MenuCreditCardAddSaveCtaTap
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.isTouchExplorationActive
import extensions.hideCvc
import viewutils.setVisible
import app.dialog.observeObservable as observe
import app.dialog.observeSingle
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import payment.R
import designsystem.R as DesignSystemR
import app.navigation.extensions.requireNavigator
import di.analytics.logEvent
import dialog.AlertDialogBuilder
import databinding.CardFormBinding
import databinding.FragmentAddCreditCardBinding
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import text.ref.ErrorMessage
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class AddCreditCardFragment :
    BaseBindingFragment<FragmentAddCreditCardBinding>(),
    BackPressHandler {

    /**
     * Lazy, so the provider is only queried on first use, from onViewCreated or onActivityResult.
     * ViewModelProvider keyed on this fragment returns the existing instance if one was already
     * created for it.
     */
    private val viewModel: PaymentViewModel by lazy {
        createViewModel()
    }
    private var isFinished: Boolean = false
    /**
     * Null until setupCardView runs, so every use goes through ?. and does nothing before then.
     */
    private var binding2: CardFormBinding? = null

    /**
     * Looked up on every access, so it reflects whatever menu is currently inflated on the
     * toolbar.
     */
    private val saveMenuItem: MenuItem
        get() = binding.appBar.toolbarLayout.toolbar.menu.findItem(R.id.done)

    private fun setupCardView() {
        // The binding is built on the view the stub inflates into its place in the layout.
        binding2 = CardFormBinding.bind(binding.cardFormStub.inflate())
        // While touch exploration is active, the multiline widget's CVC field is hidden.
        if (activity?.isTouchExplorationActive() == true) {
            binding2?.cardMultiline?.hideCvc()
        }
        binding.appBar.toolbarLayout.toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.done) {
                logEvent(MenuCreditCardAddSaveCtaTap)
                // When cardParams is null the tap is only logged and startPayment is not called.
                binding2?.cardMultiline?.cardParams?.let { params ->
                    viewModel
                        .startPayment(params)
                }
            }
            // For every item, done included, the superclass result is returned as the listener's
            // consumed flag.
            super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * The getter runs on each access, setting the title and inflating add_credit_card into the
     * menu each time.
     */
    override val toolbar: Toolbar get() = binding.appBar.toolbarLayout.toolbar.apply {
        title = getString(DesignSystemR.string.dls_credit_card_add)
        inflateMenu(R.menu.add_credit_card)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddCreditCardBinding =
        FragmentAddCreditCardBinding::inflate

    override fun onBackPressed(): Boolean {
        logEvent(MenuCreditCardAddBackCtaTap)
        return false
    }

    /**
     * Insets handling follows isFinished, which starts false.
     */
    override fun shouldHandleInsets(): Boolean = isFinished

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the base handling, the request code and data go to the view model, which pushes
        // them to the store as a Save action.
        viewModel.handleActivityResult(requestCode, data)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val window: Window = requireActivity().window
        val fitInsets = WindowInsetsFitter(window)
        // Top insets are applied to the app bar and bottom insets to the root view.
        fitInsets.fit(binding.appBar.appBarLayout) { FitConfig.Top }
        fitInsets.fit(view) { FitConfig.Bottom }
        fitInsets.syncLightStatusBar()
        // On a restored view the form is built at once rather than waiting for navigator.
        if (savedInstanceState != null) setupCardView()
        bindViewModel(viewModel)
    }

    private fun createViewModel(): PaymentViewModel {
        return ViewModelProvider(this, AddCreditCardViewModelFactory())[PaymentViewModel::class.java]
    }

    private fun bindViewModel(viewModel: PaymentViewModel) = with(viewModel) {
        observe(resultState) { event ->
            lifecycleScope.launch {
                // The event is reset before its value is used. The value is cast to a suspend
                // callback taking a Fragment and run in the fragment's lifecycleScope.
                event.reset()
                (event.value as suspend (Fragment) -> Unit)(this@AddCreditCardFragment)
            }
        }

        observe(loadingState) { event ->
            val ctx = context
            if (ctx != null) {
                // Nothing is shown when the fragment has no context. Otherwise the event is cast
                // to ErrorMessage, resolved to text and shown with a single OK button that just
                // dismisses the dialog.
                AlertDialogBuilder(ctx)
                    .setMessage((event as ErrorMessage).resolve(ctx)).setPositiveButton(
                        DesignSystemR.string.dls_ok
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }

        observe(cancelState) {
            // Fires on each Complete state of the store and leaves this screen.
            requireNavigator().navigateUp()
        }

        // The progress bar is visible while the store is in any state other than Ready.
        observe(successState) { loading ->
            binding.appBar.appProgressBar.setVisible(loading)
        }

        // The done item is enabled only while the store is Ready.
        observe(paymentState) { value ->
            saveMenuItem.isEnabled = value
        }
        observeSingle(navigator) { event ->
            event.reset()
            // Inflates the form when navigator emits its first createCardSubject value.
            setupCardView()
        }
        // The form accepts input only while the store is Ready.
        observe(errorState) { readyState ->
            binding2?.cardMultiline?.isEnabled = readyState
        }
    }
}
