/*
 * Redirect targets, made Parcelable by Parcelize so they can travel in Android bundles.
 */
package app.registration2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class RedirectTarget : Parcelable {
    CARD,
    SEPA_DEBIT,
    PAYPAL,
    BACK,
}
