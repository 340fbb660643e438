package app.userprofile

/** The user-profile repository under the name di.ServiceModule binds it to. */
typealias UserProfileRepository2 = UserProfileRepository
