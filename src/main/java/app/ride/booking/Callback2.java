/*
 * Second argument-free callback type with no result, run through invoke.
 */
package app.ride.booking;

public interface Callback2 {
   void invoke();
}
