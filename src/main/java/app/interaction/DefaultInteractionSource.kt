package app.interaction

import Uh.g_2
import Uh.i_2
import z.l_2

/**
 * Interaction source that keeps one interaction flow for its lifetime, ignores emitted
 * interactions and always accepts them.
 */
internal class DefaultInteractionSource : l_2 {
    private val interactions: g_2<z.i_2> = i_2.x()

    override fun b(): g_2<z.i_2> = interactions

    override suspend fun c(interaction: z.i_2) = Unit

    override fun a(interaction: z.i_2): Boolean = true
}
