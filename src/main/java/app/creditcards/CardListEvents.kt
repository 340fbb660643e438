package app.creditcards

import app.destination.Destination
import com.jakewharton.rxrelay3.PublishRelay
import text.ref.ErrorMessage

/** Where the card list's store tells its view model what to show. */
typealias PaypalNonceFetcher = PublishRelay<Any>

/** Open [destination] (the add-card screen). */
class MandateFetcher(val destination: Destination)

/** Show [text] as an error. */
class TitleState(val text: ErrorMessage)
