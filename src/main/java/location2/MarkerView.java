package location2;

/**
 * Marker view with title, selection, zoom and visible-area streams.
 */
public interface MarkerView {
    void clearMarkers();

    kotlinx.coroutines.flow.Flow titleFlow();

    kotlinx.coroutines.flow.Flow selectionFlow();

    void showLabel(String label);

    void showTooltip(String tooltip);

    void hideTooltip();

    kotlinx.coroutines.flow.Flow zoomFlow();

    kotlinx.coroutines.flow.Flow visibleAreaFlow();
}
