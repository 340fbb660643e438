/*
 * Four literal resource ids plus the snackbar text and action view ids, read from the Material
 * library's generated R.id.
 */
package resources2;

public abstract class MenuResIds {
    public static int menu1 = 2131230818;
    public static int menu2 = 2131231167;
    public static int menu3 = 2131231526;
    public static int menu4 = 2131231527;
    public static int snackbarText = com.google.android.material.R.id.snackbar_text;
    public static int snackbarAction = com.google.android.material.R.id.snackbar_action;
}
