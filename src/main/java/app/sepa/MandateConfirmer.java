package app.sepa;

import com.dormeria.passenger.R;

/**
 * Layout resource ids of the bindings in app.binding2: a is the list screen, b the item.
 */
public abstract class MandateConfirmer {
    public static int a = R.layout.shell_coordinator_layout;
    public static int b = R.layout.shell_button_text;
}
