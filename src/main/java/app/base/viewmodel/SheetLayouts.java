package app.base.viewmodel;

import com.dormeria.passenger.R;

/**
 * Layouts of the bottom sheet (ui.feedback.BottomSheetBuilder): the sheet with its action and one option row.
 */
public abstract class SheetLayouts {
    public static int sheet = R.layout.design_sheet;
    public static int sheetOption = R.layout.design_sheet_option;
}
