package help

import app.feature.observeSuspend
import knot.EventsBuilder
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.StateBuilder
import knot.StoreFactory

internal fun createHelpStateMachine(source: HelpContentSource) =
    buildStateMachine(source)

private fun buildStateMachine(source: HelpContentSource) =
    StoreFactory.create {
        configureStateMachine(source, this)
    }

private fun configureStateMachine(source: HelpContentSource, builder: KnotBuilder) {
    builder.state { configureState(this) }
    builder.events { configureEvents(source, this) }
    builder.changes { configureChanges(this) }
}

private fun configureState(stateBuilder: StateBuilder) {
    // Starts in Loading until the single content load completes.
    stateBuilder.initialState(HelpState.Loading)
}

private fun configureEvents(source: HelpContentSource, eventBuilder: EventsBuilder) {
    // Content is loaded once; its result is the only change the machine emits.
    eventBuilder.observeSuspend { HelpChange.ContentLoaded(source.loadOnceContent()) }
}

private fun configureChanges(changeBuilder: KnotBuilder.ChangesBuilder) {
    changeBuilder.reduce { reduceChange(changeBuilder, this, it) }
}

private fun reduceChange(
    changeBuilder: KnotBuilder.ChangesBuilder,
    state: HelpState,
    change: HelpChange
) =
    when (change) {
        is HelpChange.ContentLoaded -> changeBuilder.toState(HelpState.Loaded(change.content))
    }
