package mapids;

/** Text styles of the map icons (app/mapui): light text on the coloured bubbles, dark text on the others. */
public final class StyleIds {
    public static final int textAppearanceStyled = com.google.maps.android.R.style.amu_Bubble_TextAppearance_Light;
    public static final int textAppearanceDefault = com.google.maps.android.R.style.amu_Bubble_TextAppearance_Dark;

    private StyleIds() {
    }
}
