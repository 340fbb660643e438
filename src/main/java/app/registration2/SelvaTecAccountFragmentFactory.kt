/*
 * Builds the account fragment for a given redirection and sets its redirect target right after
 * construction, so the target is in place before the fragment creates its view model.
 */
@file:JvmName("SelvaTecAccountFragmentFactory")

package app.registration2

import androidx.fragment.app.Fragment
import app.destination.SelvaTecAccountDestination

fun createFragment(
  redirection: SelvaTecAccountDestination.SelvaTecAccountRedirection,
): Fragment = ManageSelvaTecAccountFragment().also {
  it.redirection = toAccountKind(redirection)
}

/**
 * Maps each of the four redirection values to the RedirectTarget of the same name.
 */
private fun toAccountKind(
  redirection: SelvaTecAccountDestination.SelvaTecAccountRedirection,
): RedirectTarget =
  when (redirection) {
    SelvaTecAccountDestination.SelvaTecAccountRedirection.CARD -> RedirectTarget.CARD
    SelvaTecAccountDestination.SelvaTecAccountRedirection.SEPA_DEBIT -> RedirectTarget.SEPA_DEBIT
    SelvaTecAccountDestination.SelvaTecAccountRedirection.PAYPAL -> RedirectTarget.PAYPAL
    SelvaTecAccountDestination.SelvaTecAccountRedirection.BACK -> RedirectTarget.BACK
  }
