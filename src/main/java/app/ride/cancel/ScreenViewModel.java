package app.ride.cancel;

import java.util.List;
import java.util.Optional;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import text.ref.ErrorMessage;

import androidx.lifecycle.ViewModel;

/**
 * Contract for the cancel screen. Each getter exposes a Flow stream, and the view reports taps back
 * through load, retry and selectPage.
 */
public abstract class ScreenViewModel extends ViewModel {
    public abstract Flow<Optional<ErrorMessage>> getHasMore();

    public abstract Flow<Boolean> getEmptyState();

    public abstract Flow<ErrorMessage> getErrorState();

    public abstract Flow<Boolean> getLoadingState();

    public abstract Flow<List<String>> getItems();

    public abstract Flow<Optional<ErrorMessage>> getProgressState();

    public abstract Flow<ErrorMessage> getTitleState();

    public abstract Flow<Unit> getSelection();

    public abstract Flow<Boolean> getSubtitleState();

    public abstract void load();

    public abstract void retry();

    /**
     * The position is an index into the reasons list.
     */
    public abstract void selectPage(int position);
}
