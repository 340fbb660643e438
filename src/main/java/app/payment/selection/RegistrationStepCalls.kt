package app.payment.selection

import app.onboarding2.StepsOverview
import app.payment2.FormatPaymentMethodAction
import app.payment2.GetAddPaymentMethodScreenAction
import app.payment2.ExposedDropdownMenuColors as SavePreferredPaymentMethodAction
import app.payment4.PaymentMethod
import app.ui.composables.StepColors
import registration.FormPhase
import text.ref.ErrorMessage

/*
 * The registration steps' builders and actions under the names and forms RegistrationViewModel2 and the payment
 * step's AddPaymentMethodPresenter call them by; each hands on to the member or builder that does the work.
 */

fun buildStep(details: FormPhase.Ready.Details, stepIndicators: List<StepColors>) = details.buildStep(stepIndicators)

fun buildPaymentStep(
    paymentStep: FormPhase.Ready.Payments,
    format: (PaymentMethod) -> ErrorMessage,
    stepIndicators: List<StepColors>,
) = paymentStep.buildPaymentStep(format, stepIndicators)

fun buildSection(
    permissionStep: FormPhase.Ready.Permissions,
    discountEnabled: Boolean,
    signUpEnabled: Boolean,
    stepIndicators: List<StepColors>,
) = permissionStep.buildSection(discountEnabled, signUpEnabled, stepIndicators)

fun getStepIndicators(stepsOverview: StepsOverview, step: FormPhase.Ready.Step) = stepsOverview.getStepIndicators(step)

/** The steps, under the name the payment step reads its own by. */
object StepType {
    val PAYMENTS: Tab = Tab.PAYMENTS
}

/** The step a Loading phase loads. */
val FormPhase.Loading.stepsOverviewFlow: Tab get() = stepToLoad

/** A payment method's title, as the payment step lists it. */
fun FormatPaymentMethodAction.execute(paymentMethod: PaymentMethod): ErrorMessage =
    render(paymentMethod, FormatPaymentMethodAction.DisplayMode.TITLE_ONLY)

/** The screen that adds a payment method of [type]. */
suspend fun GetAddPaymentMethodScreenAction.execute(type: GetAddPaymentMethodScreenAction.PaymentMethodType) =
    fetchPaymentMethod(type)

/** Saves the chosen method as the preferred one; with none chosen, the saved preference stays. */
fun SavePreferredPaymentMethodAction.execute(paymentMethod: PaymentMethod?) {
    paymentMethod?.let(::onSelected)
}
