/*
 * Holds nine R.id values in public static, non-final ints that are set once at class
 * initialisation. ViewIds holds the same ids under spelled-out names.
 */
package app.sepa;

import com.dormeria.passenger.R;

/**
 * View ids that the bindings in app.binding2 look up.
 */
public abstract class FlowChange {
    public static int a = R.id.button;
    public static int b = R.id.app_bar;
    public static int c = R.id.app_bar_height;
    public static int d = R.id.empty_group;
    public static int e = R.id.empty_icon;
    public static int f = R.id.empty_text;
    public static int g = R.id.fab;
    public static int h = R.id.recycler_view;
    public static int i = R.id.title_view;
}
