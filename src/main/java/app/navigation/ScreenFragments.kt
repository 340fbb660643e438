/*
 * Maps each navigation Destination to the Fragment shown for it, and builds the PIN code screen
 * for a phone number. ActivityState's Navigator hands its createFragment calls here, and its
 * show(text) uses pinCodeFragment once a number was sent. A destination that matches no branch
 * ends in error(), an IllegalStateException naming the destination.
 */
package app.navigation

import androidx.fragment.app.Fragment
import app.account.manage.ManageAccountFragment
import app.destination.AccountDestination
import app.destination.AuthenticationDestination
import app.destination.Destination
import app.destination.EditPhoneNumberDestination
import app.destination.DiscountsDestination
import app.destination.OnboardingDestination
import app.destination.PermissionRationaleDestination
import app.destination.SearchDestination
import app.destination.MessageCenterDestination
import app.destination.PrivacyDestination
import app.destination.StatusDestination
import app.addresssearch.event.createFragment as createSearchFragment
import app.di4.PhoneNumberFragment
import app.location.PermissionRationaleFragment
import app.ride.status.RideStatusFragment
import editphonenumber.EditPhoneNumberFragment
import marketing.settings.ui.MarketingSettingsFragment
import messagecenter.ui.MessageCenterFragmentFactory
import lanrodex.PromoFragmentFactory
import onboarding.OnboardingFragment
import pincode.PinCodeFragment

/** The screen each destination opens: what the navigation hosts ask the activity's Navigator for. */
internal object ScreenFragments {
    /**
     * The when is checked top to bottom and the first match wins. Destination objects match by
     * equality, and data-carrying ones match by is-checks whose properties go to the screen's
     * factory, so a subtype placed after a broader is-branch would never be reached. For example,
     * a StatusDestination hands its rideId and fromBookings to RideStatusFragment.newInstance.
     */
    fun createFragment(destination: Destination): Fragment = when (destination) {
        // The follow-up PIN screen is not a destination: it comes from pinCodeFragment through the
        // Navigator's show(text).
        AuthenticationDestination -> PhoneNumberFragment.create()
        OnboardingDestination -> OnboardingFragment.newInstance()
        app.destination.PaymentMethodsDestination -> app.creditcards.CreditCardListFragment()
        app.destination.CreateWithStripeDestination -> app.creditcard.AddCreditCardFragment()
        // This object opens the message list, while a single message goes through the
        // MessageDestination branch further down, which passes its id to
        // messaging.MessageFactory.fetchMessage.
        MessageCenterDestination -> MessageCenterFragmentFactory.createFragment()
        PrivacyDestination.MarketingSettingsDestination -> MarketingSettingsFragment()
        PrivacyDestination -> app.privacy.PrivacySettingsFragment()
        PrivacyDestination.RideUpdatesDestination -> notification.channels.RideUpdatesFragment()
        is StatusDestination -> RideStatusFragment.newInstance(destination.rideId, destination.fromBookings)
        is app.destination.Cancel -> app.ride.cancel.newInstance(destination.cancelArgs)
        is app.destination.Details -> ride.details.newInstance(destination.rideId)
        app.destination.FailedPaymentPrimerDestination -> app.failedpayment.priming.FailedPaymentPrimingFragment()
        PermissionRationaleDestination -> PermissionRationaleFragment.createFragment()
        is SearchDestination -> createSearchFragment(destination.params)
        // ActivityState's backToAccount checks for this screen: when it is current after the first
        // navigateUp, leaving the PIN step goes up one more level.
        EditPhoneNumberDestination -> EditPhoneNumberFragment()
        AccountDestination -> ManageAccountFragment()
        is DiscountsDestination -> PromoFragmentFactory.createFragment(destination.promoCode)
        app.destination.SupportDestination -> app.details.DetailActionsFragment()
        app.destination.LegalDestination -> ui.ride.search.LocationSearchFragment()
        is MessageCenterDestination.MessageDestination -> messaging.MessageFactory.fetchMessage(destination.id)
        is app.destination.StationsDestination -> app.ride.stations.newInstance(destination.station, destination.title, destination.rideId, destination.showPTSchedules)
        // The object opens the ticket list, while TicketDestination below builds one ticket's
        // screen from its ticket property.
        app.destination.UserTickets -> usertickets.UserTicketsFragment()
        is app.destination.TicketDestination -> app.ticket2.createTicketFragment(destination.ticket)
        is app.destination.CalriVik -> calrivik.FragmentUtil.createDialog(destination.rideId)
        app.destination.CreditsDestination -> app.credits.purchase.BuyCreditsFragment()
        app.destination.MissingEmailDestination -> app.email.SettingsViewModelFactory.newViewModelFactory()
        app.destination.OverviewDestination -> app.payment8.PaymentMenuFragment()
        // This one is distinct from CreateWithStripeDestination above, which opens
        // AddCreditCardFragment; this object takes its screen from sepa.HandlerFactory.
        app.destination.CreateWithStripe -> sepa.HandlerFactory.create()
        is app.destination.SelvaTecAccountDestination -> app.registration2.createFragment(destination.redirection)
        is app.destination.CreateWithSelvaTecDestination -> app.selvatec.add.AddSelvaTecPaymentMethodFragment.newInstance(card = true, url = destination.url)
        is app.destination.CreateWithSelvaTec -> app.selvatec.add.AddSelvaTecPaymentMethodFragment.newInstance(card = false, url = destination.url)
        // The PayPal add screen takes no arguments, unlike the SelvaTec add screen above, which
        // gets card true or false from which of its two destinations was chosen, plus that
        // destination's url.
        app.destination.CreateWithBraintreeDestination -> app.paypal.AddPaypalPaymentFragment()
        app.destination.ListDestination -> app.sepa.SepaListFragment()
        app.destination.OtherListDestination -> app.paypal2.PaypalListFragment()
        is app.destination.Rating -> app.rating.RatingFragmentFactory.create(destination.ratingArgs)
        is app.destination.SeriesDestination -> seriesdetail.newInstance(destination.seriesId)
        app.destination.ReferralsDestination -> app.referral.ReferralsFragment.createFragment()
        is Destination.RegistrationDestination -> registration.createFragment(destination.redirection)
        app.destination.LanroDex -> app.discounts.LanroDexFragment()
        app.destination.ReferralsPrompt -> app.referral3.ReferralPromptFragment()
        is Destination.BookingsDestination -> app.payments.failed.FragmentFactory.createFragment(destination.navigateToFailedPayments)
        is app.destination.DeepLinkResult -> app.map.ui.newInstanceFromStart(destination.productId, destination.origin, destination.destination, destination.bookingTime)
        is app.destination.RideCreationDetection -> app.map.ui.newInstanceFromRide(destination.rideId, destination.solutionId)
        else -> error("No screen for $destination")
    }

    /** The PIN code screen for the phone number the log-in sent a code to. */
    fun pinCodeFragment(phoneNumber: String): Fragment = PinCodeFragment.newInstance(phoneNumber)
}
