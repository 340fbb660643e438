package app.registration2

import com.jakewharton.rxrelay3.Relay
import text.ref.ErrorMessage

/** A failure of the payment account form, passed on to the screen as its message. */
data class ErrorMessageHolder(val message: ErrorMessage)

/** What the payment account flow tells the screen besides its state. */
typealias FormNews = ErrorMessageHolder

/** Where the payment account flow sends its news. */
typealias PaypalNonceFetcher = Relay<FormNews>

/** Passes [news] on to the screen. */
fun PaypalNonceFetcher.send(news: FormNews) = accept(news)
