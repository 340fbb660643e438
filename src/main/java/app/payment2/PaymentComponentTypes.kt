package app.payment2

/*
 * Names under which PaymentComponent reads payment interfaces that stand in this package under
 * other names; each alias points at the interface its implementation here implements.
 */

/** Saves the chosen method as the preferred one (PreferredPaymentMethodSaver). */
typealias ExposedDropdownMenuColors = PaymentSelectionListener

/** Buys a personal discount valid from a given instant (PersonalDiscountPurchase). */
typealias PaymentStatusProvider = TimedPaymentRequest

/** Renews a ticketing voucher, paid with the given method (TicketingVoucherRenewer). */
typealias SettingsStore = TokenPaymentSubmitter

/** Books a ride, paying with the given method first (BookingPurchaser). */
typealias PaymentResultHandler = PaymentSubmitter

/** Whether a payment method type may be offered (ThreeDsEligibility). */
typealias PaymentMethodTypeEnabledAction = PaymentOptionSource

/** Loads the user's payment methods once (PaymentMethodsRepository). */
typealias PaymentMethodsLoader = PaymentsLoader

/** Requests a ride, paying with the given method when there is one (RideRequestAction). */
typealias PaymentRepository = TransactionLoader
