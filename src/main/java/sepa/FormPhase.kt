package sepa

/** The SEPA form's phase (idle, preparing, confirming, saving, saved): the flow's name for PaymentOperation. */
typealias FormPhase = PaymentOperation
