package app.base.viewmodel

/**
 * Marks a fragment that draws its own content edge to edge; the navigation host checks for it when
 * the back stack changes.
 */
interface EdgeToEdgeHost {
    /**
     * True unless the screen fits the window insets itself (PinCodeFragment, CreditCardListFragment,
     * SepaListFragment, AddCreditCardFragment, AddSepaFragment override it).
     */
    fun shouldHandleInsets(): Boolean = true
}
