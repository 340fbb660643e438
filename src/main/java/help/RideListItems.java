package help;

import de.halfbit.knot3.Knot;

import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.functions.Function1;

/**
 * The help screens' view model: the help state machine's state, loading until the content has been loaded once.
 */
final class RideListItems extends ScreenViewModel {
    private final Knot<HelpState, HelpChange> knot;

    RideListItems(HelpContentSource source) {
        knot = HelpStateMachineKt.createHelpStateMachine(source);
    }

    @Override
    public Observable<HelpState> getState() {
        return knot.getState();
    }

    /** The help screens send no one-off events. */
    @Override
    public Observable<Object> getEvents() {
        return Observable.never();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Object> select(Function1 function1) {
        return knot.getState().map(state -> function1.invoke(state)).distinctUntilChanged();
    }

    @Override
    protected void onCleared() {
        knot.dispose();
        super.onCleared();
    }
}
