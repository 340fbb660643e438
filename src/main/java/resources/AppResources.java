package resources;

/**
 * Drawable resource ids of the design system's containers.
 */
public abstract class AppResources {
    public static int bottomSheetBackground = R.drawable.bottom_sheet_background;
}
