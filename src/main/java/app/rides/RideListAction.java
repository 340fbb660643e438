/*
 * Two stateless action types, each a singleton reached through its INSTANCE field because its
 * constructor is private. Equality depends only on type: any two Refresh objects are equal, and
 * neither type ever equals the other. Each hashCode is a constant, which keeps hashing consistent
 * with that equality.
 */
package app.rides;

/**
 * Represents UI actions that can be performed on a ride list.
 */

public interface RideListAction {

    final class Refresh implements RideListAction {
        public static final RideListAction.Refresh INSTANCE = new RideListAction.Refresh();

        private Refresh() {
        }

        /**
         * True for any Refresh object. For example, Refresh.INSTANCE equals itself but not
         * LoadMoreRides.INSTANCE.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RideListAction.Refresh)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Returns a constant hash, matching the type-only equality above.
            return 1345678483;
        }

        @Override
        public String toString() {
            return "Refresh";
        }
    }

    final class LoadMoreRides implements RideListAction {
        public static final RideListAction.LoadMoreRides INSTANCE = new RideListAction.LoadMoreRides();

        private LoadMoreRides() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RideListAction.LoadMoreRides)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1020754536;
        }

        @Override
        public String toString() {
            return "LoadMoreRides";
        }
    }

}
