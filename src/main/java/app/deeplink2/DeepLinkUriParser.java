/*
 * Reads typed values from the query string of a deep link Uri. parseSelection turns departure_time
 * and arrival_time into a DepartureTime, and getDoubleParam reads a named parameter as a required
 * double. Both public methods delegate to private helpers that read getQueryParameter, convert the
 * text and report bad input through checked exceptions.
 */
package app.deeplink2;

import android.net.Uri;

import app.booking.DepartureTime;
import app.booking.Lounge;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

import kotlin.text.StringsKt;

public abstract class DeepLinkUriParser {

    public static final DepartureTime parseSelection(Uri $this$parseSelection) throws InvalidParameterException {
        return parseTimeSelection($this$parseSelection);
    }

    public static final double getDoubleParam(Uri $this$doubleParam, String name) throws MissingParameterException {
        return parseRequiredDouble($this$doubleParam, name);
    }

    // Exactly one of the two times must be present; otherwise there is no selection.
    private static final DepartureTime parseTimeSelection(Uri $this$parseTimeSelection) throws InvalidParameterException {
        DepartureTime selection;
        // Both times are parsed before either is inspected, so a malformed arrival_time throws
        // InvalidParameterException even when departure_time alone would have decided the result.
        Instant departure = parseInstant($this$parseTimeSelection, "departure_time");
        Instant arrival = parseInstant($this$parseTimeSelection, "arrival_time");
        // Departure alone yields Fixed with Lounge.Departure. Arrival alone yields Fixed with
        // Lounge.Arrival. Both or neither give null.
        if (departure != null && arrival == null) {
            return new DepartureTime.Fixed(departure, Lounge.Departure);
        }
        if (arrival == null || departure != null) {
            selection = null;
        } else {
            DepartureTime.Fixed fixed = new DepartureTime.Fixed(arrival, Lounge.Arrival);
            selection = fixed;
        }
        return selection;
    }

    private static final Instant parseInstant(Uri $this$parseInstant, String name) throws InvalidParameterException {
        String queryParam = $this$parseInstant.getQueryParameter(name);
        if (queryParam != null) {
            try {
                // ISO_OFFSET_DATE_TIME requires a zone offset in the text. Any parse or conversion
                // failure is rewrapped with the parameter name, while an absent parameter returns
                // null.
                DateTimeFormatter iso = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
                return iso.parse(queryParam, Instant::from);
            } catch (Exception e) {
                throw new InvalidParameterException(name, e);
            }
        }
        return null;
    }

    private static final double parseRequiredDouble(Uri $this$parseRequiredDouble, String name) throws MissingParameterException {
        String queryParam = $this$parseRequiredDouble.getQueryParameter(name);
        if (queryParam == null) {
            throw new MissingParameterException(name, null);
        }
        // An unparsable value such as abc throws the same MissingParameterException as an absent
        // one. The text 1.5 returns 1.5.
        Double parseDoubleOrNull = StringsKt.toDoubleOrNull(queryParam);
        if (parseDoubleOrNull == null) {
            throw new MissingParameterException(name, null);
        }
        return parseDoubleOrNull;
    }
}
