/*
 * Models the navigation drawer's destinations as a closed set of nine types. Eight are stateless
 * singletons reached through INSTANCE; each is equal to any object of its own class and prints a
 * short name. MessagesDestination is the one variant with data, a flag for the notification dot,
 * and it compares by that flag.
 */
package drawer;

/**
 * Because the interface is sealed, no type outside this list can implement it, so a type-pattern
 * switch over these nine cases needs no default branch.
 */
public sealed interface DrawerItem permits DrawerItem.BookedRidesDestination, DrawerItem.SupportDestination,
        DrawerItem.MyTicketsDestination, DrawerItem.LegalDestination, DrawerItem.AccountDestination, DrawerItem.PromosDestination,
        DrawerItem.PaymentsDestination, DrawerItem.ReferralsDestination, DrawerItem.MessagesDestination {

    public static final class BookedRidesDestination implements DrawerItem {
        /**
         * The private constructor leaves INSTANCE as the only object this code creates, though
         * equals also accepts any instance of the class.
         */
        public static final BookedRidesDestination INSTANCE = new BookedRidesDestination();

        private BookedRidesDestination() {
        }

        /**
         * Equality goes by type alone, since the class has no fields.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof BookedRidesDestination;
        }

        /**
         * A fixed hash stays consistent with equals, because every instance equals every other.
         */
        public int hashCode() {
            return 1747867115;
        }

        /**
         * Prints the destination name without the Destination suffix.
         */
        public String toString() {
            return "BookedRides";
        }
    }

    public static final class SupportDestination implements DrawerItem {
        /**
         * Same singleton pattern as BookedRidesDestination: private constructor, type-only equals
         * and a constant hash.
         */
        public static final SupportDestination INSTANCE = new SupportDestination();

        private SupportDestination() {
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof SupportDestination;
        }

        public int hashCode() {
            return 1390895015;
        }

        public String toString() {
            return "Support";
        }
    }

    public static final class MyTicketsDestination implements DrawerItem {
        /**
         * Same singleton pattern: type-only equals and a constant hash.
         */
        public static final MyTicketsDestination INSTANCE = new MyTicketsDestination();

        private MyTicketsDestination() {
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof MyTicketsDestination;
        }

        public int hashCode() {
            return -2035592845;
        }

        public String toString() {
            return "MyTickets";
        }
    }

    public static final class LegalDestination implements DrawerItem {
        /**
         * Same singleton pattern: type-only equals and a constant hash.
         */
        public static final LegalDestination INSTANCE = new LegalDestination();

        private LegalDestination() {
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof LegalDestination;
        }

        public int hashCode() {
            return 1920751761;
        }

        public String toString() {
            return "Legal";
        }
    }

    public static final class AccountDestination implements DrawerItem {
        /**
         * Same singleton pattern: type-only equals and a constant hash.
         */
        public static final AccountDestination INSTANCE = new AccountDestination();

        private AccountDestination() {
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof AccountDestination;
        }

        public int hashCode() {
            return 2068343301;
        }

        public String toString() {
            return "Account";
        }
    }

    public static final class PromosDestination implements DrawerItem {
        /**
         * Same singleton pattern: type-only equals and a constant hash.
         */
        public static final PromosDestination INSTANCE = new PromosDestination();

        private PromosDestination() {
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof PromosDestination;
        }

        public int hashCode() {
            return -459465108;
        }

        public String toString() {
            return "Promos";
        }
    }

    public static final class PaymentsDestination implements DrawerItem {
        /**
         * Same singleton pattern: type-only equals and a constant hash.
         */
        public static final PaymentsDestination INSTANCE = new PaymentsDestination();

        private PaymentsDestination() {
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof PaymentsDestination;
        }

        public int hashCode() {
            return -1081005483;
        }

        public String toString() {
            return "Payments";
        }
    }

    public static final class ReferralsDestination implements DrawerItem {
        /**
         * Same singleton pattern: type-only equals and a constant hash.
         */
        public static final ReferralsDestination INSTANCE = new ReferralsDestination();

        private ReferralsDestination() {
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof ReferralsDestination;
        }

        public int hashCode() {
            return 10306126;
        }

        public String toString() {
            return "Referrals";
        }
    }

    /**
     * Not a singleton: a new instance is created for each flag value, and two instances with the
     * same flag are equal.
     */
    public static final class MessagesDestination implements DrawerItem {
        /**
         * Set once in the constructor; it is the only state held by any destination.
         */
        private final boolean showNotificationDot;

        public MessagesDestination(boolean showNotificationDot) {
            this.showNotificationDot = showNotificationDot;
        }

        public final boolean getShowNotificationDot() {
            return this.showNotificationDot;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof MessagesDestination)) return false;
            MessagesDestination that = (MessagesDestination) other;
            // Only the flag is compared, so new MessagesDestination(true) equals any other
            // instance built with true.
            return this.showNotificationDot == that.showNotificationDot;
        }

        public int hashCode() {
            // Boolean.hashCode yields 1231 for true and 1237 for false, so equal flags give equal
            // hashes.
            return Boolean.hashCode(this.showNotificationDot);
        }

        public String toString() {
            // For false this prints "Messages(showNotificationDot=false)".
            return "Messages(showNotificationDot=" + this.showNotificationDot + ")";
        }
    }
}
