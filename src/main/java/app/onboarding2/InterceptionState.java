/*
 * Models a two-valued state, intercepted or not, as singleton classes implementing one interface,
 * so callers compare against Intercepted.INSTANCE or NotIntercepted.INSTANCE or branch with
 * instanceof. Each class has a private constructor, equality by type alone and a constant hash
 * code, which keeps equals and hashCode consistent.
 */
package app.onboarding2;

interface InterceptionState {
    public static final class Intercepted implements InterceptionState {
        public static final Intercepted INSTANCE = new Intercepted();

        private Intercepted() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Intercepted)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is a fixed constant because every Intercepted equals every other, so they
            // must all share one hash.
            return 1705740549;
        }

        @Override
        public String toString() {
            return "Intercepted";
        }
    }

    public static final class NotIntercepted implements InterceptionState {
        public static final NotIntercepted INSTANCE = new NotIntercepted();

        private NotIntercepted() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NotIntercepted)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -674666134;
        }

        @Override
        public String toString() {
            return "NotIntercepted";
        }
    }
}
