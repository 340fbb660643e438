package app.payment

/** The session, under the name the help screens' factory hands it in by. */
typealias PaypalNonceFetcher = session.SessionProvider
