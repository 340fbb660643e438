package app.startup;

import com.dormeria.passenger.R;

/**
 * Layout resource ids of the shell's screen bindings (package binding).
 */
public abstract class LayoutIds {
    public static int drawerLayout = R.layout.shell_drawer_layout;
    public static int coordinatorLayout = R.layout.shell_coordinator_layout;
    public static int constraintLayout = R.layout.shell_constraint_layout;
    public static int buttonText = R.layout.shell_button_text;
    public static int mapLayout = R.layout.shell_map_layout;
}
