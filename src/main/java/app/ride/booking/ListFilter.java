package app.ride.booking;

import java.util.List;

/**
 * Returns the products that match the given name.
 */
public interface ListFilter {
   List filterByName(List products, String name);
}
