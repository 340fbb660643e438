package ui

import text.ref.ErrorMessage

/** An error of a payment-method list: a row's message (a refused deletion) or the header of a failed load. */
sealed class PaymentError {
    data class ItemRow(val message: ErrorMessage) : PaymentError()

    data class HeaderRow(val title: ErrorMessage) : PaymentError()
}
