/*
 * Suspend-style call that submits a passenger list for an id.
 */
package app.request;

import app.booking.Passenger;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface ListSubmitter {
    Object submitList(String id, List<Passenger> list, Continuation continuation);
}
