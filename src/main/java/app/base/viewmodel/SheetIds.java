package app.base.viewmodel;

import com.dormeria.passenger.R;

/**
 * View ids of the bottom sheet layouts (ui.feedback.BottomSheetBuilder).
 */
public abstract class SheetIds {
    public static int actionButton = R.id.sheet_action_button;
    public static int optionText = R.id.sheet_option_text;
}
