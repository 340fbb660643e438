/*
 * One shared, stateless instance; the private constructor blocks further instances.
 */
package app.ride.passengers;

final class Holder3 {
    public static final Holder3 INSTANCE = new Holder3();

    private Holder3() {
    }
}
