/*
 * Maps short field names to R.id view ids for item rows, cards, screens and a tabbed layout; the
 * abstract class only holds these static fields.
 */
package app.ride.stations;

import com.dormeria.passenger.R;

/**
 * View ids that the bindings in app.binding look up.
 */
public abstract class Ids {
    /**
     * The values are read from the passenger app's R class when this class is initialised.
     */
    public static int itemTitle = R.id.item_title;
    public static int itemSubtitle = R.id.item_subtitle;
    public static int itemIcon = R.id.item_icon;
    public static int itemPrice = R.id.item_price;
    public static int itemDate = R.id.item_date;
    public static int itemStatus = R.id.item_status;
    public static int cardTitle = R.id.card_title;
    public static int guideline = R.id.guideline;
    public static int cardContainer = R.id.card_container;
    public static int cardSubtitle = R.id.card_subtitle;
    public static int cardImage = R.id.card_image;
    public static int secondaryText = R.id.secondary_text;
    public static int cardCaption = R.id.card_caption;
    public static int screenTitle = R.id.screen_title;
    public static int screenContainer = R.id.screen_container;
    public static int screenIcon = R.id.screen_icon;
    public static int recyclerView = R.id.recycler_view;
    public static int refreshLayout = R.id.refresh_layout;
    public static int headerImage = R.id.header_image;
    /**
     * The tab-layout fields point to ids prefixed tabs_ whose names differ from the field names,
     * for example appBar reads tabs_app_bar and tabContent reads tabs_toolbar.
     */
    public static int appBar = R.id.tabs_app_bar;
    public static int tabContent = R.id.tabs_toolbar;
    public static int tabs = R.id.tabs_tab_layout;
    public static int viewPager = R.id.tabs_view_pager;
}
