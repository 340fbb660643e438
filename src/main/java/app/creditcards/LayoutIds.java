package app.creditcards;

import com.dormeria.passenger.R;

/**
 * Layout resource ids of the screen bindings in ui.binding2.
 */
public abstract class LayoutIds {
    public static int CONSTRAINT_SCREEN = R.layout.shell_button_text;
    public static int COORDINATOR_SCREEN = R.layout.shell_coordinator_layout;
}
