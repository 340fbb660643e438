/*
 * Stateless marker kept as one shared instance behind a private constructor.
 */
package app.ride.passengers;

final class Holder2 {
    public static final Holder2 INSTANCE = new Holder2();

    private Holder2() {
    }
}
