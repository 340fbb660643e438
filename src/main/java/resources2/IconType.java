/*
 * Gathers drawable resource ids as public, non-final static ints, mixing numbered literal ids with
 * named fields read from three generated R classes: app.R, the passenger R, and a second library R
 * used for placeholder. Several names point at the same drawable. Callers read fields by name, so
 * reassigning one changes that icon for every later reader.
 */
package resources2;

public abstract class IconType {
    /**
     * icon1 through icon33 are raw literal ids that do not follow R regeneration; CARD, placed
     * among them, reads from app.R instead.
     */
    public static int icon1 = 2131165475;
    /** The card payment method's icon (app.payment.selection.PaymentStepFactory). */
    public static int CARD = app.R.drawable.signup_ic_card;
    public static int icon2 = 2131165495;
    public static int icon3 = 2131165508;
    public static int icon4 = 2131165515;
    public static int icon5 = 2131165534;
    public static int icon6 = 2131165538;
    public static int icon7 = 2131165544;
    public static int icon8 = 2131165356;
    public static int icon9 = 2131165362;
    public static int icon10 = 2131165363;
    public static int icon11 = 2131165396;
    public static int icon12 = 2131165399;
    public static int icon13 = 2131165400;
    public static int icon14 = 2131165401;
    public static int icon15 = 2131165404;
    public static int icon16 = 2131165413;
    public static int icon17 = 2131165415;
    public static int icon18 = 2131165425;
    public static int icon19 = 2131165430;
    public static int icon20 = 2131165431;
    public static int icon21 = 2131165434;
    public static int icon22 = 2131165436;
    public static int icon23 = 2131165439;
    public static int icon24 = 2131165444;
    public static int icon25 = 2131165448;
    public static int icon26 = 2131165449;
    public static int icon27 = 2131165450;
    public static int icon28 = 2131165451;
    public static int icon29 = 2131165452;
    public static int icon30 = 2131165453;
    public static int icon31 = 2131165456;
    public static int icon32 = 2131165467;
    public static int icon33 = 2131165473;
    /** The bookings list's icons of a ride, its tickets and support (placeholder). */
    public static int RIDE = com.dormeria.passenger.R.drawable.booking_option_icon;
    /**
     * Same drawable as RIDE, as is the next field; changing booking_option_icon alters all three.
     */
    public static int photosHSpan = com.dormeria.passenger.R.drawable.booking_option_icon;
    public static int suggestionRowPadding = com.dormeria.passenger.R.drawable.booking_option_icon;
    public static int navigationIcon = com.dormeria.passenger.R.drawable.ic_navigation;
    public static int TICKET = com.dormeria.passenger.R.drawable.drawer_ic_ticket;
    /**
     * Passenger option icons for adult, wheelchair, luggage and public transport ticket, each with
     * its own drawable.
     */
    public static int iconAdult = com.dormeria.passenger.R.drawable.passenger_ic_adult;
    public static int iconWheelchair = com.dormeria.passenger.R.drawable.passenger_ic_wheelchair;
    public static int iconLuggage = com.dormeria.passenger.R.drawable.passenger_ic_luggage;
    public static int iconPublicTransportTicket = com.dormeria.passenger.R.drawable.passenger_ic_public_transport_ticket;
    /**
     * creditCard uses payment_method_icon, a separate drawable from CARD's signup_ic_card.
     */
    public static int creditCard = com.dormeria.passenger.R.drawable.payment_method_icon;
    public static int close = com.dormeria.passenger.R.drawable.ic_close;
    /**
     * Ride detail icons for the verification code, passenger count and price.
     */
    public static int VERIFICATION_CODE = com.dormeria.passenger.R.drawable.ride_details_ic_verification_code;
    public static int PASSENGERS = com.dormeria.passenger.R.drawable.ride_details_ic_passengers;
    public static int PRICE = com.dormeria.passenger.R.drawable.ride_details_ic_price;

    /** The help screens' entries: phone, e-mail and address. */
    public static int PHONE = com.dormeria.passenger.R.drawable.help8_phone;
    public static int EMAIL = com.dormeria.passenger.R.drawable.help8_email;
    /** The SEPA list's row actions (app.sepa.SepaPaymentViewModel): more options, delete. */
    public static int MORE = com.dormeria.passenger.R.drawable.payments_ic_more;
    public static int DELETE = com.dormeria.passenger.R.drawable.payments_ic_delete;
    /**
     * LOCATION comes from the same help8 set as PHONE and EMAIL, though it sits after the SEPA
     * actions.
     */
    public static int LOCATION = com.dormeria.passenger.R.drawable.help8_location;

    /** The legal screen's entries: terms of service and privacy policy. */
    public static int TERMS = com.dormeria.passenger.R.drawable.help8_terms;
    public static int PRIVACY = com.dormeria.passenger.R.drawable.help8_privacy;

    /** The ride status banner's image while the vehicle is at the drop-off and after the ride. */
    public static int placeholder = com.dormeria.R.drawable.ride_status_placeholder;
    /** The pickup's marker icon (location2.RouteMapping). */
    public static int startMarkerIcon = com.dormeria.passenger.R.drawable.ic_departure;
    /** The destination's marker icon (location2.RouteMapping). */
    public static int endMarkerIcon = com.dormeria.passenger.R.drawable.ic_arrival;
}
