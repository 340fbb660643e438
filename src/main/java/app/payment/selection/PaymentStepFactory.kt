/*
 * Builds the screen state for choosing a payment method from the Payments phase of the flow. Each
 * payment type the flow offers becomes an "add" entry with a label, an icon and a click event.
 * Each method the user has already added becomes a selectable row, named by a formatter the caller
 * passes in. The current selection decides whether the clear button shows and which button title
 * appears.
 */
package app.payment.selection

import app.payment4.PaymentMethod
import app.payment4.PaymentMethod.PaymentType
import app.ui.composables.StepColors
import resources2.IconType
import icons.PaymentIcons
import registration.FormPhase as FlowState
import registration.RegistrationStrings.SELECT_PAYMENT_PROMPT
import registration.ScreenState.ContentState
import registration.UiEvent.PaymentEvent
import strings.ErrorCode.CARD_METHOD
import strings.ErrorCode.CHANGE_PAYMENT_METHOD
import strings.ErrorCode.PAYPAL_METHOD
import strings.ErrorCode.SEPA_METHOD
import text.ref.ErrorMessage

/**
 * A type with no branch here returns null, so mapPaymentMethods drops it from the add list instead
 * of failing.
 */
private fun PaymentType.mapPaymentMethod(): AddPaymentMethodItem? = when (this) {
    PaymentType.CARD -> AddPaymentMethodItem(
        label = ErrorMessage.of(CARD_METHOD),
        icon = IconType.CARD,
        event = PaymentEvent.OnCardPressed
    )

    PaymentType.SEPA_DEBIT -> AddPaymentMethodItem(
        label = ErrorMessage.of(SEPA_METHOD),
        icon = PaymentIcons.SEPA,
        event = PaymentEvent.OnSepaPressed
    )

    PaymentType.PAYPAL -> AddPaymentMethodItem(
        label = ErrorMessage.of(PAYPAL_METHOD),
        icon = PaymentIcons.PAYPAL,
        event = PaymentEvent.OnPayPalPressed
    )

    else -> null
}

/**
 * Keeps input order. For example, [CARD, X, PAYPAL], where X has no branch, yields two items:
 * card, then PayPal.
 */
private fun List<PaymentType>.mapPaymentMethods(): List<AddPaymentMethodItem> = mapNotNull { it.mapPaymentMethod() }

private fun List<PaymentMethod>.mapWithFormat(format: (PaymentMethod) -> ErrorMessage): List<SelectableItem> =
    map { SelectableItem(name = format(it), paymentMethod = it) }

fun FlowState.Ready.Payments.buildPaymentStep(
    format: (PaymentMethod) -> ErrorMessage,
    stepsList: List<StepColors>
): ContentState {
    // A null selectedItem gives the select prompt as the title and hides the clear button; any
    // selection shows the button and switches the title to the change text.
    return ContentState.Payments(
        addItems = this.allPaymentMethods.mapPaymentMethods(),
        selectableItems = this.addedPaymentMethods.mapWithFormat(format),
        selectedItem = this.selectedItem,
        isClearSelectionButtonVisible = this.selectedItem != null,
        buttonTitle = if (this.selectedItem != null) ErrorMessage.of(CHANGE_PAYMENT_METHOD) else ErrorMessage.of(SELECT_PAYMENT_PROMPT),
        numberedStepsStateList = stepsList
    )
}
