/*
 * Holds the shell screens' R.id values as public static, non-final ints, each set once when the
 * class initialises. The class is abstract, so it cannot be instantiated directly; its fields are
 * only read.
 */
package app.startup;

import com.dormeria.passenger.R;

/**
 * View ids that the shell's screen bindings (package binding) look up.
 */
public abstract class ViewIds {
    public static int drawerComposeView = R.id.drawer_compose_view;
    public static int drawerCoordinatorLayout = R.id.drawer_coordinator_layout;
    public static int drawerFrameLayout = R.id.drawer_frame_layout;
    /**
     * From appBar through recyclerView, plus button and titleView, the values equal FlowChange's
     * fields b to h, a and i, so either name reads the same id.
     */
    public static int appBar = R.id.app_bar;
    public static int appBarHeight = R.id.app_bar_height;
    public static int emptyGroup = R.id.empty_group;
    public static int emptyIcon = R.id.empty_icon;
    public static int emptyText = R.id.empty_text;
    public static int fab = R.id.fab;
    public static int recyclerView = R.id.recycler_view;
    /**
     * Numbered names such as textView4 or addButton2 follow the numbering of their resource names.
     */
    public static int appCompatTextView = R.id.app_compat_text_view;
    public static int addButton = R.id.add_button;
    public static int addButton2 = R.id.add_button2;
    public static int appCompatImageView = R.id.app_compat_image_view;
    public static int textView4 = R.id.text_view4;
    public static int button = R.id.button;
    public static int itemImageView = R.id.item_image_view;
    public static int titleView = R.id.title_view;
    public static int subtitleView = R.id.subtitle_view;
    public static int addContactReportButton = R.id.add_contact_report_button;
    public static int bottomSheet = R.id.bottom_sheet;
    public static int coordinatorContainer = R.id.coordinator_container;
    public static int composeView = R.id.compose_view;
    public static int myLocationButton = R.id.my_location_button;
    public static int navigateButton = R.id.navigate_button;
    public static int separatorLine = R.id.separator_line;
    public static int textView11 = R.id.text_view11;
    public static int dividerView = R.id.divider_view;
    public static int group = R.id.group;
    public static int imageView = R.id.image_view;
    public static int textView5 = R.id.text_view5;
    public static int textView6 = R.id.text_view6;
    public static int barrier = R.id.barrier;
    public static int mapView = R.id.map_view;
    public static int floatingButton = R.id.floating_button;
    public static int progressView = R.id.progress_view;
    public static int composeView2 = R.id.compose_view2;
    /**
     * The report button and its space have separate ids, so each can be looked up on its own.
     */
    public static int userReportButton = R.id.user_report_button;
    public static int userReportButtonSpace = R.id.user_report_button_space;
}
