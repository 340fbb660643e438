/*
 * Defines a closed set of two stateless singleton values, Flexible and Immediate. Each has a
 * private constructor and one shared INSTANCE, so callers can compare them by type.
 */
package app.update.outdated;

public interface FetchMode {

    public static final class FlexibleMode implements FetchMode {
        public static final FlexibleMode INSTANCE = new FlexibleMode();

        private FlexibleMode() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any FlexibleMode equals any other because the type carries no state, and the private
            // constructor leaves INSTANCE as the only instance.
            if (!(other instanceof FlexibleMode)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with equality that depends only on the
            // type.
            return -482000744;
        }

        @Override
        public String toString() {
            return "Flexible";
        }
    }

    public static final class ImmediateMode implements FetchMode {
        public static final ImmediateMode INSTANCE = new ImmediateMode();

        private ImmediateMode() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImmediateMode)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 814982276;
        }

        @Override
        public String toString() {
            return "Immediate";
        }
    }
}
