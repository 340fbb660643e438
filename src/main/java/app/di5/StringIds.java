/*
 * Gathers string-related integer values in public static fields for other code to read directly.
 * Most are numbered literals, string01 to string82; the rest are read from two different R
 * classes' string entries when this class initializes, in groups under their own notes. None of
 * the fields is final, so none is a compile-time constant: they can't label a switch case or fill
 * an annotation argument, and an assignment anywhere changes the value every later reader gets.
 */
package app.di5;

public abstract class StringIds {
    /**
     * string01 to string09 alternate between two ranges: odd-numbered names count up from
     * 2131821305 to 2131821309, while even-numbered names hold values from 2131821650 to
     * 2131821657.
     */
    public static int string01 = 2131821305;
    public static int string02 = 2131821650;
    public static int string03 = 2131821306;
    public static int string04 = 2131821651;
    public static int string05 = 2131821307;
    public static int string06 = 2131821653;
    public static int string07 = 2131821308;
    public static int string08 = 2131821657;
    public static int string09 = 2131821309;
    /**
     * string10 to string30 run upward without alternating, from 2131821310 to 2131821340, with a
     * gap after string12 (2131821312 to 2131821323).
     */
    public static int string10 = 2131821310;
    public static int string11 = 2131821311;
    public static int string12 = 2131821312;
    public static int string13 = 2131821323;
    public static int string14 = 2131821324;
    public static int string15 = 2131821325;
    public static int string16 = 2131821326;
    public static int string17 = 2131821327;
    public static int string18 = 2131821328;
    public static int string19 = 2131821329;
    public static int string20 = 2131821330;
    public static int string21 = 2131821331;
    public static int string22 = 2131821332;
    public static int string23 = 2131821333;
    public static int string24 = 2131821334;
    public static int string25 = 2131821335;
    public static int string26 = 2131821336;
    public static int string27 = 2131821337;
    public static int string28 = 2131821338;
    public static int string29 = 2131821339;
    public static int string30 = 2131821340;
    /**
     * From here to string82 the alternation returns: odd-numbered names take a lower run starting
     * at 2131820692, even-numbered names continue upward from 2131821341, and every odd-numbered
     * value in this stretch lies below every even-numbered one. Neighbours by name are therefore
     * not neighbours by value.
     */
    public static int string31 = 2131820692;
    public static int string32 = 2131821341;
    public static int string33 = 2131820696;
    public static int string34 = 2131821342;
    public static int string35 = 2131820697;
    public static int string36 = 2131821343;
    public static int string37 = 2131820698;
    public static int string38 = 2131821344;
    public static int string39 = 2131820699;
    public static int string40 = 2131821345;
    /** The booking sheet's texts (res/values/booking.xml). */
    public static int confirmingBooking = com.dormeria.passenger.R.string.booking_confirming;
    public static int eldeZoTitle = com.dormeria.passenger.R.string.booking_ride_series_title;
    public static int durationInMinutes = com.dormeria.passenger.R.string.booking_duration_minutes;
    public static int transportTypes = com.dormeria.passenger.R.string.booking_transport_types;
    /**
     * The numbered run resumes at string41 after the booking group; this interleaving has no
     * effect on any value, since no initializer here reads another field.
     */
    public static int string41 = 2131820700;
    public static int string42 = 2131821346;
    public static int string43 = 2131820701;
    public static int string44 = 2131821347;
    public static int string45 = 2131820702;
    public static int string46 = 2131821348;
    public static int string47 = 2131820703;
    public static int string48 = 2131821349;
    public static int string49 = 2131820707;
    public static int string50 = 2131821350;
    public static int string51 = 2131820708;
    public static int string52 = 2131821351;
    public static int string53 = 2131820709;
    public static int string54 = 2131821352;
    public static int string55 = 2131820866;
    public static int string56 = 2131821353;
    public static int string57 = 2131820870;
    public static int string58 = 2131821366;
    public static int string59 = 2131821158;
    public static int string60 = 2131821367;
    public static int string61 = 2131821159;
    public static int string62 = 2131821368;
    public static int string63 = 2131821185;
    public static int string64 = 2131821369;
    public static int string65 = 2131821188;
    public static int string66 = 2131821374;
    public static int string67 = 2131821189;
    public static int string68 = 2131821375;
    public static int string69 = 2131821190;
    public static int string70 = 2131821376;
    public static int string71 = 2131821191;
    public static int string72 = 2131821377;
    public static int string73 = 2131821192;
    public static int string74 = 2131821379;
    public static int string75 = 2131821290;
    public static int string76 = 2131821381;
    public static int string77 = 2131821291;
    public static int string78 = 2131821383;
    public static int string79 = 2131821301;
    public static int string80 = 2131821386;
    public static int string81 = 2131821302;
    public static int string82 = 2131821418;

    /** The ride status screen's cancellation note without a reason, and a provider with its contact. */
    public static int ride_cancelled_fallback = com.dormeria.R.string.ride_cancelled_fallback;
    /**
     * providerWithContact and the field above read a different R class from the groups around
     * them, so their values follow that class's resources.
     */
    public static int providerWithContact = com.dormeria.R.string.provider_with_contact;
    /** The ride-creation map's hint and its vehicle clusters' count (res/values/mapui.xml). */
    public static int mapHint = com.dormeria.passenger.R.string.map_hint;
    public static int cluster_count = com.dormeria.passenger.R.string.cluster_count;
    /** The home screen's reminders (res/values/home.xml). */
    public static int paymentReminderTitle = com.dormeria.passenger.R.string.home_payment_reminder_title;
    /**
     * Each reminder text needs its own field here, so a string added to the resources is reachable
     * through this class only once a field is added for it.
     */
    public static int paymentReminderDescription = com.dormeria.passenger.R.string.home_payment_reminder_description;
    public static int paymentReminderConfirm = com.dormeria.passenger.R.string.home_payment_reminder_confirm;
    public static int paymentReminderReject = com.dormeria.passenger.R.string.home_payment_reminder_reject;
    public static int ticketReminderAccept = com.dormeria.passenger.R.string.home_ticket_reminder_accept;
    public static int ticketReminderReject = com.dormeria.passenger.R.string.home_ticket_reminder_reject;
    public static int unnamedLocation = com.dormeria.passenger.R.string.home_unnamed_location;
    /** The notice that a ticket's invoice is ready (app.ride.booking.BootstrapNotifier; res/values/home.xml). */
    public static int all_notification_invoice_ready_header = com.dormeria.passenger.R.string.home_invoice_ready_header;
    public static int all_notification_invoice_ready_description = com.dormeria.passenger.R.string.home_invoice_ready_description;
}
