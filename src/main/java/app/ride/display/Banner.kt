/*
 * Models a banner as exactly one of three cases: nothing shown, a title with a subtitle, or a
 * single drawable resource.
 */
package app.ride.display

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import text.ref.ErrorMessage

@Immutable
sealed class Banner {
    data object None : Banner()

    data class Text(
        val title: ErrorMessage,
        val subtitle: ErrorMessage,
    ) : Banner()

    data class Image(
        @DrawableRes val imageId: Int,
    ) : Banner()
}
