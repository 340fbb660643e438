/*
 * Collects color resource ids as public static ints: a block of numbered fields holding literal
 * ids, followed by named fields that read their ids from generated R.color classes. None is final,
 * so any code may reassign one, and every later reader then sees the new value.
 */
package resources2;

public abstract class ColorRes {
    /**
     * Literal ids are fixed numbers that change only when edited here, never when the R class is
     * regenerated.
     */
    public static int color1 = 2131034917;
    public static int color2 = 2131034918;
    public static int color3 = 2131034919;
    public static int color4 = 2131034945;
    public static int color5 = 2131034955;
    public static int color6 = 2131034956;
    public static int color7 = 2131034957;
    public static int color8 = 2131034958;
    public static int color9 = 2131034959;
    public static int color10 = 2131034960;
    public static int color11 = 2131035304;
    public static int color12 = 2131035305;
    public static int color13 = 2131035308;
    public static int color14 = 2131035309;
    public static int color15 = 2131035310;
    public static int color16 = 2131035315;
    public static int color17 = 2131035361;
    public static int color18 = 2131035362;
    public static int color19 = 2131035364;
    public static int color20 = 2131035373;
    public static int color21 = 2131035377;
    public static int color22 = 2131035378;
    /**
     * Field numbering does not follow id order: from color23 on, the ids restart at lower values,
     * so the number in a name says nothing about resource order.
     */
    public static int color23 = 2131034141;
    public static int color24 = 2131034146;
    public static int color25 = 2131034147;
    public static int color26 = 2131034148;
    public static int color27 = 2131034149;
    public static int color28 = 2131034160;
    public static int color29 = 2131034224;
    public static int color30 = 2131034225;
    public static int color31 = 2131034226;
    public static int color32 = 2131034227;
    public static int color33 = 2131034231;
    public static int color34 = 2131034237;
    public static int color35 = 2131034238;
    public static int color36 = 2131034902;
    public static int color37 = 2131034903;
    public static int color38 = 2131034904;
    public static int color39 = 2131034905;
    public static int color40 = 2131034906;
    public static int color41 = 2131034908;
    public static int color42 = 2131034910;
    public static int color43 = 2131034911;
    public static int color44 = 2131034912;
    public static int color45 = 2131034913;
    public static int color46 = 2131034914;
    public static int color47 = 2131034915;
    public static int color48 = 2131034916;
    /**
     * These four read the design snackbar, shadow and switch colors from the passenger R class, so
     * they follow resource regeneration.
     */
    public static int snackbarAction = com.dormeria.passenger.R.color.design_snackbar_action;
    public static int shadow = com.dormeria.passenger.R.color.design_shadow;
    public static int switchChecked = com.dormeria.passenger.R.color.design_switch_checked;
    public static int switchUnchecked = com.dormeria.passenger.R.color.design_switch_unchecked;
    /** The straight dotted line from the pickup to the destination before a route is known (location2.RouteMapping). */
    public static int routeLine = com.dormeria.passenger.R.color.ride_route_drive;
    /** The pickup's marker (location2.RouteMapping). */
    public static int startMarkerTint = com.dormeria.passenger.R.color.ride_creation_start_marker;
    /** The destination's marker (location2.RouteMapping). */
    public static int endMarkerTint = com.dormeria.passenger.R.color.ride_creation_end_marker;
    // the map's vehicle clusters (cluster/ClusterIconRenderer): a selected product's marker
    public static int selected_background = com.dormeria.passenger.R.color.cluster_selected_background;
    /**
     * Text color from the same cluster resource group as selected_background.
     */
    public static int selected_text = com.dormeria.passenger.R.color.cluster_selected_text;
}
