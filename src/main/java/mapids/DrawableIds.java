package mapids;

/** Layers of the map icon's bubble (app/mapui/LayeredIconDrawable): the tinted mask below, the shadow above. */
public final class DrawableIds {
    public static final int drawableFirst = com.google.maps.android.R.drawable.amu_bubble_mask;
    public static final int drawableSecond = com.google.maps.android.R.drawable.amu_bubble_shadow;

    private DrawableIds() {
    }
}
