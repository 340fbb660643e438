/*
 * Generic contract that turns a list of T into a list of R, selected by a name string.
 */
package app.ride.booking;

import java.util.List;

public interface ListFilter<T, R> {
   List<R> filterByName(List<T> products, String name);
}
