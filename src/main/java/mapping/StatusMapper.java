/*
 * Supplies the display-time formatter through dependency injection. Each get() takes one date
 * formatter and one range formatter from the providers. It returns a function that turns a time
 * selection and a zone into text.
 */
package mapping;

import app.booking.TimeSelection;
import app.format.DateFormatter;
import app.format.RangeFormatter;
import dagger.internal.Factory;
import displaytime.FormatDisplayTimesAction;
import java.time.ZoneId;
import javax.inject.Provider;

/**
 * Dagger-style factory of the ride screens' display-time formatter: a single time with the time
 * format, a window with the range formatter, nothing for a missing time.
 */
public final class StatusMapper implements Factory<FormatDisplayTimesAction> {
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<RangeFormatter> rangeFormatterProvider;

    private StatusMapper(Provider<DateFormatter> dateFormatterProvider, Provider<RangeFormatter> rangeFormatterProvider) {
        this.dateFormatterProvider = dateFormatterProvider;
        this.rangeFormatterProvider = rangeFormatterProvider;
    }

    public static StatusMapper create(Provider dateFormatterProvider, Provider rangeFormatterProvider) {
        return new StatusMapper(dateFormatterProvider, rangeFormatterProvider);
    }

    @Override
    public FormatDisplayTimesAction get() {
        // Both formatters are fetched once per get(), so every call of the returned function
        // reuses the same pair.
        DateFormatter dates = dateFormatterProvider.get();
        RangeFormatter ranges = rangeFormatterProvider.get();
        return (TimeSelection times, ZoneId zone) -> {
            if (times instanceof TimeSelection.Single) {
                return dates.formatInstant(((TimeSelection.Single) times).getTime(), zone, DateFormatter.DateFormat2.TIME).toString();
            }
            if (times instanceof TimeSelection.Range) {
                return ranges.formatRange(((TimeSelection.Range) times).getRange(), zone).toString();
            }
            // Any other selection yields an empty string rather than failing, and so does null,
            // since instanceof is false for null.
            return "";
        };
    }
}
