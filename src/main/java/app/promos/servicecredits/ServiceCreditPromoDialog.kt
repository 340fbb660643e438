/*
 * A dialog for entering a service-credit promo code, drawn by a Compose screen and backed by a
 * promo-code view model. Its content redraws from the view model's state, and every tap goes
 * through handleEvent, which logs an analytics event and forwards the action to the view model.
 * When the view model emits on dismissEvents, the dialog shows a snackbar, posts an empty fragment
 * result under the companion key and closes itself.
 */
package app.promos.servicecredits

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import di.analytics.logEvent as event
import app.analytics.events.MenuEnterCreditCancelCtaTap
import app.analytics.events.MenuEnterCreditOkCtaTap
import ui.screen.createScreenView as createComposableScreenView
import lifecycle.observe
import promocode.PromoCode
import promocode.PromoCode.PromoCodeType
import promocode.PromoCodeViewModelBase
import promocode.PromoCodeViewModelFactory
import ui.feedback.showSnackbar
import text.ref.ErrorMessage
import com.google.android.material.snackbar.Snackbar

@SuppressLint("InflateParams")
class ServiceCreditPromoDialog :
    DialogFragment() {

    /**
     * Scoped to this fragment by viewModels, so the instance is kept across configuration changes
     * while the dialog lives.
     */
    private val viewModel by viewModels<PromoCodeViewModelBase> { PromoCodeViewModelFactory(null) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        createComposableScreenView {
            // Collection pauses while the lifecycle is below STARTED, and each new state value
            // recomposes the content.
            val state by viewModel.state.collectAsStateWithLifecycle()

            ServiceCreditPromoDialogContent(
                state = state,
                onClick = ::handleEvent,
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each value emitted on dismissEvents runs showPromoSnackbar.
        observe(viewModel.dismissEvents, ::showPromoSnackbar)
    }

    private fun handleEvent(event: ServiceCreditPromoEvent) {
        when (event) {
            ServiceCreditPromoEvent.Cancel -> {
                event(MenuEnterCreditCancelCtaTap)
                dismiss()
            }
            is ServiceCreditPromoEvent.Apply -> {
                event(MenuEnterCreditOkCtaTap)
                // The typed code is sent as a service-credit code, and the dialog stays open until
                // the view model emits a dismiss event.
                viewModel.submitPromoCode(PromoCode(event.code, PromoCodeType.SERVICE_CREDITS))
            }
            // Clears any earlier error on each edit, so an old error is not shown against the new
            // input.
            ServiceCreditPromoEvent.CodeEdited -> viewModel.clearFormError()
        }
    }

    private fun showPromoSnackbar(unit: Unit) {
        // An indefinite snackbar stays on screen until the user taps the OK action.
        showSnackbar(
            ErrorMessage.fromResource(R.string.dialog_promo_service_credits_valid_code_snack_bar),
            actionText = ErrorMessage.fromResource(R.string.generic_ok),
            duration = Snackbar.LENGTH_INDEFINITE,
        )
        // The bundle is empty, so a listener on this key only learns that a dismiss event
        // happened.
        setFragmentResult(SERVICE_CREDIT_PROMO_DIALOG_BUNDLE, bundleOf())
        dismiss()
    }

    companion object {
        /**
         * Request key that parent listeners use to receive this dialog's result.
         */
        const val SERVICE_CREDIT_PROMO_DIALOG_BUNDLE = "service_credit_promo_dialog_bundle"
    }
}
