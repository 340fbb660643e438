package app.email

import app.userprofile.UserProfile

/** The prompt adds an address to a profile that has none; one that has an address is not edited here. */
internal val UserProfile.isEmailEditable: Boolean get() = emailAddress.isEmpty()
