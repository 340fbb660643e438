/*
 * Lists the changes the store reduces: UI callbacks and fetch results arrive as these events, and
 * reduceChange maps each to a state copy or AddressFormatter action.
 */
package app.selvatec.add

import selvatec.form.StateBuilder
import text.ref.ErrorMessage

internal sealed class SelvaTecEvent {
    data class LoadSelvaTecUrl(val type: StateBuilder.PaymentType) : SelvaTecEvent()
    data class OpenSelvaTecUrl(val url: String) : SelvaTecEvent()
    data class LoadingProgress(val progress: Int) : SelvaTecEvent()
    data class BackPressed(val webViewCanGoBack: Boolean) : SelvaTecEvent()
    data class Error(val message: ErrorMessage) : SelvaTecEvent()
    data object Complete : SelvaTecEvent()
}
