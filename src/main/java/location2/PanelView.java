package location2;

import io.reactivex.rxjava3.core.Observable;

/**
 * Panel view with action and state streams, a close action and a title.
 */
public interface PanelView {
    Observable nameFlow();

    void close();

    void setTitle(String title);

    kotlinx.coroutines.flow.Flow contentFlow();
}
