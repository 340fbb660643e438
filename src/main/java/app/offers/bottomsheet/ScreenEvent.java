/*
 * Defines four screen events. DateClicked, SeriesDatesSelectionClicked and TimeClicked carry no
 * data and each has a single INSTANCE behind a private constructor. SeriesEnabled carries a
 * boolean. Every singleton equals any object of its own class, and SeriesEnabled instances are
 * equal when their flags match. Any of them can therefore be matched with either equals or
 * instanceof.
 */
package app.offers.bottomsheet;

public interface ScreenEvent {
    /**
     * Stateless event: INSTANCE is its only value, so the fixed hash code stays consistent with
     * equals.
     */
    public static final class DateClicked implements ScreenEvent {
        public static final ScreenEvent.DateClicked INSTANCE = new ScreenEvent.DateClicked();

        private DateClicked() {
        }

        @Override
        public String toString() {
            return "DateClicked";
        }

        @Override
        public boolean equals(Object other) {
            // Identity is checked first. Any other object of the same class also counts as equal,
            // because the event carries no fields.
            if (this == other) {
                return true;
            } else {
                return other instanceof ScreenEvent.DateClicked;
            }
        }

        @Override
        public int hashCode() {
            // A fixed value is consistent with equals here, since every instance compares equal to
            // every other.
            return 2120200214;
        }
    }

    /**
     * Same singleton pattern as DateClicked, with its own name and its own fixed hash code.
     */
    public static final class SeriesDatesSelectionClicked implements ScreenEvent {
        public static final ScreenEvent.SeriesDatesSelectionClicked INSTANCE = new ScreenEvent.SeriesDatesSelectionClicked();

        private SeriesDatesSelectionClicked() {
        }

        @Override
        public String toString() {
            return "SeriesDatesSelectionClicked";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof ScreenEvent.SeriesDatesSelectionClicked;
            }
        }

        @Override
        public int hashCode() {
            return -575221530;
        }
    }

    /**
     * Event carrying an enabled flag. Unlike the other events it is created per use, so compare it
     * with equals rather than ==.
     */
    public static final class SeriesEnabled implements ScreenEvent {
        private final boolean enabled;

        public SeriesEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean getEnabled() {
            return this.enabled;
        }

        @Override
        public String toString() {
            return "SeriesEnabled(enabled=" + this.enabled + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ScreenEvent.SeriesEnabled)) {
                return false;
            } else {
                ScreenEvent.SeriesEnabled event = (ScreenEvent.SeriesEnabled)other;
                // Equality depends only on the flag: new SeriesEnabled(true) equals another new
                // SeriesEnabled(true), but not new SeriesEnabled(false).
                return this.enabled == event.enabled;
            }
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode yields 1231 for true and 1237 for false, so equal events hash
            // alike.
            return Boolean.hashCode(this.enabled);
        }
    }

    /**
     * Same singleton pattern as DateClicked; toString and a fixed hash code identify it.
     */
    public static final class TimeClicked implements ScreenEvent {
        public static final ScreenEvent.TimeClicked INSTANCE = new ScreenEvent.TimeClicked();

        private TimeClicked() {
        }

        @Override
        public String toString() {
            return "TimeClicked";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof ScreenEvent.TimeClicked;
            }
        }

        @Override
        public int hashCode() {
            return 1628920855;
        }
    }
}
