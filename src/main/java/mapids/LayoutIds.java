package mapids;

/** Layouts of the map icons (app/mapui): the text bubble of the maps-utils library. */
public final class LayoutIds {
    public static final int containerLayout = com.google.maps.android.R.layout.amu_text_bubble;

    private LayoutIds() {
    }
}
