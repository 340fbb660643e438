package help;

import app.base.viewmodel.ScreenBase;

import gh.o_2;

import kotlin.jvm.functions.Function1;

/**
 * ScreenComponent hands out RideListItems through this type, so callers see only these three
 * members.
 */
public abstract class ScreenViewModel extends ScreenBase {
    public abstract o_2 getState();

    public abstract o_2 getEvents();

    public abstract o_2 select(Function1 function1);
}
