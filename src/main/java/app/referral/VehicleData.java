/*
 * Static holder of view id constants for the loading and service credit dialog layouts; each field
 * copies its matching R.id value when the class is first loaded.
 */
package app.referral;

import com.dormeria.passenger.R;

/**
 * View ids of the loading and service credit dialogs (ui.binding).
 */
public abstract class VehicleData {
    /**
     * The fields are public and not final, so they are not compile-time constants: Java code
     * cannot use them as switch case labels, and any code can reassign them.
     */
    public static int btnLoadDialogNegative = R.id.btn_load_dialog_negative;
    public static int textLoadDialogInfo = R.id.text_load_dialog_info;
    public static int dialogTitle = R.id.dialog_title;
    public static int ivLoadDialog = R.id.iv_load_dialog;
    public static int loadingBar = R.id.loading_bar;
    public static int btnLoadDialogPositive = R.id.btn_load_dialog_positive;
    public static int textSubLoadDialogInfo = R.id.text_sub_load_dialog_info;
    public static int viewToolbar = R.id.view_toolbar;
    public static int btnOutlineNegative = R.id.btn_outline_negative;
    public static int btnOutlinePositive = R.id.btn_outline_positive;
    public static int clContent = R.id.cl_content;
    public static int tvCreditDialogInfo = R.id.tv_credit_dialog_info;
    public static int etActivationCode = R.id.et_activation_code;
    public static int inputType = R.id.input_type;
    public static int textSubCreditDialogErrorTitle = R.id.text_sub_credit_dialog_error_title;
    public static int creditGroup = R.id.credit_group;
    public static int llActions = R.id.ll_actions;
    public static int tvCredits = R.id.tv_credits;
    public static int fabAction = R.id.fab_action;
    public static int tvActivationCounter = R.id.tv_activation_counter;
}
