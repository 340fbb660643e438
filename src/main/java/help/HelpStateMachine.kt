/*
 * Builds the help screen's state machine. It starts in Loading, and an event source runs one
 * suspending loadOnceContent call that emits ContentLoaded. The reducer then moves the state to
 * Loaded with that content. HelpContentSource is the only dependency, so any implementation can
 * drive it.
 */
package help

import app.feature.observeSuspend
import de.halfbit.knot3.EventsBuilder
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.StateBuilder
import knot.StoreFactory

internal fun createHelpStateMachine(source: HelpContentSource) =
    buildStateMachine(source)

private fun buildStateMachine(source: HelpContentSource) =
    StoreFactory.create<HelpState, HelpChange, Any> {
        configureStateMachine(source, this)
    }

private fun configureStateMachine(source: HelpContentSource, builder: KnotBuilder<HelpState, HelpChange, Any>) {
    builder.state { configureState(this) }
    builder.events { configureEvents(source, this) }
    builder.changes { configureChanges(this) }
}

private fun configureState(stateBuilder: StateBuilder<HelpState>) {
    // Loading is the state shown until the content call returns.
    stateBuilder.initial(HelpState.Loading)
}

private fun configureEvents(source: HelpContentSource, eventBuilder: EventsBuilder<HelpChange>) {
    // The event wraps the result of loadOnceContent, so the content is fetched through the source
    // rather than read from any cached state.
    eventBuilder.observeSuspend { HelpChange.ContentLoaded(source.loadOnceContent()) }
}

private fun configureChanges(changeBuilder: KnotBuilder.ChangesBuilder<HelpState, HelpChange, Any>) {
    changeBuilder.reduce { reduceChange(changeBuilder, this, it) }
}

/**
 * The reducer ignores the current state: ContentLoaded always produces Loaded, even when the state
 * is already Loaded. The when has no else branch, so every HelpChange subtype needs a branch here.
 */
private fun reduceChange(
    changeBuilder: KnotBuilder.ChangesBuilder<HelpState, HelpChange, Any>,
    state: HelpState,
    change: HelpChange
) =
    when (change) {
        is HelpChange.ContentLoaded -> changeBuilder.next(HelpState.Loaded(change.content))
    }
