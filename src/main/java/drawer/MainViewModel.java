/*
 * An abstract Android ViewModel that exposes a UI state flow along with load and refresh actions.
 */
package drawer;

import uistate.UiStateFlow;

import androidx.lifecycle.ViewModel;

public abstract class MainViewModel extends ViewModel {
    public abstract UiStateFlow getUiState();

    public abstract void loadData();

    public abstract void refresh();
}
