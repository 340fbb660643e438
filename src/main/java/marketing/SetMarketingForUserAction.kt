package marketing

/** Sets the user's marketing consent at the backend and the marketing tool: the [AccountSource] the app builds. */
typealias SetMarketingForUserAction = AccountSource
