/*
 * Turns a setup state into what the navigation drawer renders: Init becomes a loading state and
 * Ready becomes a filled drawer state. For Ready, buildItems first chooses which menu entries
 * appear, in a fixed order, from the feature flags and the inbox consent state. toModel then gives
 * each chosen entry its text, icon, destination and analytics event. The two private
 * MarketingConsentState extensions decide whether the messages entry exists and whether it shows a
 * notification dot.
 */
package drawer

import app.analytics.events.MenuAccountCtaTap
import app.analytics.events.MenuBookedRidesCtaTap
import app.analytics.events.MenuLegalCtaTap
import app.analytics.events.MenuNotificationsCtaTap
import app.analytics.events.MenuPaymentCtaTap
import app.analytics.events.MenuPromoCodesCtaTap
import app.analytics.events.MenuReferralsCtaTap
import app.analytics.events.MenuSupportCtaTap
import app.analytics.events.MyTicketsMenuEvent
import app.destination.AccountDestination
import app.destination.Destination.BookingsDestination
import app.destination.DiscountsDestination
import app.destination.LegalDestination
import app.destination.MessageCenterDestination
import app.destination.UserTickets as MyTicketsDestination
import app.destination.OverviewDestination
import app.destination.ReferralsDestination
import app.destination.SupportDestination
import app.products.Features
import drawer.DrawerState.DrawerReady.DrawerMenuItem
import text.ref.ErrorMessage
import marketing.MarketingConsentStream.MarketingConsentState
import errors.ErrorCode

/**
 * Maps the [SetupState] to the [DrawerState] shown by the drawer.
 *
 * Every [DrawerItem] is mapped to its label, icon, destination and tracking event here.
 */
fun toModel(state: SetupState): DrawerState = when (state) {
    // Before setup finishes there is no user or feature data, so the drawer can only show its
    // loading state.
    SetupState.Init -> DrawerState.DrawerLoading

    is SetupState.Ready -> {
        // The when is used as an expression and has no else branch, so adding a DrawerItem subtype
        // without a branch here fails to compile instead of silently dropping the entry. The map
        // keeps the order that buildItems chose.
        val items = buildItems(state.features).map { item ->
            when (item) {
                is DrawerItem.AccountDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(R.string.drawer_item_account),
                    iconRes = R.drawable.drawer_ic_account,
                    destination = AccountDestination,
                    analyticsEvent = MenuAccountCtaTap,
                )
                is DrawerItem.MessagesDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(ErrorCode.notifications),
                    iconRes = R.drawable.drawer_ic_notifications,
                    destination = MessageCenterDestination,
                    analyticsEvent = MenuNotificationsCtaTap,
                    showNotificationDot = item.showNotificationDot,
                )
                is DrawerItem.BookedRidesDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(R.string.drawer_item_bookings),
                    iconRes = R.drawable.drawer_ic_bookings,
                    destination = BookingsDestination(false),
                    analyticsEvent = MenuBookedRidesCtaTap,
                )
                is DrawerItem.MyTicketsDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(R.string.drawer_item_my_tickets),
                    iconRes = R.drawable.drawer_ic_ticket,
                    destination = MyTicketsDestination,
                    analyticsEvent = MyTicketsMenuEvent,
                )
                is DrawerItem.PaymentsDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(R.string.drawer_item_payment),
                    iconRes = R.drawable.drawer_ic_payment,
                    destination = OverviewDestination,
                    analyticsEvent = MenuPaymentCtaTap,
                )
                is DrawerItem.PromosDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(ErrorCode.discounts),
                    iconRes = R.drawable.drawer_ic_discounts,
                    destination = DiscountsDestination(null),
                    analyticsEvent = MenuPromoCodesCtaTap,
                )
                is DrawerItem.ReferralsDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(R.string.drawer_item_referrals),
                    iconRes = R.drawable.drawer_ic_referrals,
                    destination = ReferralsDestination,
                    analyticsEvent = MenuReferralsCtaTap,
                )
                is DrawerItem.LegalDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(ErrorCode.legal),
                    iconRes = R.drawable.drawer_ic_legal,
                    destination = LegalDestination,
                    analyticsEvent = MenuLegalCtaTap,
                )
                is DrawerItem.SupportDestination -> DrawerMenuItem(
                    text = ErrorMessage.fromResId(ErrorCode.support),
                    iconRes = R.drawable.drawer_ic_support,
                    destination = SupportDestination,
                    analyticsEvent = MenuSupportCtaTap,
                )
            }
        }

        // Name, environment and product name are wrapped as plain text rather than resources. The
        // product switcher is visible only when there is more than one product, so a list of 1
        // gives false and an empty list also gives false.
        DrawerState.DrawerReady(
            firstName = ErrorMessage.fromText(state.firstName),
            lastName = ErrorMessage.fromText(state.lastName),
            environment = ErrorMessage.fromText(state.environment),
            selectedProductName = ErrorMessage.fromText(state.selectedProduct.name),
            imprintUrl = state.imprintUrl,
            isProductSelectionVisible = state.products.size > 1,
            items = items,
            productLogo = state.logo,
        )
    }
}

/**
 * listOfNotNull drops every null, so takeIf on a false flag removes that entry without leaving a
 * gap. Account, booked rides and legal always appear. With every flag false and the inbox Disabled
 * the result is just those 3 entries; with everything enabled it is 9, with messages second.
 */
private fun buildItems(features: Features): List<DrawerItem> {
    val consent = features.inbox
    // The messages entry exists for both opted-in and opted-out states, and only Disabled removes
    // it. Its dot flag is computed once here, from the same state.
    val notificationItem = if (consent.isEnabled()) {
        DrawerItem.MessagesDestination(consent.hasUnresolved())
    } else null

    return listOfNotNull(
        DrawerItem.AccountDestination.INSTANCE,
        notificationItem,
        DrawerItem.BookedRidesDestination.INSTANCE,
        DrawerItem.MyTicketsDestination.INSTANCE.takeIf { features.ticketingEnabled },
        DrawerItem.PaymentsDestination.INSTANCE.takeIf { features.paymentOptionEnabled },
        DrawerItem.PromosDestination.INSTANCE.takeIf { features.promoCodesEnabled },
        DrawerItem.ReferralsDestination.INSTANCE.takeIf { features.referralsEnabled },
        DrawerItem.LegalDestination.INSTANCE,
        DrawerItem.SupportDestination.INSTANCE.takeIf { features.supportEnabled },
    )
}

/**
 * Both enabled states count as enabled, whether the user opted in or out; this alone decides
 * whether the messages entry is built.
 */
private fun MarketingConsentState.isEnabled(): Boolean = when (this) {
    MarketingConsentState.Disabled -> false
    MarketingConsentState.EnabledState.OptedOut -> true
    is MarketingConsentState.EnabledState.OptedIn -> true
}

/**
 * Only an opted-in user with at least one message gets the dot. For example, OptedIn with 2
 * messages gives true, while OptedOut gives false even though its entry is still shown.
 */
private fun MarketingConsentState.hasUnresolved(): Boolean = when (this) {
    MarketingConsentState.Disabled -> false
    MarketingConsentState.EnabledState.OptedOut -> false
    is MarketingConsentState.EnabledState.OptedIn -> messages.isNotEmpty()
}
