package user

/** The user-profile actions, under the package the registration screen's factory names. */
typealias UserComponent = app.user.UserComponent
