package app.navigation

import androidx.fragment.app.Fragment
import app.destination.AuthenticationDestination
import app.destination.Destination
import app.destination.DiscountsDestination
import app.destination.OnboardingDestination
import app.destination.StatusDestination
import app.di4.PhoneNumberFragment
import app.ride.status.RideStatusFragment
import lanrodex.PromoFragmentFactory
import onboarding.OnboardingFragment
import pincode.PinCodeFragment

/** The screen each destination opens: what the navigation hosts ask the activity's Navigator for. */
internal object ScreenFragments {
    fun createFragment(destination: Destination): Fragment = when (destination) {
        AuthenticationDestination -> PhoneNumberFragment.create()
        OnboardingDestination -> OnboardingFragment.newInstance()
        is StatusDestination -> RideStatusFragment.newInstance(destination.rideId, destination.fromBookings)
        is DiscountsDestination -> PromoFragmentFactory.createFragment(destination.promoCode)
        else -> error("No screen for $destination")
    }

    /** The PIN code screen for the phone number the log-in sent a code to. */
    fun pinCodeFragment(phoneNumber: String): Fragment = PinCodeFragment.newInstance(phoneNumber)
}
