package app.ride.stations;

import com.dormeria.passenger.R;

/**
 * Layout resource ids of the bindings in app.binding.
 */
public abstract class Layouts {
    public static int itemDetail = R.layout.design_item_detail;
    public static int promoCard = R.layout.design_promo_card;
    public static int recyclerScreen = R.layout.design_recycler_screen;
    public static int tabs = R.layout.design_tabs;
}
