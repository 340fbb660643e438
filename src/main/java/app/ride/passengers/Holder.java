/*
 * Stateless marker with one shared instance; the private constructor prevents others.
 */
package app.ride.passengers;

final class Holder {
    public static final Holder INSTANCE = new Holder();

    private Holder() {
    }
}
