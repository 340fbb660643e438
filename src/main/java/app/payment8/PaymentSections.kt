/*
 * Maps the payment data to menu rows. Each nullable section of Data becomes a row only when
 * present and stays null otherwise. Every row gets the same placeholder icon and highlight color
 * through row(). The discounts row lists its texts as subtitles. The credits row shows the
 * formatted balance, or a no-credit text when there is none, and its tap event depends on whether
 * credit packages are on sale.
 */
package app.payment8

import app.common.theme.ColorRes
import app.payment2.FormatMoneyAction
import app.payment2.PaymentItems.Data
import com.dormeria.passenger.R
import text.ref.ErrorMessage

/**
 * The payment menu's rows for the options the operator offers: a method type leads to its list, the
 * discounts row shows each discount, the credits row the balance and, with packages on sale, offers to buy.
 */
fun Data.buildSections(formatMoneyAction: FormatMoneyAction): PaymentItems = PaymentItems(
    sepaItem = sepaItem?.let { row(R.string.common_code_sepa_list_item, PaymentOptionEvent.GoToSepa) },
    cardsItem = cardsItem?.let { row(R.string.search_card_wallet, PaymentOptionEvent.GoToCards) },
    passesItem = passesItem?.let { passes ->
        val lines = passes.discounts.filterIsInstance<Pair<ErrorMessage?, ErrorMessage?>>()
            .mapNotNull { (first, second) -> first?.let { it to second } }
        // Pairs whose first text is null are dropped, and the second text may stay null. Example:
        // (A, null), (null, B) gives one line, A.
        row(R.string.payments_menu_discounts, PaymentOptionEvent.GoToPasses, lines)
    },
    creditItem = creditItem?.let { credit ->
        val balance = credit.balance?.let { formatMoneyAction.format(it) }
            ?: ErrorMessage.fromResource(R.string.payments_menu_no_credit)
        // With packages on sale, a tap opens a two-choice list of buying credits or entering a
        // code. Without packages, it goes straight to code entry.
        val event = if (credit.hasCreditPackages) {
            PaymentOptionEvent.ShowPurchaseOptions(PurchaseOptions(listOf(
                PaymentOptionItem(ErrorMessage.fromResource(R.string.payments_menu_buy_credits), PaymentOptionEvent.BuyServiceCredits, R.drawable.design_placeholder),
                PaymentOptionItem(ErrorMessage.fromResource(R.string.payments_menu_enter_code), PaymentOptionEvent.EnterCode, R.drawable.design_placeholder),
            )))
        } else {
            PaymentOptionEvent.EnterCode
        }
        // The subtitle is a single line: the balance text, with no second text.
        row(R.string.common_code_service_credits, event, listOf(balance to null))
    },
    paypalItem = paypalItem?.let { row(R.string.common_code_paypal_method, PaymentOptionEvent.GoToPaypal) },
    selvaTecAccount = selvaTecAccount?.let { row(R.string.payments_menu_account, PaymentOptionEvent.GoToSelvaTecAccount) },
)

/**
 * Rows that pass no subtitle get an empty list, so they show only their title.
 */
private fun row(title: Int, event: PaymentOptionEvent, subtitle: List<Pair<ErrorMessage, ErrorMessage?>> = emptyList()) =
    PaymentListItem(ErrorMessage.fromResource(title), subtitle, event, R.drawable.design_placeholder, ColorRes.highlightText, null)
