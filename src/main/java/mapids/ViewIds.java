package mapids;

/** Views of the map icons (app/mapui): the text of the maps-utils text bubble. */
public final class ViewIds {
    public static final int textView = com.google.maps.android.R.id.amu_text;

    private ViewIds() {
    }
}
