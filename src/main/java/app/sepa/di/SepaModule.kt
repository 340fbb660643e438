package app.sepa.di

import app.userprofile.UserProfileRepository

/** What the SEPA list takes from the account: the user's profile (its id goes into the mandate e-mail). */
object SepaModule {
    fun module(): UserProfileRepository = di.AppComponent.instance.repository
}
