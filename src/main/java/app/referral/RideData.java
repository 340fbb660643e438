package app.referral;

import com.dormeria.passenger.R;

/**
 * Layout resource ids of the loading and service credit dialogs (ui.binding).
 */
public abstract class RideData {
    public static int loadingDialog = R.layout.design_loading_dialog;
    public static int serviceCreditDialog = R.layout.design_service_credit_dialog;
}
