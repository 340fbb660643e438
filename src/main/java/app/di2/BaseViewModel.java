package app.di2;

import androidx.lifecycle.ViewModel;

import gh.o_2;

/**
 * Base class for ViewModels.
 */
public abstract class BaseViewModel extends ViewModel {
    /**
     * Observable for loading state.
     */
    public abstract o_2 getLoadingState();

    /**
     * Observable for error state.
     */
    public abstract o_2 getErrorState();
}
