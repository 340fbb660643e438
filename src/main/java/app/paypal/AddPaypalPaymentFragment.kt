/*
 * Hosts the PayPal add-payment screen: it starts the PayPal flow on every onResume and on retry,
 * then reflects the view model's LiveData in loading, retry, text and back-button views. The view
 * model is built lazily by AddPaypalPaymentViewModelFactory, with this fragment as its saved-state
 * owner. System-bar padding is fitted before observers and click listeners are attached.
 */
package app.paypal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import app.base.viewmodel.BaseBindingFragment
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.common.livedata.observe
import app.common.livedata.observeEvents
import app.common.navigation.setText
import app.common.navigation.visible
import app.navigation.extensions.requireNavigator
import app.paypal.databinding.FragmentAddPaypalPaymentMethodBinding

class AddPaypalPaymentFragment : BaseBindingFragment<FragmentAddPaypalPaymentMethodBinding>() {

    /**
     * Scoped to this fragment and created on first access, which happens in bindViewModel during
     * onViewCreated.
     */
    private val viewModel: AddPaypalPaymentViewModel by viewModels { createViewModelFactory() }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddPaypalPaymentMethodBinding get() {
        return FragmentAddPaypalPaymentMethodBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = requireActivity().window
        WindowInsetsFitter(window).apply {
            fit(view) {
                createInsetsConfig()
            }
        }.applyFit()

        bindViewModel(viewModel)

        setClickListeners()
    }

    override fun onResume() {
        super.onResume()

        // Because this runs on each resume, returning to this screen from another one restarts the
        // PayPal flow, not just first creation.
        viewModel.startPaypalFlow(requireActivity())
    }

    private fun bindViewModel(viewModel: AddPaypalPaymentViewModel) {
        observe(viewModel.loadingVisibility, binding.loadingBar::visible)
        observe(viewModel.retryVisibility, binding.retryButton::visible)
        observe(viewModel.cancelPosition, this::setCancelButtonPosition)
        // The navigator is resolved once here, when the method reference is built, not on each
        // event.
        observeEvents(viewModel.navigateBackEvents, requireNavigator()::navigateBack)
        observe(viewModel.mainText, binding.mainTextView::setText)
    }

    private fun setClickListeners() {
        with(binding) {
            retryButton.setOnClickListener(::onRetryClicked)
            backButton.setOnClickListener(::onBackClicked)
        }
    }

    /**
     * Retry repeats the same call as onResume, so the flow is started in the same way.
     */
    private fun onRetryClicked(view: View) {
        viewModel.startPaypalFlow(requireActivity())
    }

    private fun onBackClicked(view: View) {
        requireNavigator().navigateBack()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return AddPaypalPaymentViewModelFactory(this)
    }

    private fun createInsetsConfig(): FitConfig {
        return FitConfig.Padding.of(FitConfig.SystemBars)
    }

    /**
     * Clones the current constraints and changes only backButton's horizontal anchors. Center pins
     * both sides to the parent, which centres it. BeforeRetry clears START so the button's END
     * alone ties it to retryButton's START, placing it just before retry.
     */
    private fun setCancelButtonPosition(position: Position) {
        val constraintLayout = binding.constraintLayout
        val constraintSet = ConstraintSet().apply {
            clone(constraintLayout)

            when (position) {
                Position.Center -> {
                    connect(R.id.backButton, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(R.id.backButton, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                }
                Position.BeforeRetry -> {
                    clear(R.id.backButton, ConstraintSet.START)
                    connect(R.id.backButton, ConstraintSet.END, R.id.retryButton, ConstraintSet.START)
                }
            }
        }
        // Must come before applyTo, or the constraint change is applied without animation.
        TransitionManager.beginDelayedTransition(constraintLayout)
        constraintSet.applyTo(constraintLayout)
    }
}
