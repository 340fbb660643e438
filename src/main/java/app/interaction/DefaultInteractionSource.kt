/*
 * A MutableInteractionSource that drops every emitted interaction and whose interactions flow
 * completes at once without emitting anything.
 */
package app.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class DefaultInteractionSource : MutableInteractionSource {
    private val interactionFlow: Flow<Interaction> = emptyFlow()

    override val interactions: Flow<Interaction> get() = interactionFlow

    override suspend fun emit(interaction: Interaction) = Unit

    /**
     * Reports success although nothing is delivered anywhere.
     */
    override fun tryEmit(interaction: Interaction): Boolean = true
}
