/*
 * View ids are public static ints without final, read by field name, each copied from an R.id
 * value when the class loads.
 */
package app.creditcards;

import com.dormeria.passenger.R;

/**
 * View ids that the screen bindings in ui.binding2 look up.
 */
public abstract class ViewIds {
    public static int APP_BAR = R.id.app_bar;
    /**
     * SPACER holds the app_bar_height view id, not a dimension value.
     */
    public static int SPACER = R.id.app_bar_height;
    public static int GROUP = R.id.empty_group;
    public static int IMAGE = R.id.empty_icon;
    public static int TITLE = R.id.empty_text;
    public static int FAB = R.id.fab;
    public static int LIST = R.id.recycler_view;
    public static int CONSTRAINT_IMAGE = R.id.item_image_view;
    public static int CONSTRAINT_BUTTON = R.id.button;
    public static int CONSTRAINT_TITLE = R.id.title_view;
    public static int CONSTRAINT_SUBTITLE = R.id.subtitle_view;
}
