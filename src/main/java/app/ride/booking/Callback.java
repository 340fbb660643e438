/*
 * Argument-free callback with no result, run through invoke.
 */
package app.ride.booking;

public interface Callback {
   void invoke();
}
