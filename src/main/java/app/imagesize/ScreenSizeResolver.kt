/*
 * Resolves a square Size from the display metrics of the given Context.
 */
package app.imagesize

import android.content.Context
import kotlin.math.max

class ScreenSizeResolver(private val context: Context) : SizeResolver {

    override fun equals(other: Any?) = this === other || (other is ScreenSizeResolver && context == other.context)

    override fun hashCode() = context.hashCode()

    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        // Uses the longer screen side for both edges, e.g. 1080x2400 gives 2400x2400.
        val size = Dimension.Pixels(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(size, size)
    }
}
