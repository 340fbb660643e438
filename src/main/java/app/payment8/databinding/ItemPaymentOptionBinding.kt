package app.payment8.databinding

/** The payment option row's binding under the name the adapter imports. */
typealias ItemPaymentOptionBinding = app.binding3.ItemPaymentOptionBinding
