package help;

import app.base.viewmodel.ScreenBase;

import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.functions.Function1;

/**
 * Screen view model contract that exposes state and event streams plus a select call taking a
 * Function1.
 */
public abstract class ScreenViewModel extends ScreenBase {
    public abstract Observable getState();

    public abstract Observable getEvents();

    public abstract Observable select(Function1 function1);
}
