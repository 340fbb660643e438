package app.account.manage

import app.userprofile.UserProfile

/** The profile's fields as the account screen shows them; an empty email address counts as none. */
internal fun State.withUserProfile(userProfile: UserProfile): State = copy(
    fullName = listOfNotNull(userProfile.firstName, userProfile.lastName).joinToString(" "),
    customerId = userProfile.customerId,
    phoneNumber = userProfile.phoneNumber,
    email = userProfile.emailAddress.takeIf { it.isNotEmpty() }?.let { Email(it, userProfile.isEmailAddressConfirmed) },
    userProfileVersion = userProfile.version,
)
