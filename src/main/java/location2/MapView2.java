/*
 * View contract for a list screen with loading, empty and error states, message display, display
 * of a ride option with a payload, and selection and progress streams.
 */
package location2;

import app.booking.model.RideOption;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MapView2 {
    void showMessage(String message);

    void showItems(List items);

    void showValue(RideOption value, Object payload);

    void hideLoading();

    void showLoading();

    kotlinx.coroutines.flow.Flow getSelectionFlow();

    void hideEmpty();

    void showEmpty();

    Observable getProgressFlow();

    void hideError();

    void showError();
}
