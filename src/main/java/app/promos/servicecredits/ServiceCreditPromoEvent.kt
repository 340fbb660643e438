package app.promos.servicecredits

/** What the service credit promo dialog reports to its fragment. */
sealed interface ServiceCreditPromoEvent {
    /** The code field was edited or cleared. */
    data object CodeEdited : ServiceCreditPromoEvent

    /** The cancel button. */
    data object Cancel : ServiceCreditPromoEvent

    /** The apply button (or the keyboard's done action), with the [code] entered. */
    data class Apply(val code: String) : ServiceCreditPromoEvent
}
