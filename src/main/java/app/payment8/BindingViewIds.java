package app.payment8;

import com.dormeria.passenger.R;

/**
 * View ids that the payment screen bindings (app.binding3) look up.
 */
public abstract class BindingViewIds {
    public static int appBar = R.id.app_bar;
    public static int recyclerView = R.id.recycler_view;
    public static int imageView = R.id.image_view;
    public static int linearLayout = R.id.linear_layout;
    public static int textView = R.id.text_view;
}
