package location2;

/**
 * Marker view with title, selection, zoom and visible-area streams.
 */
public interface MarkerView {
    void clearMarkers();

    Uh.g_2 titleFlow();

    Uh.g_2 selectionFlow();

    void showLabel(String label);

    void showTooltip(String tooltip);

    void hideTooltip();

    Uh.g_2 zoomFlow();

    Uh.g_2 visibleAreaFlow();
}
