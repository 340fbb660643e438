package location2;

import app.booking.model.Field;

import gh.o_2;

import java.util.List;

/**
 * View with message, items, loading, empty and error display plus selection streams.
 */
public interface MapView2 {
    void showMessage(String message);

    void showItems(List items);

    void showValue(Field value, Object payload);

    void hideLoading();

    void showLoading();

    Uh.g_2 getSelectionFlow();

    void hideEmpty();

    void showEmpty();

    o_2 getProgressFlow();

    void hideError();

    void showError();
}
