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
import destination.MyTicketsDestination
import app.destination.OverviewDestination
import app.destination.ReferralsDestination
import app.destination.SupportDestination
import app.products.Features
import drawer.DrawerState.Ready.DrawerMenuItem
import text.ref.ErrorMessage
import util.IgnoredValueSink
import marketing.MarketingConsentStream.MarketingConsentState
import errors.ErrorCode
import resources2.IconType
import legal.LegalIcons

/**
 * Maps the [SetupState] to the [DrawerState] shown by the drawer.
 *
 * Every [DrawerItem] is mapped to its label, icon, destination and tracking event here.
 */
fun toModel(state: SetupState): DrawerState = when (state) {
    // Before setup is ready, the drawer shows only a loading state and no items.
    SetupState.SetupInit -> DrawerState.Loading

    is SetupState.SetupReady -> {
        // The when below must cover every DrawerItem. Adding a new item to buildItems requires a
        // matching branch here, or the code will not compile.
        val items = buildItems(state.features).map { item ->
            when (item) {
                DrawerItem.Account -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(R.string.drawer_item_account),
                    icon = IconType.Account,
                    destination = AccountDestination,
                    trackingEvent = MenuAccountCtaTap,
                )
                is DrawerItem.Notifications -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(ErrorCode.notifications),
                    icon = R.drawable.ic_notifications,
                    destination = MessageCenterDestination,
                    trackingEvent = MenuNotificationsCtaTap,
                    showNotificationDot = item.showNotificationDot,
                )
                // Bookings always opens with false passed to its destination, whatever the
                // caller's state.
                DrawerItem.Bookings -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(R.string.drawer_item_bookings),
                    icon = IconType.Bookings,
                    destination = BookingsDestination(false),
                    trackingEvent = MenuBookedRidesCtaTap,
                )
                DrawerItem.MyTickets -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(R.string.drawer_item_my_tickets),
                    icon = IconType.Ticket,
                    destination = MyTicketsDestination,
                    trackingEvent = MyTicketsMenuEvent,
                )
                DrawerItem.Payment -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(R.string.drawer_item_payment),
                    icon = IconType.Payment,
                    destination = OverviewDestination,
                    trackingEvent = MenuPaymentCtaTap,
                )
                // Discounts opens with a null argument, so no specific entry is preselected by the
                // drawer.
                DrawerItem.Discounts -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(ErrorCode.discounts),
                    icon = R.drawable.ic_discounts,
                    destination = DiscountsDestination(null),
                    trackingEvent = MenuPromoCodesCtaTap,
                )
                DrawerItem.Referrals -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(R.string.drawer_item_referrals),
                    icon = IconType.Referrals,
                    destination = ReferralsDestination,
                    trackingEvent = MenuReferralsCtaTap,
                )
                DrawerItem.Legal -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(ErrorCode.legal),
                    icon = LegalIcons.LegalIcon,
                    destination = LegalDestination,
                    trackingEvent = MenuLegalCtaTap,
                )
                DrawerItem.Support -> DrawerMenuItem(
                    label = ErrorMessage.fromResId(ErrorCode.support),
                    icon = IconType.SupportChat,
                    destination = SupportDestination,
                    trackingEvent = MenuSupportCtaTap,
                )
            }
        }

        DrawerState.Ready(
            userFirstName = ErrorMessage.fromText(state.firstName),
            userLastName = ErrorMessage.fromText(state.lastName),
            environmentLabel = ErrorMessage.fromText(state.environment),
            selectedProductName = ErrorMessage.fromText(state.selectedProduct.name),
            imprintUrl = state.imprintUrl,
            showProductSelector = state.products.size > 1,
            items = items,
            brandedLogoUrl = state.logo,
        )
    }
}

/**
 * Builds the drawer entries in display order, top to bottom. Account, Bookings and Legal are
 * always present. Notifications and the feature-gated entries are dropped when their condition
 * fails, and the rest keep their relative order. For example, with only payment enabled and
 * consent disabled, the list is Account, Bookings, Payment, Legal.
 */
private fun buildItems(features: Features): List<DrawerItem> {
    val consent = features.marketingConsent
    // Notifications is shown whenever marketing consent is enabled, even for users who opted out.
    // Only the dot depends on the consent state.
    val notificationItem = if (consent.isEnabled()) {
        DrawerItem.Notifications(showNotificationDot = consent.hasUnresolved())
    } else null

    // listOfNotNull removes the null and takeIf-rejected entries, so the list's order here is the
    // drawer's order.
    return listOfNotNull(
        DrawerItem.Account,
        notificationItem,
        DrawerItem.Bookings,
        DrawerItem.MyTickets.takeIf { features.myTicketsEnabled },
        DrawerItem.Payment.takeIf { features.paymentEnabled },
        DrawerItem.Discounts.takeIf { features.discountsEnabled },
        DrawerItem.Referrals.takeIf { features.referralsEnabled },
        DrawerItem.Legal,
        DrawerItem.Support.takeIf { features.supportEnabled },
    )
}

private fun MarketingConsentState.isEnabled(): Boolean = when (this) {
    MarketingConsentState.Disabled -> false
    MarketingConsentState.Enabled.OptedOut -> true
    is MarketingConsentState.Enabled.OptedIn -> true
}

/**
 * The dot can only be true for opted-in users, and only when at least one of their messages is
 * unresolved. An empty message list gives false.
 */
private fun MarketingConsentState.hasUnresolved(): Boolean = when (this) {
    MarketingConsentState.Disabled -> false
    MarketingConsentState.Enabled.OptedOut -> false
    is MarketingConsentState.Enabled.OptedIn -> messages.any { IgnoredValueSink.isUnresolved(it) }
}
