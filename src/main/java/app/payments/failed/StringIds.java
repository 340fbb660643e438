/*
 * Holds string resource ids as non-final public static fields. The numbered fields hold fixed
 * literal values that rise with their number. The named fields further down copy their values from
 * the generated R.string class when StringIds is initialized, so they follow that class rather
 * than a literal.
 */
package app.payments.failed;

public abstract class StringIds {

    public static int string1 = 0x7f11001b;

    public static int string2 = 0x7f11006f;

    public static int string3 = 0x7f110070;

    public static int string4 = 0x7f110071;

    public static int string5 = 0x7f110072;

    public static int string6 = 0x7f110073;

    public static int string7 = 0x7f110074;

    public static int string8 = 0x7f110075;

    public static int string9 = 0x7f110076;

    public static int string10 = 0x7f110077;

    public static int string11 = 0x7f110078;

    public static int string12 = 0x7f110079;

    public static int string13 = 0x7f11007a;

    /**
     * string14 skips one value past string13, the only gap in the run from string2 to string22.
     */
    public static int string14 = 0x7f11007c;

    public static int string15 = 0x7f11007d;

    public static int string16 = 0x7f11007e;

    public static int string17 = 0x7f11007f;

    public static int string18 = 0x7f110080;

    public static int string19 = 0x7f110081;

    public static int string20 = 0x7f110082;

    public static int string21 = 0x7f110083;

    public static int string22 = 0x7f110084;

    public static int string23 = 0x7f110124;

    public static int string24 = 0x7f110125;

    public static int string25 = 0x7f11012a;

    public static int string26 = 0x7f1102d6;

    /**
     * extraString1 picks up directly after string26's value, and the extraString run keeps
     * ascending from there.
     */
    public static int extraString1 = 0x7f1102d7;

    public static int extraString2 = 0x7f1102d8;

    public static int extraString3 = 0x7f1102d9;

    public static int extraString4 = 0x7f1102da;

    public static int extraString5 = 0x7f1102db;

    public static int extraString6 = 0x7f1102dc;

    public static int extraString7 = 0x7f110355;

    public static int extraString8 = 0x7f110356;

    public static int extraString9 = 0x7f110357;

    public static int extraString10 = 0x7f110358;

    public static int extraString11 = 0x7f11035a;

    public static int extraString12 = 0x7f11035b;

    public static int extraString13 = 0x7f11035c;

    /** The ride series screen's title, its cancel button and the notice that a ride is under way. */
    public static int seriesDetailTitle = com.dormeria.passenger.R.string.series_detail_title;
    /**
     * Renaming or removing any of these R.string resources breaks compilation on these lines. The
     * literal fields above have no such check that their ids exist.
     */
    public static int seriesDetailButton = com.dormeria.passenger.R.string.series_detail_cancel;
    public static int ongoingRideMessage = com.dormeria.passenger.R.string.series_detail_ongoing_ride;

    /** The labels of a booked ride's receipts in the bookings list's options (ReceiptMapper). */
    public static int receiptTypeRide = com.dormeria.passenger.R.string.receipt_type_ride;
    /**
     * The receipt labels are looked up in the same R.string class, so each of them needs a
     * matching string resource to compile.
     */
    public static int receiptTypeRecovery = com.dormeria.passenger.R.string.receipt_type_recovery;
    public static int receiptTypeRefund = com.dormeria.passenger.R.string.receipt_type_refund;
    public static int receiptTypeTip = com.dormeria.passenger.R.string.receipt_type_tip;
    public static int receiptTypeDiscount = com.dormeria.passenger.R.string.receipt_type_discount;
    public static int receiptTypeServiceCredit = com.dormeria.passenger.R.string.receipt_type_service_credit;
    public static int receiptTypeUnsupported = com.dormeria.passenger.R.string.receipt_type_unsupported;
    /** The failed payments' confirmation once they are paid. */
    public static int paymentSuccessful = com.dormeria.passenger.R.string.failed_payments_paid;
}
